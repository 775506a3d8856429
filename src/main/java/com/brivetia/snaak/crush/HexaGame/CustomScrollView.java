package com.brivetia.snaak.crush.HexaGame;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The board's ScrollView, which stops scrolling while setEnableScrolling(false) holds, as in FourButtom.
 */
public class CustomScrollView extends com.brivetia.snaak.crush.FourButtom.CustomScrollView {
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
