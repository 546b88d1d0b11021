/*
 * Shows one card per group bean, each with a fixed shop label, a nested vertical list of that
 * group's items drawn by OrderConfirmActivity_rv_item_Adapter, and a remark box. Text typed into
 * the remark box goes straight back to the group bean through setRemark, so the caller can read
 * the remarks from its bean list. Every bind builds a new layout manager and nested adapter for
 * the row. The holder keeps the watcher it last attached so a recycled row can detach it before
 * binding a new position.
 */
package com.lannofen.dongfnagjian.fragment.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.ShoppingGroupBean;

import java.util.List;

public class OrderConfirmActivityAdapter extends RecyclerView.Adapter<OrderConfirmActivityAdapter.VirtualViewHolder> {

    private Activity mContext;
    private List<ShoppingGroupBean> mEntityList;
    RequestOptions options;

    public OrderConfirmActivityAdapter(Context context, List<ShoppingGroupBean> entities) {
        // Casting means the context passed in must be an Activity, otherwise the constructor
        // throws ClassCastException.
        mContext = (Activity) context;
        mEntityList = entities;
        RequestOptions requestOptions = new RequestOptions();
        options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }


    public void setData(List<ShoppingGroupBean> dataList) {
        mEntityList = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * Needs a mutable, non-null list; unlike getItemCount it has no null check.
     */
    public void addData(List<ShoppingGroupBean> dataList) {
        mEntityList.addAll(dataList);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderConfirmActivityAdapter.VirtualViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_order_item_layout, parent, false);
        VirtualViewHolder vh = new OrderConfirmActivityAdapter.VirtualViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderConfirmActivityAdapter.VirtualViewHolder holder, int position) {

        holder.tv_shopname.setText("轻式自营");

        // A new manager and nested adapter are made on each bind, so the nested list's state is
        // not kept across rebinds; the nested adapter gets the group's rows list itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rv_item.setLayoutManager(linearLayoutManager);

        OrderConfirmActivity_rv_item_Adapter itemAdapter = new OrderConfirmActivity_rv_item_Adapter(mContext, mEntityList.get(position).getRows());
        holder.rv_item.setAdapter(itemAdapter);
        holder.rl_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        // Recycled holders keep their EditText and its listeners, so without removing the old
        // watcher typing would also write into the bean the row showed before.
        if (holder.liuyanWatcher != null) {
            holder.tv_liuyan.removeTextChangedListener(holder.liuyanWatcher);
        }
        // The new watcher is stored in the holder so the next bind of this holder can remove it.
        holder.tv_liuyan.addTextChangedListener(holder.liuyanWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes on every edit to the position captured at bind time, so the bean always
                // holds the box's latest text.
                mEntityList.get(position).setRemark(s.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        if (mEntityList != null) {
            return mEntityList.size();
        } else {
            return 0;
        }
    }

    class VirtualViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_youhuiquan;
        private RelativeLayout rl_coupon;
        private TextView tv_shopname;
        private RecyclerView rv_item;
        private TextView tv_peisong;
        private EditText tv_liuyan;
        /**
         * The watcher now attached to tv_liuyan, null until the holder's first bind.
         */
        private TextWatcher liuyanWatcher;

        public VirtualViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_youhuiquan = (TextView) itemView.findViewById(R.id.tv_youhuiquan);
            rl_coupon = (RelativeLayout) itemView.findViewById(R.id.rl_coupon);
            tv_shopname = (TextView) itemView.findViewById(R.id.tv_shopname);
            rv_item = (RecyclerView) itemView.findViewById(R.id.rv_item);
            tv_peisong = (TextView) itemView.findViewById(R.id.tv_peisong);
            tv_liuyan = (EditText) itemView.findViewById(R.id.tv_liuyan);
        }
    }
}
