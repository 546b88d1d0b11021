/*
 * Shows expired coupons as a list in which each row is filled by its view holder from the item at
 * that position. Every row gets the same expired status text, the discount amount, the validity
 * range joined by a hyphen, and a title built from the coupon name plus a category suffix. The
 * list is held by reference and replaced as a whole through setNewData.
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

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.DiscountBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class OverdueCouponAdapter extends RecyclerView.Adapter<OverdueCouponAdapter.ViewHolder> {
    public List<DiscountBean.DiscountItem> beanList;
    private Context mcontext;
    private AppPreferences mappPreferences;

    public OverdueCouponAdapter(Context mContext, List<DiscountBean.DiscountItem> beanList, AppPreferences mappPreferences) {
        this.mappPreferences = mappPreferences;
        this.mcontext = mContext;
        this.beanList=beanList;
    }

    /**
     * Replaces the list reference and redraws all rows; nothing is merged or inserted
     * incrementally.
     */
    public void setNewData(List<DiscountBean.DiscountItem> beanList){
        this.beanList=beanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is returned unattached; RecyclerView adds it to the list itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_overdue_layout,null,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OverdueCouponAdapter.ViewHolder holder, int position) {
        // Binding is handed to the holder, which reads the item at this position from the
        // adapter's current list.
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_item;
        private TextView tv_top,tv_status,tv_price,tv_times,tv_title,tv_range;
        private ImageView img_bg;

        public ViewHolder(@NonNull View view){
            super(view);
            tv_top=view.findViewById(R.id.tv_top);
            ll_item=view.findViewById(R.id.ll_item);
            tv_status=view.findViewById(R.id.tv_status);
            tv_price=view.findViewById(R.id.tv_price);
            tv_times=view.findViewById(R.id.tv_times);
            tv_title=view.findViewById(R.id.tv_title);
            img_bg=view.findViewById(R.id.img_bg);
        }
        public void setData(int position){


            tv_status.setText("已过期");
            // The status is fixed text meaning expired. The amount shown is the discount value,
            // subPrice, and the dates are joined as begin-end, so begin A and end B read A-B.
            tv_price.setText(beanList.get(position).getSubPrice());
            tv_times.setText(beanList.get(position).getBeginDate()+"-"+ beanList.get(position).getEndDate());
            // Only the type string "0" selects the all-category suffix; any other type, such as
            // "1", gets the multi-category suffix, so a type-0 coupon named X reads X全品类优惠券.
            if (beanList.get(position).getCoupType().equals("0")) {
                tv_title.setText(beanList.get(position).getCoupName() + "全品类优惠券");
            }else {
                tv_title.setText(beanList.get(position).getCoupName() + "多品类优惠券");
            }

        }
    }
}
