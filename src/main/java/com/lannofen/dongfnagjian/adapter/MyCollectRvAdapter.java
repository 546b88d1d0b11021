/*
 * Feeds MyCollectBean entries to a RecyclerView, one home_commodity_rv_layout row per entry. The
 * row count is always the size of the held list. setData swaps that list and addData extends it,
 * and both then redraw every row through notifyDataSetChanged.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.MyCollectBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 *  我的收藏
 */
public class MyCollectRvAdapter extends RecyclerView.Adapter<MyCollectRvAdapter.ViewHolder> {

    private List<MyCollectBean> dataList;
    private Context mcontext;
    private AppPreferences mappPreferences;
    private RequestOptions options;

    public MyCollectRvAdapter(Activity mcontext, List<MyCollectBean> dataList , AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
        // Glide options that show the same bundled image while loading, when the source is null
        // and when a load fails.
        options = new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon).fallback(R.mipmap.ceshi_pic_icon).error(R.mipmap.ceshi_pic_icon);
    }

    @Override
    public MyCollectRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed here, so the RecyclerView's layout params are not applied to the
        // inflated root when the view is created.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.home_commodity_rv_layout, null, false);
        MyCollectRvAdapter.ViewHolder holder = new MyCollectRvAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyCollectRvAdapter.ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public void setData(List<MyCollectBean> dataList){
        // The clear runs on the list held so far, so the list object handed in earlier (by the
        // constructor or a previous call) is emptied before the new one replaces it.
        this.dataList.clear();
        // The given list is kept by reference and not copied. Later changes the caller makes to it
        // show up on the next redraw.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addData(List<MyCollectBean> dataList){
        // Appends into the held list object itself. A null argument makes addAll throw.
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

        }

        public void setData(final int i) {

        }

    }
}
