/*
 * Binds a list of discount items into single-choice rows, each showing the coupon name and a
 * selected or unselected check image. The adapter does not store the selection itself. It lives in
 * each item's own check flag. Tapping a row rewrites the flag on every item and then rebinds the
 * whole list, so the images always follow the flags. Because the items are changed in place, any
 * other holder of the same item objects sees the new selection.
 */
package com.lannofen.dongfnagjian.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.DiscountBean;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity;

import java.util.List;

public class Order_Goods_details_Activityadapter extends RecyclerView.Adapter<Order_Goods_details_Activityadapter.ViewHolder>{
    public List<DiscountBean.DiscountItem> beanList;
    private Order_confirmActivity mContext;
    private String Marketprice;

    public Order_Goods_details_Activityadapter(Order_confirmActivity context, List<DiscountBean.DiscountItem> beanList, String Marketprice) {
        this.beanList = beanList;
        this.mContext=context;
        this.Marketprice=Marketprice;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row; the adapter
     * reads from and writes to whatever list was passed last.
     */
    public void setData(List<DiscountBean.DiscountItem > data) {
        this.beanList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_dialog_discounts_item2,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Order_Goods_details_Activityadapter.ViewHolder holder, int position) {
        // The label comes from the coupon name. The check image is picked from the item's flag on
        // every bind, so a recycled view never keeps the image of the row it showed before.
        holder.tv_manjian.setText(beanList.get(position).getCoupName());
        if(beanList.get(position).isIscheck()){
            holder.cb_commodity.setBackgroundResource(R.mipmap.icon_syt_xuanzhong_per);
        }else {
            holder.cb_commodity.setBackgroundResource(R.mipmap.icon_syt_xuanzhong_nor);
        }
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Walks the whole list so that exactly one item ends up checked: with three items
                // and a tap on row 1, the flags become false, true, false. The index compared is
                // the position captured when this row was bound.
                for (int i = 0; i < beanList.size(); i++) {
                    if (i!=position){
                        beanList.get(i).setIscheck(false);
                    }else {
                        beanList.get(i).setIscheck(true);
                    };
                }
                // A full refresh is used because the row that was checked before can be anywhere
                // in the list.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private  TextView tv_manjian,tv_cuxiao,tv_time;
        private ImageView cb_commodity;
        private RelativeLayout rl_item;

        public ViewHolder(@NonNull View view){
            super(view);
            rl_item=view.findViewById(R.id.rl_item);
            tv_cuxiao =  view.findViewById(R.id.tv_cuxiao);
            tv_manjian =  view.findViewById(R.id.tv_manjian);
            tv_time =  view.findViewById(R.id.tv_time);
            cb_commodity=view.findViewById(R.id.cb_commodity);
        }

    }
}
