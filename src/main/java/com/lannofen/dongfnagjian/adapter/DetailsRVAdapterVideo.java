/*
 * Shows goods as tappable cards using the home_commodity_rv_video_adapter layout, whose image view
 * is a RoundAngleImageView2. ViewHolder.setData loads the first gallery image with Picasso and
 * writes the sales, price and name from the DetailsGoodsBean at its index. Tapping the card opens
 * CommodityDetailsActivity with that goods_id. setDataList swaps the list and re-binds all cards.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CommodityDetailsActivity;
import com.lannofen.dongfnagjian.bean.DetailsGoodsBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class DetailsRVAdapterVideo extends RecyclerView.Adapter<DetailsRVAdapterVideo.ViewHolder>{
    private Context mcontext;
    private RequestOptions options;
    private List<DetailsGoodsBean> dataList;
    private AppPreferences mappPreferences;
    public DetailsRVAdapterVideo(Context context, List<DetailsGoodsBean> beanList, AppPreferences appPreferences) {
        mcontext = context;
        dataList = beanList;
        mappPreferences = appPreferences;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)//加载成功之前占位图
                .fallback(R.mipmap.ceshi_pic_icon)//url为空的时候,显示的图片
                .error(R.mipmap.ceshi_pic_icon);//加载失败显示的图片

    }
    /**
     * Stores the given list as is. A null list would fail in getItemCount, which calls size()
     * directly.
     */
    public void setDataList(List<DetailsGoodsBean> beanList){
        dataList = beanList;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The null root means the card's own XML layout params are dropped, and RecyclerView gives
        // it defaults.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.home_commodity_rv_video_adapter, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundAngleImageView2 iv_icon;
        private TextView tv_price;
        private TextView tv_name;
        private TextView tv_sale;
        private LinearLayout ll_commodity;

        public ViewHolder(@NonNull View view) {
            super(view);
            ll_commodity = view.findViewById(R.id.ll_commodity);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_sale = view.findViewById(R.id.tv_sale);
        }

        public void setData(int position) {

            // The placeholder stays until the URL loads. A new load on a recycled card replaces
            // the request still pending for its previous item.
            Picasso.get()
                    .load(dataList.get(position).getGoods_gallery_1())
                    .placeholder(R.mipmap.jiazai_21)
                    .into(iv_icon);
            // Sales are shown with a label and a space, so a sale of 12 reads "销量 12" rather than
            // the 已抢 wording of the other card adapter.
            tv_sale.setText("销量 "+dataList.get(position).getSale());
            tv_price.setText(dataList.get(position).getPro_price());
            tv_name.setText(dataList.get(position).getGoods_name());


            // The listener is rebuilt on each bind with the bound index. The goods_id is read from
            // dataList only when the card is tapped.
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mcontext, CommodityDetailsActivity.class);
                    intent.putExtra("goods_id",dataList.get(position).getGoods_id());
                    mcontext.startActivity(intent);
                }
            });

        }
    }
}
