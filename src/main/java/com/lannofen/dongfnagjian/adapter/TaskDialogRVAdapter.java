/*
 * Shows one row per TaskBean with a tv_get label that acts as a button. Binding does not read the
 * bean and gives every row the same green rounded background and white text. Taps on the label go
 * to the RechargeItemClickListener along with the row's position.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.TaskBean;
import com.lannofen.dongfnagjian.listener.RechargeItemClickListener;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class TaskDialogRVAdapter extends RecyclerView.Adapter<TaskDialogRVAdapter.ViewHolder> {
    private List<TaskBean> dataList;
    private AppPreferences mappPreferences;
    private Activity mcontext;
    private RequestOptions options;
    private RechargeItemClickListener mlistener;

    /**
     * mlistener is called only from a tap on tv_get, so it must be set by the time the rows are
     * shown.
     */
    public TaskDialogRVAdapter(Activity mcontext, List<TaskBean> dataList, AppPreferences mappPreferences, RechargeItemClickListener mlistener) {
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mlistener = mlistener;
        this.mappPreferences = mappPreferences;
        this.options = new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon).fallback(R.mipmap.ceshi_pic_icon).error(R.mipmap.ceshi_pic_icon);
    }

    @Override
    public TaskDialogRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.task_dialog_rvlayout, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskDialogRVAdapter.ViewHolder holder, int position) {
        holder.setData();

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_get;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_get = itemView.findViewById(R.id.tv_get);

        }

        /**
         * The background and text color are set on every bind, so each recycled holder is restyled
         * the same way.
         */
        public void setData() {
            tv_get.setBackgroundResource(R.drawable.task_green_radius20);
            tv_get.setTextColor(Color.parseColor("#ffffff"));
            tv_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // getLayoutPosition is read when the tap happens, not when the row was bound,
                    // so the index matches the row's current place in the layout even after items
                    // shift.
                    mlistener.OnItemClickListener(getLayoutPosition());
                }
            });
        }
    }

}
