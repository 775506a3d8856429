package com.brivetia.snaak.crush.HexaGame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

// SKELETON: to be completed by the HexaGame work.
public class FingerLine extends View {
    public FingerLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
    }

    public void drawAllLines(ArrayList<CustomTextViewFontMedium> cells, RelativeLayout layout, double hexaLength, double hexaHight) {
    }
}
