/*
 * Shows a list of SpecialBean entries as image rows. onCreateViewHolder inflates
 * special_rv_item_layout and onBindViewHolder hands the position to ViewHolder.setData. setData
 * loads that entry's resource into the image with Picasso and sets up a tap that opens
 * CommodityDetailsActivity for the entry's goods. The row count follows dataList, which is held by
 * reference, so later changes the caller makes to that list show only after the adapter is
 * notified.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CommodityDetailsActivity;
import com.lannofen.dongfnagjian.bean.SpecialBean;
import com.lannofen.dongfnagjian.view.OnRecyclerviewItemClickListener;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class Special_Page_RVAdapter extends RecyclerView.Adapter<Special_Page_RVAdapter.ViewHolder> {
    private List<SpecialBean> dataList;
    private AppPreferences mappPreferences;
    private Context mcontext;
    private RequestOptions options;
    private OnRecyclerviewItemClickListener mclickListener;

    /**
     * mcontext serves both for inflating rows and as the source of startActivity when a row is
     * tapped.
     */
    public Special_Page_RVAdapter(Context mcontext, List<SpecialBean> dataList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
        this.options = new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon).fallback(R.mipmap.ceshi_pic_icon).error(R.mipmap.ceshi_pic_icon);
    }

    @Override
    public Special_Page_RVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.special_rv_item_layout, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Special_Page_RVAdapter.ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_content = itemView.findViewById(R.id.iv_content);
        }

        /**
         * The image is reloaded on every bind, so a recycled holder replaces the previous row's
         * picture. The click listener is also replaced each time and reads dataList at the bound
         * position when tapped.
         */
        public void setData(int position) {
            Picasso.get().load(dataList.get(position).getResource()).into(iv_content);


            iv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mcontext, CommodityDetailsActivity.class);
                    // The details screen gets the item only through the goods_id extra, taken from
                    // the entry at the bound position.
                    intent.putExtra("goods_id", dataList.get(position).getGoods_id());
                    mcontext.startActivity(intent);
                }
            });

        }
    }


}
