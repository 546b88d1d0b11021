/*
 * Snaps a RecyclerView to whole pages by tracking its own running scroll offset from onScrolled
 * deltas and scrolling to page boundaries. The fling listener consumes every fling and replaces it
 * with a move of at most one page from where the drag began. The scroll listener records that
 * start page on drag. At rest it either snaps again or reports a newly settled page.
 * setUpRecycleView must be called first, and updateLayoutManger resets all the tracked state to
 * zero.
 */
package com.lannofen.dongfnagjian.utils.horizontal_page;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView scroll one page (its own width, or height for a vertical list) at a
 * time: a fling moves to the next or previous page, a slow drag snaps to the nearest page.
 * The listener hears the page index (from 0) whenever a new page comes to rest.
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    private boolean vertical;
    /**
     * Pixels scrolled along the paging axis, summed from onScrolled since the last reset to 0.
     */
    private int offset;
    private int startPage;
    private int currentPage;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int velocity = vertical ? velocityY : velocityX;
                // Only the fling's sign matters: from page 2, any forward speed targets page 3,
                // and zero velocity returns to page 2.
                int target = startPage + (velocity > 0 ? 1 : velocity < 0 ? -1 : 0);
                scrollToPage(target, true);
                // Returning true consumes the fling, so RecyclerView's own fling scrolling does
                // not run.
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    startPage = pageSize() > 0 ? Math.round((float) offset / pageSize()) : 0;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && pageSize() > 0) {
                    int page = Math.round((float) offset / pageSize());
                    // A drag released between pages snaps to the nearer one; with page size 1000
                    // and offset 1400, it rounds to page 1 and scrolls back 400.
                    if (offset != page * pageSize()) {
                        scrollToPage(page, true);
                    } else if (page != currentPage) {
                        currentPage = page;
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageChange(page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                offset += vertical ? dy : dx;
            }
        });
        updateLayoutManger();
    }

    /** Call after the RecyclerView gets a new LayoutManager. */
    public void updateLayoutManger() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        vertical = manager != null && manager.canScrollVertically();
        offset = 0;
        startPage = 0;
        currentPage = 0;
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /** Moves to page index without animation. */
    public void scrollToPosition(int index) {
        scrollToPage(index, false);
    }

    private int pageSize() {
        return vertical ? mRecyclerView.getHeight() : mRecyclerView.getWidth();
    }

    private int pageCount() {
        // Divides range by extent, rounding up. A zero extent, as before layout, gives no pages.
        int extent = vertical ? mRecyclerView.computeVerticalScrollExtent() : mRecyclerView.computeHorizontalScrollExtent();
        int range = vertical ? mRecyclerView.computeVerticalScrollRange() : mRecyclerView.computeHorizontalScrollRange();
        return extent > 0 ? (range + extent - 1) / extent : 0;
    }

    private void scrollToPage(int page, boolean smooth) {
        // With no pages the upper bound is -1, and the outer max keeps page at 0.
        page = Math.max(0, Math.min(page, pageCount() - 1));
        int distance = page * pageSize() - offset;
        if (distance == 0) {
            return;
        }
        // A smooth scroll reports its page later, when the IDLE state arrives exactly on the
        // boundary.
        if (smooth) {
            if (vertical) {
                mRecyclerView.smoothScrollBy(0, distance);
            } else {
                mRecyclerView.smoothScrollBy(distance, 0);
            }
            return;
        }
        if (vertical) {
            mRecyclerView.scrollBy(0, distance);
        } else {
            mRecyclerView.scrollBy(distance, 0);
        }
        if (page != currentPage) {
            currentPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChange(page);
            }
        }
    }
}
