package com.lannofen.dongfnagjian.base_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base row of a BaseMutiTypeRecyclerAdapter: keeps the row's context (and, when given, the
 * activity and adapter) and the item it shows. Subclasses bind the item in bindItemView.
 */
public abstract class CommonViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;
    protected Activity activity;
    protected RecyclerView.Adapter adapter;
    protected T data;

    public CommonViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public CommonViewHolder(View itemView, Activity activity, RecyclerView.Adapter adapter) {
        this(itemView);
        this.activity = activity;
        this.adapter = adapter;
    }

    public void setData(T data) {
        this.data = data;
    }

    public abstract void bindItemView(int position, T data, int type);
}
