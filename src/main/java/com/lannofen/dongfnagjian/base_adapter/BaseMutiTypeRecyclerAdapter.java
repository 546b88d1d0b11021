/*
 * Keeps a flat list of items and, when a footer view is set and its state is loading or error,
 * adds one extra row after the last item to show that footer. getItemCount, getItemViewType and
 * onCreateViewHolder all read the same footer state, so every change to that state is followed by
 * notifyDataSetChanged. Item rows are created and bound by the subclass through
 * onCreateItemViewHolder and onBindItemViewHolder, and the footer row never reaches those methods.
 */
package com.lannofen.dongfnagjian.base_adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lannofen.dongfnagjian.view.BaseLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items of any type, with an optional load-more footer as the
 * last row (spanning the whole width). Subclasses make and bind the item rows.
 */
public abstract class BaseMutiTypeRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MIN_VALUE marks the footer row. Item rows report view type 0 here, so the two types
     * cannot clash.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int FOOTER_NONE = 0, FOOTER_LOADING = 1, FOOTER_ERROR = 2;

    private final List<Object> items = new ArrayList<>();
    private BaseLoadMoreFooterView footerView;
    /**
     * Starts at FOOTER_NONE, so no footer row shows until showLoadMoreView or showLoadErrorView is
     * called while a footer view is set.
     */
    private int footerState = FOOTER_NONE;

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it skip
     * notifyDataSetChanged and the caller has to notify.
     */
    public List getList() {
        return items;
    }

    public void addAll(List list) {
        addAll(list, true);
    }

    public void addAll(List list, boolean notify) {
        // A null list adds nothing but still notifies when asked, so replaceAll(null) just empties
        // the list.
        if (list != null) items.addAll(list);
        if (notify) notifyDataSetChanged();
    }

    public void replaceAll(List list) {
        items.clear();
        addAll(list, true);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setLoadMoreFooterView(BaseLoadMoreFooterView footerView) {
        this.footerView = footerView;
    }

    public void showLoadMoreView() {
        // Without a footer view the call does nothing and footerState stays as it was.
        if (footerView == null) return;
        footerState = FOOTER_LOADING;
        footerView.showLoading();
        notifyDataSetChanged();
    }

    public void showLoadErrorView(String msg, View.OnClickListener retryListener) {
        if (footerView == null) return;
        footerState = FOOTER_ERROR;
        footerView.showLoadError(msg, retryListener);
        notifyDataSetChanged();
    }

    public boolean isShowingLoadMoreView() {
        return footerState == FOOTER_LOADING;
    }

    public void hideFooterView() {
        // Works even with no footer view set, since hasFooter already treats that case as having
        // no footer.
        footerState = FOOTER_NONE;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return footerView != null && footerState != FOOTER_NONE;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with the footer loading give 11 rows, and the footer sits at
        // position 10.
        return items.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to items.size() is the footer, and only while hasFooter holds.
        return hasFooter() && position == items.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The one footer view is reused for every footer holder, so it is first detached from
            // any parent it still has, because a view can have only one parent.
            if (footerView.getParent() != null) ((ViewGroup) footerView.getParent()).removeView(footerView);
            RecyclerView.LayoutParams lp;
            // Under a staggered grid the footer is made full span so it covers all columns. Other
            // layout managers get a plain match-parent row.
            if (parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams full = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                full.setFullSpan(true);
                lp = full;
            } else {
                lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            footerView.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer's content is set by showLoading or showLoadError, not here. Because the
        // footer comes last, position is the item index for every row passed on.
        if (holder.getItemViewType() != TYPE_FOOTER) {
            onBindItemViewHolder((VH) holder, position);
        }
    }
}
