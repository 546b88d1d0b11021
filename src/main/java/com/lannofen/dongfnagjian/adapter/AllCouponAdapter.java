/*
 * Lists a user's coupons. Each row shows the discount amount, the validity range, a title built
 * from the name and type, and the coupon name. Binding reads one DiscountItem by position, and
 * setNewData swaps the whole list and redraws. Every row gets the same "使用" status label on an
 * orange background, whatever the coupon's data.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.DiscountBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class AllCouponAdapter extends RecyclerView.Adapter<AllCouponAdapter.ViewHolder> {
    private List<DiscountBean.DiscountItem> beanList;
    private Context mcontext;
    private AppPreferences mappPreferences;

    public AllCouponAdapter(Context context, List<DiscountBean.DiscountItem> list, AppPreferences appPreference) {
        mappPreferences = appPreference;
        this.mcontext = context;
        beanList = list;
    }

    /**
     * Keeps the passed list by reference instead of copying it, so later changes to that list
     * appear on the next bind or notify.
     */
    public void setNewData(List<DiscountBean.DiscountItem> list) {
        beanList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_fragment_stale_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The count reads the current list, so both the constructor and setNewData must be given a
        // non-null list.
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_range;
        private LinearLayout ll_item;
        private TextView tv_status;
        private TextView tv_price, tv_times, tv_title;
        private RelativeLayout rl_lingqu;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_range = itemView.findViewById(R.id.tv_range);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_times = itemView.findViewById(R.id.tv_times);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_lingqu = itemView.findViewById(R.id.rl_lingqu);

        }

        public void setData(int position) {
            tv_status.setText("使用");
            tv_status.setBackgroundResource(R.drawable.orange_coupon_20dp);
            tv_price.setText(beanList.get(position).getSubPrice());
            // The begin and end strings are joined as given with a hyphen: values A and B display
            // as "A-B".
            tv_times.setText(beanList.get(position).getBeginDate() +"-"+beanList.get(position).getEndDate());

            // Type "0" appends 全品类 (all categories) to the name, and any other value appends 多品类
            // (multiple categories). The type is dereferenced for the comparison, so it must not
            // be null.
            if (beanList.get(position).getCoupType().equals("0")){
                tv_title.setText(beanList.get(position).getCoupName()+"全品类优惠券");
            }else {
                tv_title.setText(beanList.get(position).getCoupName()+"多品类优惠券");
            }

            // tv_range shows only the coupon name, the same text the title starts with.
            tv_range.setText(beanList.get(position).getCoupName());
        }
    }
}
