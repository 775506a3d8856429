package com.brivetia.snaak.crush.HexaGame;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brivetia.snaak.crush.R;

/**
 * A hexagon cell of the board, knowing its index (row * 7 + column), or a word slot, knowing the
 * word it hides.
 */
public class CustomTextViewFontMedium extends AppCompatTextView {
    private int index;
    private String hiddenText;

    public CustomTextViewFontMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * true gives the cell its plain hexagon look, false the selected one.
     */
    public void setDefaultState(boolean defaultState) {
        setBackgroundResource(defaultState ? R.drawable.hexa : R.drawable.selected);
    }

    public String getHiddenText() {
        return hiddenText;
    }

    public void setHiddenText(String hiddenText) {
        this.hiddenText = hiddenText;
    }
}
