/*
 * Shows footprint history as groups. Each outer row shows a group's time and hosts a nested
 * vertical list of that group's items. Binding a row builds a fresh `FootPrintRVAdapter` for the
 * group's item list and passes it the current edit flag. The nested rows therefore show checkboxes
 * or cart icons according to the flag value at bind time.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.FootprintActivityBean;
import com.lannofen.dongfnagjian.view.SpaceItemDecorationBottom;

import java.util.List;

public class FootPrintAdapter extends RecyclerView.Adapter<FootPrintAdapter.ViewHolder> {


    /**
     * Edit-mode flag, read only when a row is bound. `setIsEdit` does not refresh, so the caller
     * must notify the adapter before rows pick up the new value.
     */
    private boolean isClick = false;
    private List<FootprintActivityBean.ManCircelDataList> mEntityList;
    private final Context context;

    public FootPrintAdapter(boolean iseChecked, Context context, List<FootprintActivityBean.ManCircelDataList> entityList) {
        isClick = iseChecked;
        this.context = context;
        mEntityList = entityList;
    }


    public void setData(List<FootprintActivityBean.ManCircelDataList> entityList) {
        mEntityList = entityList;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, which must be non-null and mutable. The list is the
     * one handed to the constructor or to `setData`.
     */
    public void addData(List<FootprintActivityBean.ManCircelDataList> entityList) {
        mEntityList.addAll(entityList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so the caller sees the same row objects that binding
     * uses.
     */
    public List<FootprintActivityBean.ManCircelDataList> getData() {

        return mEntityList;
    }
    public void setIsEdit(boolean isEdit) {
        isClick=isEdit;
    }


    @NonNull
    @Override
    public FootPrintAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_item_footprint, parent, false);
        return new FootPrintAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FootPrintAdapter.ViewHolder holder, int position) {

        holder.tv_data.setText(mEntityList.get(position).getTime());

        // A new layout manager and a new inner adapter are created on every bind. A recycled
        // holder therefore never shows the previous group's items or a stale edit flag.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Recycled holders already carry the decoration
        if (holder.rv_.getItemDecorationCount() == 0) {
            holder.rv_.addItemDecoration(new SpaceItemDecorationBottom(0, 1));
        }
        holder.rv_.setLayoutManager(linearLayoutManager);
        FootPrintRVAdapter footPrintRVAdapter = new FootPrintRVAdapter(context, mEntityList.get(position).getDt(),isClick);
        holder.rv_.setAdapter(footPrintRVAdapter);


    }

    @Override
    public int getItemCount() {

        // No null check: `mEntityList` must be non-null before the RecyclerView asks for a count.
        return mEntityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_data;

        public RecyclerView rv_;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_ = itemView.findViewById(R.id.rv_);
            tv_data = itemView.findViewById(R.id.tv_data);
        }

    }
}
