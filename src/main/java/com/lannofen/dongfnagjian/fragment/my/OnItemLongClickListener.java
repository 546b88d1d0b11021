/*
 * Callback for a long press on a RecyclerView item, given its holder, position and view.
 */
package com.lannofen.dongfnagjian.fragment.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder itemHolder, int position, View view);
}
