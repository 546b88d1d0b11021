/*
 * Shows at most five prize strings and can rotate them one step at a time, moving the first entry
 * to the end. setList replaces the list only when given a non-empty one. updateList does the
 * rotation and tells the RecyclerView that the top row was removed.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;

import java.util.ArrayList;

public class SpecialRvAdapterPrizeInfo extends RecyclerView.Adapter<SpecialRvAdapterPrizeInfo.PrizeInfoViewHolder> {


    /**
     * 奖励列表
     * 暂不设置点击事件
     */
    private ArrayList<String> prizeList;
    private Context mContext;


    public SpecialRvAdapterPrizeInfo(Context context) {
        prizeList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Keeps the caller's list object, so later rotations in updateList also reorder that list.
     */
    public void setList(ArrayList<String> list) {
        if (list != null && !list.isEmpty()) {
            prizeList = list;
            notifyDataSetChanged();
        }
    }


    /**
     * For example, [A,B,C,D,E,F] becomes [B,C,D,E,F,A], so the visible five move from A–E to B–F;
     * an empty list is left alone.
     */
    public void updateList() {
        if (!prizeList.isEmpty()) {
            String s = prizeList.get(0);
            prizeList.add(s);
            prizeList.remove(0);
            notifyItemRangeRemoved(0, 1);
        }
    }

    @NonNull
    @Override
    public PrizeInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_item_prize_info,
                parent, false);
        return new PrizeInfoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PrizeInfoViewHolder holder, int position) {
        String text = prizeList.get(position);
        holder.tv.setText(text);
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at five even when more prizes exist.
        return Math.min(5, prizeList.size());
    }

    class PrizeInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        PrizeInfoViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_prize_info);
        }
    }
}
