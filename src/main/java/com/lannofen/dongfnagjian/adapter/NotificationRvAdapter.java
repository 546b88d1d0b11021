/*
 * Shows NotificationBean rows in a RecyclerView. The row count follows the list size, but every
 * bound row is drawn the same way: Picasso loads a fixed bundled message icon into it, and the row
 * gets a click listener that only reports the click to the GrowingIO VdsAgent.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.NotificationBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 *  消息
 */
public class NotificationRvAdapter extends RecyclerView.Adapter<NotificationRvAdapter.ViewHolder> {

    private List<NotificationBean> dataList;
    private Context mcontext;
    private AppPreferences mappPreferences;

    public NotificationRvAdapter(Activity mcontext, List<NotificationBean> dataList , AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
    }

    @Override
    public NotificationRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.notification_rv_layout, null, false);
        NotificationRvAdapter.ViewHolder holder = new NotificationRvAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationRvAdapter.ViewHolder holder, int position) {
        // The position is not passed on, so a row's content does not depend on which list item it
        // stands for.
        holder.setData();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_notification;
        public LinearLayout ll_commodity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_notification = itemView.findViewById(R.id.iv_notification);
            ll_commodity = itemView.findViewById(R.id.ll_commodity);

        }

        public void setData() {
            // Picasso loads a bundled mipmap resource here, not a URL. The icon is then forced
            // visible on each bind.
            Picasso.get().load(R.mipmap.message_daren).into(iv_notification);
            iv_notification.setVisibility(View.VISIBLE);

            // A fresh listener is set on each bind and replaces the previous one, so a recycled
            // row never carries more than one listener.
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only hands the click to GrowingIO's auto-tracking agent. No navigation or
                    // other action follows.
                    VdsAgent.onClick(this, v);
                }
            });
        }

    }
}
