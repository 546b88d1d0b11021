package com.lannofen.dongfnagjian.listener;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore (with the next page number and the current item count) when a staggered
 * grid is scrolled down to its last item; once per page, until the item count grows.
 */
public abstract class StaggeredGridWithRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final StaggeredGridLayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotal;
    private boolean loading;

    public StaggeredGridWithRecyclerOnScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0) return;
        int totalCount = layoutManager.getItemCount();
        if (loading && totalCount > previousTotal) {
            loading = false;
            previousTotal = totalCount;
        }
        int last = 0;
        for (int p : layoutManager.findLastVisibleItemPositions(null)) {
            last = Math.max(last, p);
        }
        if (!loading && totalCount > 0 && last >= totalCount - 1) {
            loading = true;
            previousTotal = totalCount;
            currentPage++;
            onLoadMore(currentPage, totalCount);
        }
    }

    public abstract void onLoadMore(int currentPage, int totalCount);

    /** Whether the list may be pulled to refresh. */
    public abstract boolean checkCanDoRefresh();
}
