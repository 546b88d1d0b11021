package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for hongyang's TagAdapter: makes one view per item for a TagFlowLayout, and holds the
 * positions to show selected when the layout (re)builds its tags.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> preChecked = new HashSet<>();
    private Runnable onChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions; the layout showing this adapter rebuilds its tags. */
    public void setSelectedList(int... positions) {
        preChecked.clear();
        for (int p : positions) {
            preChecked.add(p);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return preChecked;
    }

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public void notifyDataChanged() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
