/*
 * Shows goods as tappable cards in a RecyclerView. Each ViewHolder loads the item's first gallery
 * image with Picasso and fills the sale count, price and name from the DetailsGoodsBean at its
 * index. A tap opens CommodityDetailsActivity with that item's goods_id. setDataList replaces the
 * list and re-binds every card.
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
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class DetailsRVAdapter extends RecyclerView.Adapter<DetailsRVAdapter.ViewHolder>{
    private Context mcontext;
    private RequestOptions options;
    private List<DetailsGoodsBean> dataList;
    private AppPreferences mappPreferences;
    public DetailsRVAdapter(Context context, List<DetailsGoodsBean> beanList, AppPreferences appPreferences) {
        mcontext = context;
        dataList = beanList;
        mappPreferences = appPreferences;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)//加载成功之前占位图
                .fallback(R.mipmap.ceshi_pic_icon)//url为空的时候,显示的图片
                .error(R.mipmap.ceshi_pic_icon);//加载失败显示的图片

    }
    /**
     * Keeps the caller's list reference. It must be non-null, since getItemCount calls size()
     * without a check.
     */
    public void setDataList(List<DetailsGoodsBean> beanList){
        dataList = beanList;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root, the card's XML root layout_ attributes are not applied, and
        // RecyclerView supplies default params.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.home_commodity_rv_adapter, null, false);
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
        private RoundAngleImageView iv_icon;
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

            // jiazai_21 shows until the gallery URL loads. Picasso replaces any pending request on
            // the same view, so a recycled card does not keep loading the previous item's image.
            Picasso.get()
                    .load(dataList.get(position).getGoods_gallery_1())
                    .placeholder(R.mipmap.jiazai_21)
                    .into(iv_icon);
            // The sale count is wrapped as 已抢N人, so a sale of 12 reads 已抢12人.
            tv_sale.setText("已抢"+dataList.get(position).getSale()+"人");
            tv_price.setText(dataList.get(position).getPro_price());
            tv_name.setText(dataList.get(position).getGoods_name());


            // A new listener is set on every bind and captures the index. On tap, it reads
            // goods_id from dataList at that index as the list then stands.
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
