package com.lannofen.dongfnagjian.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spacing for a staggered grid: bottom below each item, and a gap of the same size between
 * columns (half on each side of the inner edges); leftRight on the outer edges.
 */
public class StaggeredSpaceItemDecorationBottom extends RecyclerView.ItemDecoration {

    private final int leftRight;
    private final int bottom;

    public StaggeredSpaceItemDecorationBottom(int leftRight, int bottom) {
        this.leftRight = leftRight;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottom;
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spans = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        if (lp.isFullSpan()) {
            outRect.left = leftRight;
            outRect.right = leftRight;
            return;
        }
        int index = lp.getSpanIndex();
        outRect.left = index == 0 ? leftRight : bottom / 2;
        outRect.right = index == spans - 1 ? leftRight : bottom / 2;
    }
}
