package com.lannofen.dongfnagjian.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a staggered grid: space below and to the right of each item, and top above it.
 */
public class StaggeredSpaceItemDecorationBottomRight extends RecyclerView.ItemDecoration {

    private final int top;
    private final int space;

    public StaggeredSpaceItemDecorationBottomRight(int top, int space) {
        this.top = top;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, top, space, space);
    }
}
