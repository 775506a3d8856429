/*
 * AppCompatButton with only the two-argument constructor, so it can be inflated from XML but not
 * built in code.
 */
package com.brivetia.snaak.crush.FourButtom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButtonFont extends AppCompatButton {

    public CustomButtonFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
