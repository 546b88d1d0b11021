/*
 * Renders discount items as single-choice rows. Every entry except the last is labelled as a
 * spend-and-save threshold, and the last entry is always labelled as the option to use no coupon.
 * The choice lives in each item's check flag. A tap sets the tapped item's flag, clears all the
 * others, and refreshes the list so each row redraws its selected or unselected image from its
 * flag. Items are changed in place, so any other holder of the same list sees the selection.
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
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity1;

import java.util.List;

public class Order_Goods_details_Activityadapter1 extends RecyclerView.Adapter<Order_Goods_details_Activityadapter1.ViewHolder>{
    public List<DiscountBean.DiscountItem> beanList;
    private Order_confirmActivity1 mContext;
    private String Marketprice;

    public Order_Goods_details_Activityadapter1(Order_confirmActivity1 context, List<DiscountBean.DiscountItem> beanList, String Marketprice) {
        this.beanList = beanList;
        this.mContext=context;
        this.Marketprice=Marketprice;
    }

    /**
     * Swaps in the new list by reference and redraws all rows.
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
    public void onBindViewHolder(@NonNull Order_Goods_details_Activityadapter1.ViewHolder holder, int position) {
        // The last row is labelled by its index, not by its data, so its threshold fields are
        // never shown. With an empty list nothing is bound, since getItemCount returns zero.
        if (position==beanList.size()-1){
            holder.tv_manjian.setText("不使用优惠券");
        }else {
            // Other rows read as a threshold followed by a discount: fullPrice 100 and subPrice 20
            // give the text 满100减20.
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
                // Clears every flag except the tapped one, so exactly one entry is checked
                // afterwards. This holds even when the tapped row is the no-coupon entry, which is
                // selectable like any coupon.
                for (int i = 0; i < beanList.size(); i++) {
                    if (i!=position){
                        beanList.get(i).setIscheck(false);
                    }else {
                        beanList.get(i).setIscheck(true);
                    };
                }
                // Redraws all rows, since the row that was checked before may be anywhere.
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
