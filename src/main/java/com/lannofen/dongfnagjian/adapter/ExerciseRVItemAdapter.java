/*
 * Shows at most two entries from a HcommentMiniVoDTO list and picks one of two row layouts by
 * position. getItemViewType gives type 1 only to the last item of a list with two or more entries,
 * while getItemCount caps the rows at two. Together these mean the second layout appears only when
 * the list holds exactly two items. setData swaps the list and addData appends into it, both with
 * a full refresh.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;

import java.util.List;

public class ExerciseRVItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private List<TrendsInMomentsBean.HcommentMiniVoDTO> mEntityList;

    public ExerciseRVItemAdapter(Context context, List<TrendsInMomentsBean.HcommentMiniVoDTO> entityList) {
        // The context must be an Activity; any other context throws ClassCastException here.
        this.mContext = (Activity) context;
        this.mEntityList = entityList;
    }

    public void setData(List<TrendsInMomentsBean.HcommentMiniVoDTO> entityList) {
        this.mEntityList = entityList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the held list, so that list must be mutable and the caller's list grows too; a
     * full refresh follows, not a range insert.
     */
    public void addData(List<TrendsInMomentsBean.HcommentMiniVoDTO> entityList) {
        this.mEntityList.addAll(entityList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 maps to VirtualViewHolder with exercise_rv_item_layout, and any other type maps
        // to DefaultViewHolder with man_circleinfo_default_item.
        if (viewType == 0) {
            // 加载第一种布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.exercise_rv_item_layout, parent, false);
            return new VirtualViewHolder(view);
        } else {
            // 加载第二种布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.man_circleinfo_default_item, parent, false);
            return new DefaultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type, selects the binding path here.
        if (holder instanceof VirtualViewHolder) {
            VirtualViewHolder viewHolder = (VirtualViewHolder) holder;
            viewHolder.setData(position);
        } else {
            DefaultViewHolder viewHolder = (DefaultViewHolder) holder;
            viewHolder.setData(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 entries the last index is 2, but only positions 0 and 1 are shown, so
        // both get type 0. With 2 entries, position 1 is the last one and gets type 1.
        if (mEntityList.size() >= 2 && position == mEntityList.size() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    // 最多显示两项
    @Override
    public int getItemCount() {
        return mEntityList.size() >= 2 ? 2 : mEntityList.size();
    }

    public class VirtualViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_message;

        public VirtualViewHolder(View itemView) {
            super(itemView);
            tv_message = itemView.findViewById(R.id.tv_message);
        }

        public void setData(int position) {

        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_message, tv_default;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_default = itemView.findViewById(R.id.tv_default);
        }

        public void setData(int position) {

        }
    }
}
