/*
 * Renders after-sales refund reasons as a single-choice list. Each row shows a reason's content
 * text and an icon that depends on its isselect flag. Tapping a row rewrites the flags of all
 * reasons so that only the tapped one is selected, then redraws every row. The selection lives in
 * the beans and beanList is public, so the owning screen can read the chosen reason back from the
 * same objects.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.TuiMoneyReasonBean;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesServiceReasonAdapter extends RecyclerView.Adapter<AfterSalesServiceReasonAdapter.ViewHolder> {

    private Context mcontext;
    public ArrayList<TuiMoneyReasonBean.DataDTO> beanList;

    public AfterSalesServiceReasonAdapter(Context context, List<TuiMoneyReasonBean.DataDTO> data) {
        mcontext = context;
        // The list is cast, not copied, so the caller must pass an ArrayList (any other List
        // throws ClassCastException), and the adapter and caller share the same beans.
        beanList = (ArrayList<TuiMoneyReasonBean.DataDTO>) data;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.after_sales_service_way_layout, null, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_way;
        ImageView mImageView;
        private LinearLayout ll_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_way = itemView.findViewById(R.id.tv_way);
            mImageView = itemView.findViewById(R.id.img);
            ll_item = itemView.findViewById(R.id.ll_item);
        }

        public void setData(int position) {
            // The qurenzhifu_15 icon marks the selected reason and gouwuche_07 marks all the
            // others.
            if (beanList.get(position).isIsselect()) {
                mImageView.setImageResource(R.mipmap.qurenzhifu_15);
            } else {
                mImageView.setImageResource(R.mipmap.gouwuche_07);
            }
            tv_way.setText(beanList.get(position).getContent());

            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Example: with three reasons and a tap on index 1, the flags become false,
                    // true, false. Tapping the same row again leaves them unchanged, so a choice
                    // can be moved but never cleared.
                    for (int m = 0; m < beanList.size(); m++) {
                        if (m == position) {
                            beanList.get(m).setIsselect(true);
                        } else {
                            beanList.get(m).setIsselect(false);
                        }
                    }
                    // A full refresh is needed because the row selected before, wherever it sits,
                    // must also swap back to the unselected icon.
                    notifyDataSetChanged();
                }
            });

        }
    }
}
