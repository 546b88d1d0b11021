/*
 * Works the same way as a row adapter for GoodsCategoryBean items but inflates
 * goods_category_vertical_layout for each entry in dataList. onBindViewHolder passes the position
 * to ViewHolder.setData, which only wires a click on the ll_commodity container. Nothing from the
 * bean is copied into the row. Each tap is reported to VdsAgent and then launches
 * CommodityDetailsActivity with an Intent carrying no extras, so the opened screen cannot tell
 * which row was chosen.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CommodityDetailsActivity;
import com.lannofen.dongfnagjian.bean.GoodsCategoryBean;
import com.lannofen.dongfnagjian.view.OnRecyclerviewItemClickListener;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class GoodsCategory_Vertical_RVAdapter extends RecyclerView.Adapter<GoodsCategory_Vertical_RVAdapter.ViewHolder> {
    //设置点击事件
    private OnRecyclerviewItemClickListener mclickListener;
    private Context mcontext;
    private List<GoodsCategoryBean> dataList;
    private AppPreferences mappPreferences;
    private RequestOptions options;
    public GoodsCategory_Vertical_RVAdapter(Context mcontext,List<GoodsCategoryBean> dataList, AppPreferences mappPreferences) {
        this.mcontext=mcontext;
        this.dataList=dataList;
        this.mappPreferences=mappPreferences;
        // One stock image covers the loading, null-model and failed-load cases.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)//设置pleasehoder的时候显示
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_commodity;
        public ViewHolder(View view) {
            super(view);
            ll_commodity = (LinearLayout) view.findViewById(R.id.ll_commodity);
        }

        public void setData(final int position) {
                    // A fresh listener replaces the old one at each bind, and it ignores position,
                    // so every row launches an identical Intent.
                    ll_commodity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            mcontext.startActivity(new Intent(mcontext,    CommodityDetailsActivity.class));
                        }
                    });
                }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached here; RecyclerView attaches the holder's view when it lays out
        // the row.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.goods_category_vertical_layout, null,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,  int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the constructor's list at the moment of asking; the owner must
        // mutate that list and call a notify method itself.
        return dataList.size();
    }
}
