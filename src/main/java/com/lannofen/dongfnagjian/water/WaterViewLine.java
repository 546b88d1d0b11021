package com.lannofen.dongfnagjian.water;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The step bubbles of another member's page: shown in one row, evenly spaced, not collectable.
 */
public class WaterViewLine extends WaterView {

    public WaterViewLine(Context context) {
        super(context);
    }

    public WaterViewLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] spot(int order, int count, Water water) {
        return new float[]{(order + 0.5f) / count, 0.5f};
    }

    @Override
    protected boolean clickable() {
        return false;
    }
}
