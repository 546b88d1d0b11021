/*
 * Shows recommended goods as cards, each with an image, name, price, sales count and an exchange
 * button. Tapping the card opens CommodityDetailsActivity for that goods id. The exchange button
 * builds a single-item FragmentShoppingBean and opens ConversionOrderActivity with it. setDataList
 * replaces the list as a whole, and each bind reads its row from it by position.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import com.lannofen.dongfnagjian.activity.ConversionOrderActivity;
import com.lannofen.dongfnagjian.bean.DetailsGoodsBean;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class RecommendRVAdapter extends RecyclerView.Adapter<RecommendRVAdapter.ViewHolder> {

    private List<DetailsGoodsBean> dataList;
    private Context mcontext;
    private AppPreferences mappPreferences;
    private RequestOptions options;

    /**
     * The list is kept by reference and must not be null, because getItemCount calls size() on it
     * directly.
     */
    public RecommendRVAdapter(Context context, List<DetailsGoodsBean> list, AppPreferences appPreferences) {
        this.mcontext = context;
        this.dataList = list;
        this.mappPreferences = appPreferences;
        // Placeholder, fallback and error all use ceshi_pic_icon, so a pending, empty or failed
        // load looks the same.
        options =  new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)//图片加载出来前，显示的图片
                .fallback(R.mipmap.ceshi_pic_icon) //url为空的时候,显示的图片
                .error(R.mipmap.ceshi_pic_icon);//图片加载失败后，显示的图片

    }


    /**
     * Replaces the list reference and redraws every card. The position captured by each click
     * listener then refers to the new list.
     */
    public void setDataList(List<DetailsGoodsBean> beanList) {
        dataList = beanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.recommend_rv_adapter, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundAngleImageView iv_icon;
        private TextView tv_name, tv_peice, tv_energy, tv_sale,tv_conversion;
        private LinearLayout ll_commodity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_commodity = itemView.findViewById(R.id.ll_commodity);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_peice = itemView.findViewById(R.id.tv_peice);
            tv_energy = itemView.findViewById(R.id.tv_energy);
            tv_sale = itemView.findViewById(R.id.tv_sale);
            tv_conversion=itemView.findViewById(R.id.tv_conversion);
        }

        public void setData(int position) {
            // Styled on every bind because holders are recycled. setFlags replaces the whole paint
            // flag set with strike-through, not just adding it.
            tv_peice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_peice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            //立即兑换
            tv_conversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    FragmentShoppingBean item = new FragmentShoppingBean();
                    item.setGoods_id(dataList.get(position).getGoods_id());
                    item.setGoods_name(dataList.get(position).getGoods_name());
                    item.setGoods_gallery_1(dataList.get(position).getGoods_gallery_1());
                    // The bean's price comes from the goods' pro_price and the quantity is fixed
                    // at 1, so an exchange from this list is always for one unit.
                    item.setPpro_price(dataList.get(position).getPro_price());
                    item.setGoods_num(1);
                    // The bean travels as an intent extra under the key "FragmentShoppingBean",
                    // which ConversionOrderActivity must read back with the same key.
                    mcontext.startActivity(new Intent(mcontext, ConversionOrderActivity.class).putExtra("FragmentShoppingBean", item));

                }
            });

            // Picasso shows jiazai_21 while loading. The ceshi_pic_icon options built in the
            // constructor are a Glide RequestOptions and are not used by this Picasso call.
            Picasso.get().load(dataList.get(position).getGoods_gallery_1()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
            // The sale count sits between two fixed strings, so a sale of 12 reads "已抢12人".
            tv_sale.setText("已抢" + dataList.get(position).getSale() + "人");
            tv_energy.setText(dataList.get(position).getPro_price());
            tv_name.setText(dataList.get(position).getGoods_name());
            // A card tap passes only goods_id under that key, and CommodityDetailsActivity loads
            // everything else itself.
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(mcontext, CommodityDetailsActivity.class);
                    intent.putExtra("goods_id", dataList.get(position).getGoods_id());
                    mcontext.startActivity(intent);
                }
            });
       }
    }
}
