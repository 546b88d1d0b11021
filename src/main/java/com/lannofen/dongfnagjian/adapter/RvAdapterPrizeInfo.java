/*
 * Shows at most five prize messages and rotates them for a scrolling feed, where updateList moves
 * the head message to the tail each time it is called.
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

public class RvAdapterPrizeInfo extends RecyclerView.Adapter<RvAdapterPrizeInfo.PrizeInfoViewHolder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount and updateList work before any list is set.
     */
    private ArrayList<String> prizeList = new ArrayList<>();

    public RvAdapterPrizeInfo(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(ArrayList<String> prizeList){
        // A null or empty list is ignored and the earlier list stays; otherwise the caller's list
        // itself is kept and later rotated in place.
        if (prizeList == null || prizeList.isEmpty()){
            return;
        }

        this.prizeList = prizeList;
        this.notifyDataSetChanged();
    }

    // 将第一条移到末尾，实现滚动效果
    public void updateList(){
        if (prizeList.isEmpty()){
            return;
        }

        // Rotates by one: [A, B, C] becomes [B, C, A].
        prizeList.add(prizeList.get(0));
        prizeList.remove(0);
        // Reports row 0 as removed so the RecyclerView animates the rows up by one.
        notifyItemRangeRemoved(0, 1);
    }

    @NonNull
    @Override
    public PrizeInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize_info, parent, false);
        return new PrizeInfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PrizeInfoViewHolder holder, int position) {
        String info = prizeList.get(position);

        holder.tv.setText(info);
    }

    @Override
    public int getItemCount() {
        // At most five rows, and never more than prizeList holds, so binding stays within the list.
        return Math.min(5, prizeList.size());
    }

    class PrizeInfoViewHolder extends RecyclerView.ViewHolder{

        private TextView tv;

        PrizeInfoViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_prize_info);
        }
    }
}
