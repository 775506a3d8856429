package com.brivetia.snaak.crush.HexaGame;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// SKELETON: to be completed by the HexaGame work.
public class CustomTextViewFontMedium extends AppCompatTextView {
    private int index;

    public CustomTextViewFontMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDefaultState(boolean state) {
    }

    public String getHiddenText() {
        return "";
    }
}
