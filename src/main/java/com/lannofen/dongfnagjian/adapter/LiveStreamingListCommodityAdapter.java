/*
 * Fills a goods grid inside one live-room row. Each cell shows the sale price with a "￥" prefix
 * and loads the thumbnail with Picasso. A tap opens CommodityDetailsActivity for that goods id.
 * The list is set once, in the constructor.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CommodityDetailsActivity;
import com.lannofen.dongfnagjian.bean.LiveStreamingListBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class LiveStreamingListCommodityAdapter extends RecyclerView.Adapter<LiveStreamingListCommodityAdapter.ViewHolder> {

    private Context mcontext;//上下文
    private List<LiveStreamingListBean.LiveStreamingListGoodsList> dataList;//数据源
    private RequestOptions options;
    private AppPreferences mappPreferences;//存储器

    public LiveStreamingListCommodityAdapter(Activity mcontext, List<LiveStreamingListBean.LiveStreamingListGoodsList> dataList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
        options =
                new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon).fallback(R.mipmap.ceshi_pic_icon).error(R.mipmap.ceshi_pic_icon);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with no parent. The root's layout_* attributes therefore have no
        // parent to resolve against, and the grid supplies default layout params.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.live_straming_list_commodity_layout, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_price;//价格
        private RoundAngleImageView2 iv_icon;//主图
        public LinearLayout ll_commodity;

        public ViewHolder(View view) {
            super(view);
            tv_price = view.findViewById(R.id.tv_price);
            iv_icon = view.findViewById(R.id.iv_icon);
            ll_commodity = view.findViewById(R.id.ll_commodity);
        }

        public void setData() {
            // Prepends the yuan sign to whatever getSalePrice returns. For example, a sale price
            // of 19.9 shows as "￥19.9".
            tv_price.setText("￥" + dataList.get(getLayoutPosition()).getSalePrice());
            // jiazai_21 shows while the thumbnail loads.
            Picasso.get().
                    load(dataList.get(getLayoutPosition()).getThumbnail()).placeholder(R.mipmap.jiazai_21).into(iv_icon);

            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The goods id is read again at tap time from the holder's current position. A
                    // null or empty id makes the tap do nothing.
                    if (!TextUtils.isEmpty(dataList.get(getLayoutPosition()).getGoodsId())) {
                        mcontext.startActivity(new Intent(mcontext, CommodityDetailsActivity.class)
                                .putExtra("goods_id", dataList.get(getLayoutPosition()).getGoodsId()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null. LiveStreamingListAdapter creates this adapter only when
        // getGoodsList() is non-null.
        return dataList.size();
    }
}
