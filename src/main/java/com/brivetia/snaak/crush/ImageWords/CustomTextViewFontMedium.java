package com.brivetia.snaak.crush.ImageWords;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A letter tile or word slot of the board, knowing its row and column.
 */
public class CustomTextViewFontMedium extends AppCompatTextView {
    private int row;
    private int column;

    public CustomTextViewFontMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
