package com.lannofen.dongfnagjian.utils;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Drag to reorder the picked photos, WeChat style. The trailing "add" cell (position
 * images.size()) neither moves nor takes a photo's place. A photo dragged down to the bottom
 * edge of scrollView is over the delete area; dropped there, it is removed from images.
 * Drags are started by the screen (ItemTouchHelper.startDrag on a long press).
 */
public class WXTouchHelper extends ItemTouchHelper.Callback {

    public interface DragListener {
        /** The dragged photo entered (true) or left (false) the delete area. */
        void deleteState(boolean isDelete);

        /** A drag started (true) or ended (false). */
        void dragState(boolean isStart);

        /** A photo was dropped on the delete area and removed. */
        void deleteOk();

        /** The dragged cell went back to rest. */
        void clearView();
    }

    private final RecyclerView.Adapter<?> adapter;
    private final List<String> images;
    private final View scrollView;
    private DragListener dragListener;
    private boolean inDeleteArea;

    public WXTouchHelper(RecyclerView.Adapter<?> adapter, List<String> images, View scrollView) {
        this.adapter = adapter;
        this.images = images;
        this.scrollView = scrollView;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() >= images.size()) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < 0 || to < 0 || from >= images.size() || to >= images.size()) {
            return false;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(images, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(images, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.dragState(true);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive) {
            return;
        }
        int[] item = new int[2];
        viewHolder.itemView.getLocationOnScreen(item);
        int[] area = new int[2];
        scrollView.getLocationOnScreen(area);
        boolean over = item[1] + viewHolder.itemView.getHeight() >= area[1] + scrollView.getHeight();
        if (over != inDeleteArea) {
            inDeleteArea = over;
            if (dragListener != null) {
                dragListener.deleteState(over);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        boolean deleted = false;
        if (inDeleteArea) {
            inDeleteArea = false;
            int position = viewHolder.getAdapterPosition();
            if (position >= 0 && position < images.size()) {
                images.remove(position);
                adapter.notifyDataSetChanged();
                deleted = true;
            }
        }
        if (dragListener != null) {
            if (deleted) {
                dragListener.deleteOk();
            }
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }
}
