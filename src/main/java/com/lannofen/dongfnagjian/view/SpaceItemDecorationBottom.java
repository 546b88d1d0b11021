package com.lannofen.dongfnagjian.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a linear list: leftRight on both sides of each item and bottom below it.
 */
public class SpaceItemDecorationBottom extends RecyclerView.ItemDecoration {

    private final int leftRight;
    private final int bottom;

    public SpaceItemDecorationBottom(int leftRight, int bottom) {
        this.leftRight = leftRight;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(leftRight, 0, leftRight, bottom);
    }
}
