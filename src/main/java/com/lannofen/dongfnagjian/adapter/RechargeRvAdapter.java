/*
 * Renders recharge options as a single-choice list. The last row is the custom-amount entry and
 * every other row is a fixed 100-yuan entry. The selection is stored in each RechargeBean's select
 * flag. A tap sets the flag on the tapped row only and clears the rest, reports the position to
 * the RechargeItemClickListener, then redraws all rows so each background matches its flag.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.RechargeBean;
import com.lannofen.dongfnagjian.listener.RechargeItemClickListener;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

//充值item
public class RechargeRvAdapter extends RecyclerView.Adapter<RechargeRvAdapter.ViewHolder> {

    private Context mcontext;
    private RequestOptions options;
    public ArrayList<RechargeBean> beanList;
    private AppPreferences mappPreferences;
    private RechargeItemClickListener mitemClickListener;

    /**
     * The list passed in must be an ArrayList, since it is cast to one. Any other List type throws
     * ClassCastException here.
     */
    public RechargeRvAdapter(Context context, List<RechargeBean> beans, AppPreferences appPreferences, RechargeItemClickListener itemClickListener) {
        this.mcontext = context;
        this.beanList = (ArrayList<RechargeBean>) beans;
        this.mappPreferences = appPreferences;
        this.mitemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recharge_rv_item_layout, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.setData(i);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_item;
        TextView tv_presenter, tv_recharge;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_presenter = itemView.findViewById(R.id.tv_presenter);
            tv_recharge = itemView.findViewById(R.id.tv_recharge);
        }

        public void setData(int position) {
            // The label depends only on position. With 4 beans, index 3 gets the custom label and
            // hides tv_presenter, and indexes 0 to 2 show the 100-yuan label with tv_presenter
            // visible.
            if (position == beanList.size() - 1) {
                tv_presenter.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_presenter, View.GONE);
                tv_recharge.setText("自定义充值");
            } else {
                tv_recharge.setText("充100元");
                // Visibility is restored here because holders are recycled. A view that last
                // showed the custom row would otherwise keep tv_presenter hidden.
                tv_presenter.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_presenter, View.VISIBLE);
            }
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Rewrites every flag so that only one row stays selected. With 3 beans and a
                    // tap on index 1, the flags become false, true, false.
                    for (int i = 0; i < beanList.size(); i++) {
                        if (i == position) {
                            beanList.get(position).setSelect(true);
                        } else {
                            beanList.get(i).setSelect(false);
                        }
                    }
                    // The listener is called after the flags are updated, so it sees the new
                    // selection. It must not be null, or the tap throws.
                    mitemClickListener.OnItemClickListener(position);
                    // Rebinds every row so the background check below runs again against the new
                    // flags.
                    notifyDataSetChanged();
                }
            });
            // Both branches set a background, so a recycled view never keeps the previous row's
            // highlight.
            if(beanList.get(position).isSelect()){
                ll_item.setBackgroundResource(R.drawable.recharge_shape5);
            }else{
                ll_item.setBackgroundResource(R.drawable.recharge_shape_radius5);
            }
        }
    }
}
