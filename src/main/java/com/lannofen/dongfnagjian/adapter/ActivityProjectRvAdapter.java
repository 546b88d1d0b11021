/*
 * Shows a RecyclerView list with one row per ActivityProjectBean, but the rows take nothing from
 * the beans: only the list's size matters, because it sets the row count. Each row is inflated
 * from activity_project_rv_layout. Binding only attaches a click listener to the row's
 * ll_commodity container, and that listener reports the click to the GrowingIO VdsAgent. The Glide
 * RequestOptions built in the constructor use one image for the loading, null-URL and failed-load
 * states.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.ActivityProjectBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class ActivityProjectRvAdapter extends RecyclerView.Adapter<ActivityProjectRvAdapter.ViewHolder> {
    private Context mcontext;
    private List<ActivityProjectBean> dataList;
    private AppPreferences mappPreferences;
    private RequestOptions options;

    public ActivityProjectRvAdapter(Activity activity, List<ActivityProjectBean> dataList, AppPreferences appPreferences) {
        this.mcontext = activity;
        this.dataList = dataList;
        this.mappPreferences = appPreferences;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)//传入正在加载中状态过程中显示的内容
                .fallback(R.mipmap.ceshi_pic_icon)//传入url为null时显示的内容
                .error(R.mipmap.ceshi_pic_icon);//传入图片加载失败过程中显示的内容
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_project_rv_layout, null, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Binding ignores the position, so every row is bound the same way; each bind replaces
            // the listener left from the row's earlier use.
            holder.setData();
    }

    @Override
    public int getItemCount() {
        // The count reads the caller's list on every call, so the list must be non-null, and any
        // change to it needs a notify call before the view reflects it.
        return dataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_commodity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_commodity = itemView.findViewById(R.id.ll_commodity);
        }

        public void setData() {
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
        }
    }
}
