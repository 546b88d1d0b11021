/*
 * Fills the nested grid inside each right-hand category row. Every cell loads a child category's
 * icon with Glide and shows its cateName. Tapping a cell opens SearchClassifyActivity, passing the
 * shown name and the category id as the extras "searchName" and "cateId". The RequestOptions built
 * once in the constructor show the same placeholder image while loading, when the icon URL is
 * null, and when loading fails.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.SearchClassifyActivity;
import com.lannofen.dongfnagjian.bean.CommodityClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类介绍:商品分类 右侧分类内部网格适配器
 */
public class CommodityClassifyRightItemAdapter extends RecyclerView.Adapter<CommodityClassifyRightItemAdapter.ViewHolder>{
    private Context mcontext;
    private RequestOptions options;
    /**
     * Holds the constructor's list after a cast, so the caller has to pass an ArrayList or the
     * constructor throws ClassCastException. The list is kept by reference, not copied.
     */
    public ArrayList<CommodityClassifyBean.CommodityClassifyChlid> beanList;

    public CommodityClassifyRightItemAdapter(Context mcontext, @Nullable List<CommodityClassifyBean.CommodityClassifyChlid> list) {
        this.mcontext = mcontext;
        this.beanList = (ArrayList<CommodityClassifyBean.CommodityClassifyChlid>) list;
        // These options are built once per adapter and reused for every cell's image request.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)    //等待时的图片
                .fallback(R.mipmap.ceshi_pic_icon)       //url为空的时候,显示的图片
                .error(R.mipmap.ceshi_pic_icon); //加载失败显示的图片
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_right_item_layout, null, false);
        ViewHolder viewHolder =new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        ImageView mImageView;
        private LinearLayout ll_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            mImageView = itemView.findViewById(R.id.img);
            ll_item = itemView.findViewById(R.id.ll_item);
        }

        public void setData(int position) {
            // Glide.with(mcontext) binds requests to the constructor's context rather than to the
            // cell's own view.
            Glide.with(mcontext).load(beanList.get(position).getIcon()).apply(options).into(mImageView);
            tv_name.setText(beanList.get(position).getCateName());

            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mcontext, SearchClassifyActivity.class);
                    // The search name is read back from the TextView set during this bind, so it
                    // equals this cell's cateName.
                    intent.putExtra("searchName", tv_name.getText().toString());
                    // The id is looked up again at click time using the position captured when the
                    // cell was bound.
                    intent.putExtra("cateId", beanList.get(position).getCateId());
                    mcontext.startActivity(intent);
                }
            });
        }
    }

}
