/*
 * Shows video source items as cards. Each row carries the video name, its watch count with a fixed
 * suffix, and a cover loaded with Picasso, and a tap opens VideoSourceParticularsActivity with the
 * video's id, name and url. Rows switch their side margin by position parity. setDataList replaces
 * the list and addAll extends it, notifying only the inserted range when asked.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.VideoSourceParticularsActivity;
import com.lannofen.dongfnagjian.bean.TraceToTheSourceBean;
import com.lannofen.dongfnagjian.view.OnRecyclerviewItemClickListener;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class TraceVideo_Source_RVAdapter extends RecyclerView.Adapter<TraceVideo_Source_RVAdapter.ViewHolder> {
    private List<TraceToTheSourceBean.TraceToTheSourceItem> dataList;
    private AppPreferences mappPreferences;
    private Context mcontext;
    private OnRecyclerviewItemClickListener mclickListener;

    public TraceVideo_Source_RVAdapter(Context mcontext, List<TraceToTheSourceBean.TraceToTheSourceItem> dataList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
    }

    /**
     * Replaces the list reference and redraws all rows. Later addAll calls append to this new
     * list.
     */
    public void setDataList(List<TraceToTheSourceBean.TraceToTheSourceItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored. With isNotify false the items are appended but the adapter
     * is not told, so the caller must notify before the next layout pass.
     */
    public void addAll(List<TraceToTheSourceBean.TraceToTheSourceItem> dataList, final boolean isNotify) {
        if (dataList != null && !dataList.isEmpty()) {
            this.dataList.addAll(dataList);
            if (isNotify) {
                try {
                    // oldPosition is the number of items just added, so the insert starts at the
                    // old size. Example: 10 items plus 4 new ones gives
                    // notifyItemRangeInserted(10, 4).
                    int oldPosition = dataList.size();
                    notifyItemRangeInserted(this.dataList.size() - oldPosition, oldPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public TraceVideo_Source_RVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.video_rv_item_layout, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TraceVideo_Source_RVAdapter.ViewHolder holder, int position) {
        holder.setData(position);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_visit_num;
        private ImageView iv_icon;
        private LinearLayout ll_commodity;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_visit_num = itemView.findViewById(R.id.tv_visit_num);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_commodity = itemView.findViewById(R.id.ll_commodity);
        }

        public void setData(int position) {
            tv_visit_num.setText(dataList.get(position).getWatchNum() + "人观看");
            tv_name.setText(dataList.get(position).getVdName());

            // The jiazai_21 placeholder shows until the cover has loaded.
            Picasso.get().load(dataList.get(position).getCoverPic()).placeholder(R.mipmap.jiazai_21).into(iv_icon);


            // New LayoutParams are built on every bind, so a margin set for an earlier position
            // does not carry over to a recycled row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Even positions get a 5-pixel right margin and odd positions a 5-pixel left margin,
            // since setMargins takes pixels. For example, position 0 has its gap on the right and
            // position 1 on the left.
            if (position % 2 == 0) {

                layoutParams.setMargins(0, 0, 5, 0);
                ll_commodity.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(5, 0, 0, 0);
                ll_commodity.setLayoutParams(layoutParams);
            }
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mcontext, VideoSourceParticularsActivity.class);
                    // The detail screen receives the id, name and url as three separate extras,
                    // read from the bound position when the tap happens.
                    intent.putExtra("vdId", dataList.get(position).getVdId());
                    intent.putExtra("VdName", dataList.get(position).getVdName());
                    intent.putExtra("VdUrl", dataList.get(position).getVdUrl());

                    mcontext.startActivity(intent);
                }
            });

        }


    }
}
