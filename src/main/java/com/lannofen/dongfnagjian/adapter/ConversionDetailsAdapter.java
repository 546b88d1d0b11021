/*
 * Shows goods entries whose rows display a Picasso-loaded gallery image, the sale count, the price
 * and the name. Tapping a row opens CommodityDetailsActivity with that entry's goods id. The list
 * comes from the constructor, and setDataList swaps it and redraws every row. Binding and the
 * click handler both read the list by position, so it must stay in step with what RecyclerView
 * last bound.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lannofen.dongfnagjian.bean.DetailsGoodsBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class ConversionDetailsAdapter extends RecyclerView.Adapter<ConversionDetailsAdapter.ViewHolder> {

    private Context mcontext;

    private List<DetailsGoodsBean> dataList;

    private AppPreferences mappPreferences;

    private RequestOptions options;

    public ConversionDetailsAdapter(Context context, List<DetailsGoodsBean> list, AppPreferences appPreferences) {
        mcontext = context;
        dataList = list;
        mappPreferences = appPreferences;
        // These Glide options use one drawable for the placeholder, the fallback when the model is
        // null, and the error case.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    public void setDataList(List<DetailsGoodsBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the root's layout_ attributes are not turned
        // into layout params. RecyclerView supplies its default params when it adds the view.
        View inflate = LayoutInflater.from(mcontext).inflate(R.layout.conversion_details_rv_layout, null, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_commodity;

        private RoundAngleImageView iv_icon;

        private TextView tv_name;

        private TextView tv_energy;

        private TextView tv_sale;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_commodity = itemView.findViewById(R.id.ll_commodity);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_energy = itemView.findViewById(R.id.tv_energy);
            tv_sale = itemView.findViewById(R.id.tv_sale);
        }

        public void setData(final int position) {
            // Picasso loads the URL asynchronously and shows jiazai_21 until it arrives. Calling
            // into() on a rebound view cancels that view's earlier request, so a recycled row does
            // not get a stale image.
            Picasso.get().load(dataList.get(position).getGoods_gallery_1()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
            // The count is concatenated between the two literals, so a sale value of 12 shows as
            // "已抢12人".
            tv_sale.setText("已抢" + dataList.get(position).getSale() + "人");
            tv_energy.setText(dataList.get(position).getPro_price());
            tv_name.setText(dataList.get(position).getGoods_name());
            // A fresh listener is set on each bind. The entry is looked up when the row is
            // clicked, not when it is bound.
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(mcontext, CommodityDetailsActivity.class);
                    // The goods id is sent to the details screen under the extra key "goods_id".
                    intent.putExtra("goods_id", dataList.get(position).getGoods_id());
                    mcontext.startActivity(intent);
                }
            });
        }
    }

}
