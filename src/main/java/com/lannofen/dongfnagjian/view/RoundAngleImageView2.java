/*
 * Same rounded clipping as RoundAngleImageView with a 5 dp radius, which overwrites the 8 dp value
 * right after the parent constructor sets it.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RoundAngleImageView with smaller corners (5 dp), for goods thumbnails.
 */
public class RoundAngleImageView2 extends RoundAngleImageView {

    public RoundAngleImageView2(Context context) {
        this(context, null);
    }

    public RoundAngleImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, density 3 gives 15 px.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }
}
