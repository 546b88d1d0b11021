/*
 * Shows goods as RecyclerView cards with a name, cover image and viewer count, and opens
 * VideoSourceParticularsActivity for the tapped item. The list comes from the constructor or from
 * setDataList, which replaces it and refreshes all rows. Each bind sets the card's side margin
 * from whether its position is even or odd. It also attaches a click listener that reads the same
 * position to build the launch intent.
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
import com.lannofen.dongfnagjian.bean.FragmentGoodsBean;
import com.lannofen.dongfnagjian.view.OnRecyclerviewItemClickListener;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class Video_Source_RVAdapter extends RecyclerView.Adapter<Video_Source_RVAdapter.ViewHolder> {
    private Context mcontext;
    private List<FragmentGoodsBean> dataList;
    private AppPreferences mappPreferences;
    private OnRecyclerviewItemClickListener mclickListener;
    public Video_Source_RVAdapter(Context context, List<FragmentGoodsBean> list, AppPreferences appPreferences) {
        this.mcontext = context;
        this.dataList = list;
        this.mappPreferences = appPreferences;
    }

    public void setDataList(List<FragmentGoodsBean> list) {
        // Keeps the caller's list object; it must not be null, since getItemCount calls size on
        // it.
        dataList=list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.video_rv_item_layout, null, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name,tv_visit_num;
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
            // The visit count is shown with a fixed suffix appended.
            tv_visit_num.setText(dataList.get(position).getVisit_num() + "人观看");
            tv_name.setText(dataList.get(position).getGoods_name());
            Picasso.get().load(dataList.get(position).getGoods_gallery_1()).placeholder(R.mipmap.jiazai_21).into(iv_icon);

            // New params replace whatever the inflated card had, with full width and content
            // height, before the margins are set.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
             // Even positions get a 5-pixel right margin and odd ones a 5-pixel left margin, so
             // position 0 gets right 5 and position 3 gets left 5.
             if (position%2==0){
                 layoutParams.setMargins(0, 0, 5, 0);
                ll_commodity.setLayoutParams(layoutParams);
             }else {
                 layoutParams.setMargins(5, 0, 0,0 );
                 ll_commodity.setLayoutParams(layoutParams);
             }

            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent=new Intent(mcontext, VideoSourceParticularsActivity.class);
                    // The listener reads dataList when the click happens, so it uses whatever list
                    // is installed then, indexed by the position from this bind.
                    intent.putExtra("goods_id",dataList.get(position).getGoods_id());
                    intent.putExtra("visit_num",dataList.get(position).getVisit_num());
                    mcontext.startActivity(intent);
                }
            });

        }
    }
}
