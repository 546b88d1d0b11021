/*
 * Lists entries of a bill list, one row per BillListBeans.RowsDTO, showing the time, name and a
 * signed price label. onBindViewHolder passes the index to ViewHolder.setData, which reads that
 * entry and uses its change type to choose the price color and one of four local icons, loaded
 * through Picasso. setDataList swaps the whole list and re-binds every row.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.BillListBeans;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class DetailsItemAdapter extends RecyclerView.Adapter<DetailsItemAdapter.ViewHolder> {
    private Context mcontext;
    private RequestOptions options;
    private List<BillListBeans.RowsDTO> dataList;
    private AppPreferences mappPreferences;

    public DetailsItemAdapter(Activity context, List<BillListBeans.RowsDTO> beanList, AppPreferences appPreferences) {
        mcontext = context;
        dataList = beanList;
        mappPreferences = appPreferences;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)//加载成功之前占位图
                .fallback(R.mipmap.ceshi_pic_icon)//url为空的时候,显示的图片
                .error(R.mipmap.ceshi_pic_icon);//加载失败显示的图片

    }

    /**
     * A null list is accepted here, because getItemCount then reports 0 and no row is bound.
     */
    public void setDataList(List<BillListBeans.RowsDTO> beanList) {
        dataList = beanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null root drops the layout_ attributes of the row's root element, so
        // RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.details_item_layout, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this guards against a null list instead of requiring one.
        return dataList != null ? dataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView img_header;
        private TextView tv_price;
        private TextView tv_name;
        private TextView tv_time;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            img_header = view.findViewById(R.id.img_header);
            tv_price = view.findViewById(R.id.tv_price);

        }

        public void setData(int position) {

            tv_time.setText(dataList.get(position).getOperTime());
            // The trading text comes first, then ¥ and the amount. A trading value "+" with change
            // money "20.00" reads "+¥20.00".
            tv_price.setText(dataList.get(position).getTrading() + "¥" + dataList.get(position).getChangeMoney());
            // Types 1, -1, 2 and -3 use #FFFC3738, and types -2 and 3 use black #000000. Icons are
            // recharge for 1 and -1, payment for -2, refund for 3, and distribution for 2 and -3.
            // Any other type skips every branch, so a recycled holder keeps the color and icon of
            // the row it showed before.
            if (dataList.get(position).getChangeType() == 1) {
                tv_price.setTextColor(Color.parseColor("#FFFC3738"));
                // Picasso loads local mipmap resources by id here, and a later load into the same
                // view replaces an earlier one.
                Picasso.get()
                        .load(R.mipmap.recharge_icon)
                        .into(img_header);
            } else if (dataList.get(position).getChangeType() == -1) {
                tv_price.setTextColor(Color.parseColor("#FFFC3738"));
                Picasso.get()
                        .load(R.mipmap.recharge_icon)
                        .into(img_header);
            } else if (dataList.get(position).getChangeType() == -2) {
                tv_price.setTextColor(Color.parseColor("#000000"));
                Picasso.get()
                        .load(R.mipmap.payment_icon)
                        .into(img_header);
            } else if (dataList.get(position).getChangeType() == 3) {
                tv_price.setTextColor(Color.parseColor("#000000"));
                Picasso.get()
                        .load(R.mipmap.pay_refund)
                        .into(img_header);
            } else if (dataList.get(position).getChangeType() == 2) {
                tv_price.setTextColor(Color.parseColor("#FFFC3738"));
                Picasso.get()
                        .load(R.mipmap.distribution_icon)
                        .into(img_header);
            } else if (dataList.get(position).getChangeType() == -3) {
                tv_price.setTextColor(Color.parseColor("#FFFC3738"));
                Picasso.get()
                        .load(R.mipmap.distribution_icon)
                        .into(img_header);
            }
            tv_name.setText(dataList.get(position).getChangeName());
        }
    }
}
