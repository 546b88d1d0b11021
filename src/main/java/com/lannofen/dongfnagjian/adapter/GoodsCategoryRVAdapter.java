/*
 * Backs a RecyclerView with one row per GoodsCategoryBean in dataList, each row inflated from
 * goods_category_rv_adapter. onBindViewHolder forwards the position to ViewHolder.setData. That
 * method only attaches a click listener to the row's ll_commodity container, and no bean fields
 * are written into the row. A tap first passes the click to VdsAgent and then starts
 * CommodityDetailsActivity with no extras, so every row opens the same screen.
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

public class GoodsCategoryRVAdapter extends RecyclerView.Adapter<GoodsCategoryRVAdapter.ViewHolder> {
    //设置点击事件
    private OnRecyclerviewItemClickListener mclickListener;
    private Context mcontext;
    private List<GoodsCategoryBean> dataList;
    private AppPreferences mappPreferences;
    private RequestOptions options;
    public GoodsCategoryRVAdapter(Context mcontext,List<GoodsCategoryBean> dataList, AppPreferences mappPreferences) {
        this.mcontext=mcontext;
        this.dataList=dataList;
        this.mappPreferences=mappPreferences;
        // The same stock picture serves as placeholder, fallback and error image.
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
                    // Installed again on every bind; the listener never reads position, so a
                    // recycled row behaves the same whichever item it shows.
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
        // Inflated with attachToRoot false because RecyclerView adds the returned view to the list
        // itself.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.goods_category_rv_adapter, null,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,  int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Follows the list given to the constructor; no setter replaces it, so the owner must
        // change that same list and notify the adapter itself.
        return dataList.size();
    }
}
