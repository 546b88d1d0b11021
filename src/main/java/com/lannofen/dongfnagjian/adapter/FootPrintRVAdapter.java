/*
 * Lists the goods inside one footprint group, showing the image, title and market price for each
 * item. When the edit flag is set, each row shows a checkbox instead of the cart icon. Toggling
 * the checkbox writes the state into the item's `ischeck` field. Each bind reads that field back,
 * so the ticks survive scrolling and recycling.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.FootprintActivityBean;

import java.util.List;

public class FootPrintRVAdapter extends RecyclerView.Adapter<FootPrintRVAdapter.ViewHolder> {
    private List<FootprintActivityBean.ManCircelDataListItem> mEntityList;
    private Context mContext;
    /**
     * Edit flag fixed at construction. The outer adapter builds a new instance per bind, so a mode
     * change reaches these rows only when the outer row is rebound.
     */
    private boolean isClick;


    public FootPrintRVAdapter(Context aContext, List<FootprintActivityBean.ManCircelDataListItem> entityList,
                              boolean isecl) {
        mEntityList = entityList;
        mContext = aContext;
        isClick = isecl;
    }

    public int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public FootPrintRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_item_attention_goods, parent, false);
        return new FootPrintRVAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FootPrintRVAdapter.ViewHolder holder, int position) {

        FootprintActivityBean.ManCircelDataListItem model = mEntityList.get(position);
        // Glide loads the thumbnail into the recycled image view, replacing whatever the holder
        // showed before.
        Glide.with(mContext).load(model.getThumb()).into(holder.img_);

        holder.tv_name.setText(model.getTitle());
        holder.tv_price.setText((model.getMarketprice()));
        // Detach the listener of a recycled holder before restoring the state
        holder.cb_attention.setOnCheckedChangeListener(null);
        // The tick comes from the item's own `ischeck`, so a reused view shows this item's state
        // and not the previous one's.
        holder.cb_attention.setChecked(model.ischeck);
        // Edit mode shows the checkbox and hides the cart icon; normal mode does the reverse. The
        // `VdsAgent` calls report each visibility change to the GrowingIO tracking SDK.
        if (isClick) {
            holder.cb_attention.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.cb_attention, View.VISIBLE);
            holder.img_cart.setVisibility(View.GONE);
        } else {
            holder.cb_attention.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.cb_attention, View.GONE);
            holder.img_cart.setVisibility(View.VISIBLE);
        }

        // Installed only after the restore above, so restoring the state does not write back into
        // the item. Later user taps update the item at the position captured at bind time.
        holder.cb_attention.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                VdsAgent.onCheckedChanged(this, compoundButton, ischeck);
                mEntityList.get(position).setIscheck(ischeck);

            }
        });

    }

    @Override
    public int getItemCount() {
        // No null check: the list given by the outer adapter must be non-null.
        return mEntityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_price;
        public TextView tv_name;
        public ImageView img_;
        public ImageView img_cart;
        public CheckBox cb_attention;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_ = itemView.findViewById(R.id.img_);
            cb_attention = itemView.findViewById(R.id.cb_attention);
            img_cart = itemView.findViewById(R.id.img_cart);
        }
    }
}
