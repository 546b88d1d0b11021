/*
 * Positions list items in a grid of fixed pages laid side by side and scrolls them horizontally by
 * one pixel offset. Every layout or scroll pass works out each item's cell from its index and that
 * offset. It attaches only the cells that overlap the visible width and recycles the rest. The
 * offset is clamped to the last page so that the scroll range, extent and offset stay consistent.
 */
package com.lannofen.dongfnagjian.utils.horizontal_page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns cells, the pages side by side, scrolling
 * horizontally. Each page is as wide as the RecyclerView; items fill a page row by row.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    /**
     * Horizontal scroll position in pixels from the start of the first page, kept between 0 and
     * maxOffset.
     */
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageCount() {
        int perPage = rows * columns;
        // Ceiling division: 7 items on 2x3 pages give (7+5)/6 = 2 pages.
        return (getItemCount() + perPage - 1) / perPage;
    }

    private int maxOffset() {
        // Offset at which the last page fills the view. With one page or no items, (pageCount - 1)
        // is 0 or -1, so the result is 0.
        return Math.max(0, (pageCount() - 1) * pageWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            return;
        }
        // Clamps the offset after items are removed or the width changes, so the view never rests
        // past the last page.
        offsetX = Math.min(offsetX, maxOffset());
        fill(recycler);
    }

    /** Recycles every view and adds back those that fall within the visible width. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = pageWidth();
        int cellWidth = width / columns;
        int cellHeight = pageHeight() / rows;
        int perPage = rows * columns;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / perPage;
            int inPage = i % perPage;
            // Example with 2 rows, 3 columns and width 300: item 7 is on page 1, column 1, so left
            // is padding + 300 + 100 - offsetX.
            int left = getPaddingLeft() + page * width + (inPage % columns) * cellWidth - offsetX;
            int top = getPaddingTop() + (inPage / columns) * cellHeight;
            // Skips cells lying wholly to the left or right of the visible width.
            if (left + cellWidth <= getPaddingLeft() || left >= getPaddingLeft() + width) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.width = cellWidth;
            lp.height = cellHeight;
            // The used-space arguments leave exactly one cell free, matching the exact width and
            // height set on the layout params.
            measureChildWithMargins(view, width - cellWidth, pageHeight() - cellHeight);
            layoutDecoratedWithMargins(view, left, top, left + cellWidth, top + cellHeight);
        }
        // Views still in scrap were not reattached, so they are off screen. The list is copied
        // first because recycling removes entries from it.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffset(), offsetX + dx));
        // Returns only the movement actually applied, so RecyclerView sees when scrolling hits
        // either end.
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        int page = position / (rows * columns);
        offsetX = Math.max(0, Math.min(maxOffset(), page * pageWidth()));
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return pageCount() * pageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
