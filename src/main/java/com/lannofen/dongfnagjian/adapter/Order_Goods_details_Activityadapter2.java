/*
 * Shows discount items as single-choice rows in which the final entry is always labelled as the
 * choice to use no coupon, and the other entries show a spend threshold and the amount taken off.
 * Selection is kept in each item's check flag, not in the adapter. A row tap sets that one flag,
 * clears the rest, and refreshes the whole list so every check image is redrawn from its flag.
 * Since the items are changed in place, the selection is visible to anyone holding the same item
 * objects.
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
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity2;

import java.util.List;

public class Order_Goods_details_Activityadapter2 extends RecyclerView.Adapter<Order_Goods_details_Activityadapter2.ViewHolder>{
    public List<DiscountBean.DiscountItem> beanList;
    private Order_confirmActivity2 mContext;
    private String Marketprice;

    public Order_Goods_details_Activityadapter2(Order_confirmActivity2 context, List<DiscountBean.DiscountItem> beanList, String Marketprice) {
        this.beanList = beanList;
        this.mContext=context;
        this.Marketprice=Marketprice;
    }

    /**
     * Takes the new list by reference, not as a copy, and redraws every row.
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
    public void onBindViewHolder(@NonNull Order_Goods_details_Activityadapter2.ViewHolder holder, int position) {

        // The choice of label depends only on the index: the last position always gets the
        // no-coupon text whatever its fields hold. An empty list binds nothing because the item
        // count is zero.
        if (position==beanList.size()-1){
            holder.tv_manjian.setText("不使用优惠券");
        }else {
            // For example, fullPrice 200 and subPrice 30 render as 满200减30.
            holder.tv_manjian.setText("满"+beanList.get(position).getFullPrice()+"减"+ beanList.get(position).getSubPrice());

        }
        if(beanList.get(position).isIscheck()){
            holder.cb_commodity.setBackgroundResource(R.mipmap.icon_syt_xuanzhong_per);
        }else {
            holder.cb_commodity.setBackgroundResource(R.mipmap.icon_syt_xuanzhong_nor);
        }
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sets only the tapped index to checked and every other index to unchecked, so
                // tapping row 2 of four gives false, false, true, false.
                for (int i = 0; i < beanList.size(); i++) {
                    if (i!=position){
                        beanList.get(i).setIscheck(false);
                    }else {
                        beanList.get(i).setIscheck(true);
                    };
                }
                // The whole list is refreshed because the row that lost its check can be any row.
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
