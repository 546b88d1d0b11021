/*
 * Supplies rows for a RecyclerView from a list of TradeLogisticsBean items, where only the list's
 * size decides how many rows appear. Each row inflates the same layout. Binding only attaches a
 * click listener to the ll_commodity view, which hands the click to VdsAgent without reading the
 * bean at that position.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.TradeLogisticsBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class TradeLogisticsRvAdapter extends RecyclerView.Adapter<TradeLogisticsRvAdapter.ViewHolder> {
    private Context mcontext;
    private List<TradeLogisticsBean> dataList;
    private AppPreferences mappPreferences;
    public TradeLogisticsRvAdapter(Activity context, List<TradeLogisticsBean> list, AppPreferences appPreferences) {
        this.mcontext = context;
        this.dataList = list;
        this.mappPreferences = appPreferences;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.notification_rv_layout, null, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       // The position is not passed on, so every row is bound the same way.
       holder.setData();
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null, because size is called on it with
        // no null check.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_commodity;
        public ViewHolder(View itemView) {
            super(itemView);
             ll_commodity=itemView.findViewById(R.id.ll_commodity);
        }

        public void setData() {
           ll_commodity.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Only reports the click to the VdsAgent hook; no navigation or data change
                   // follows.
                   VdsAgent.onClick(this, v);
               }
           });
        }
    }
}
