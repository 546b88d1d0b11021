/*
 * Renders the item rows inside one order-confirm group card, showing title, spec name, formatted
 * sale price, quantity and a Glide-loaded image. The list is the group bean's rows list, held by
 * reference, so addData also changes the group's own list. The image uses one placeholder drawable
 * for loading, for a null URL and for a failed load. A tap on ll_zengpin is passed only to
 * VdsAgent.
 */
package com.lannofen.dongfnagjian.fragment.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;

import java.text.DecimalFormat;
import java.util.List;

public class OrderConfirmActivity_rv_item_Adapter extends RecyclerView.Adapter<OrderConfirmActivity_rv_item_Adapter.VirtualViewHolder> {

    private Activity mContext;
    private List<ShopingCartBean.ShopingDataList> mEntityList;
    RequestOptions options;

    public OrderConfirmActivity_rv_item_Adapter(Context context, List<ShopingCartBean.ShopingDataList> entities) {
        // The context must be an Activity or this cast throws ClassCastException.
        mContext = (Activity) context;
        mEntityList = entities;
        // Glide shows ceshi_pic_icon while loading (placeholder), when the model is null
        // (fallback) and when loading fails (error).
        options = new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    public void setData(List<ShopingCartBean.ShopingDataList> dataList) {
        mEntityList = dataList;
        this.notifyDataSetChanged();
    }

    public void addData(List<ShopingCartBean.ShopingDataList> dataList) {
        mEntityList.addAll(dataList);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderConfirmActivity_rv_item_Adapter.VirtualViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_order_rv_item_layout, parent, false);
        VirtualViewHolder vh = new OrderConfirmActivity_rv_item_Adapter.VirtualViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderConfirmActivity_rv_item_Adapter.VirtualViewHolder holder, int position) {
        holder.tv_title.setText(mEntityList.get(position).getGoodsTitle());
        holder.tv_guige.setText(mEntityList.get(position).getSkuName());
        String p2 = "";
        // With a period as decimal separator, ".##" prints at most two fraction digits and no
        // integer digit for a zero whole part: 12.5 gives "12.5", 12.0 gives "12" and 0.5 gives
        // ".5".
        DecimalFormat df2 = new DecimalFormat(".##"); //设置格式
        // The price is turned into text and parsed back, so text that is not a number makes
        // parseDouble throw NumberFormatException.
        String sk = mEntityList.get(position).getSalePrice() + "";
        p2 = df2.format(Double.parseDouble(sk));
        holder.tv_price.setText(p2);
        Glide.with(mContext).load(mEntityList.get(position).getSpecImg()).apply(options).into(holder.img_goods);
        // Concatenating with "" makes setText take the text overload rather than a resource id.
        holder.tv_num.setText(mEntityList.get(position).getCount() + "");

        holder.ll_zengpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list throws NullPointerException here, since there is no null check.
        return mEntityList.size();
    }

    class VirtualViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_zengpin;
        private TextView tv_zengpin;
        private ImageView img_goods;
        private TextView tv_guige;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_num;

        public VirtualViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_zengpin = (LinearLayout) itemView.findViewById(R.id.ll_zengpin);
            tv_zengpin = (TextView) itemView.findViewById(R.id.tv_zengpin);
            img_goods = (ImageView) itemView.findViewById(R.id.img_goods);
            tv_guige = (TextView) itemView.findViewById(R.id.tv_guige);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
