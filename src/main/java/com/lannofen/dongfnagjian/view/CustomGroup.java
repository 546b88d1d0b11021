/*
 * A plain LinearLayout whose two constructors both force vertical orientation, so children stack
 * top to bottom whether built in code or inflated.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical group of the live room's overlay controls.
 */
public class CustomGroup extends LinearLayout {

    public CustomGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CustomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
