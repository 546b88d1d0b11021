/*
 * Lists DiscountBean coupon items as RecyclerView rows, each shown as an already-used coupon. The
 * list comes from the constructor or from setNewData, which swaps the whole list and refreshes
 * every row. Binding reads the item at the row position for its price, validity range and name.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.DiscountBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class UseCouponAdapter extends RecyclerView.Adapter<UseCouponAdapter.ViewHolder> {
    private Context mcontext;
    /**
     * Public, and read directly by getItemCount and by each bind, so it must be non-null whenever
     * the RecyclerView asks for rows.
     */
    public List<DiscountBean.DiscountItem> beanList;
    private AppPreferences mappPreferences;
    public UseCouponAdapter(Context context, List<DiscountBean.DiscountItem> list, AppPreferences appPreferences) {
        this.mappPreferences = appPreferences;
        this.mcontext = context;
        this.beanList = list;

    }
    public void setNewData(List<DiscountBean.DiscountItem> beanList) {
      this.beanList = beanList;
      notifyDataSetChanged();
   }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the row layout params that
        // fit the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_fragment_stale_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private TextView tv_status,tv_price,tv_times,tv_title,tv_icon,tv_range;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_item=itemView.findViewById(R.id.ll_item);
            tv_status=itemView.findViewById(R.id.tv_status);
            tv_price=itemView.findViewById(R.id.tv_price);
            tv_times=itemView.findViewById(R.id.tv_times);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_icon=itemView.findViewById(R.id.tv_icon);
            tv_range=itemView.findViewById(R.id.tv_range);
        }

        public void setData(int position) {
            // Every row gets the same fixed status label and pink rounded background, whatever the
            // item's own data.
            tv_status.setText("已使用");
            tv_status.setBackgroundResource(R.drawable.pink_shape_radius20);
            tv_price.setText("¥"+beanList.get(position).getSubPrice());
            // The begin and end dates are joined by a hyphen, so values A and B display as A-B.
            tv_times.setText(beanList.get(position).getBeginDate() + "-" + beanList.get(position).getEndDate());
            // A coupon type of exactly "0" picks the all-category suffix and any other string
            // picks the multi-category one; a null type throws here.
            if (beanList.get(position).getCoupType().equals("0")){
                tv_title.setText(beanList.get(position).getCoupName() + "全品类优惠券");
            }else {
                tv_title.setText(beanList.get(position).getCoupName() + "多品类优惠券");
            }
            tv_range.setText(beanList.get(position).getCoupName());
        }
    }
}
