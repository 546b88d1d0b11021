/*
 * Binds a list of image URL strings, one per item. Each URL is loaded with Picasso into the item's
 * ImageView, and a placeholder shows until the image arrives.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;

import java.util.ArrayList;
import java.util.List;

public class CommodityPagerAdapter extends RecyclerView.Adapter<CommodityPagerAdapter.ViewHolder>{
    public Context mcontext;
    public ArrayList<String> beanList;
    public CommodityPagerAdapter(Context mcontext, @Nullable List<String> list) {
        this.mcontext = mcontext;
        // The cast requires an ArrayList; the list is kept by reference, so changes the caller
        // makes to it show after a refresh.
        this.beanList = (ArrayList<String>) list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_image_pager1, parent, false);
        ViewHolder viewHolder =new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Picasso cancels any earlier request on the same ImageView when into is called again, so
        // a recycled item does not later show an older URL's image.
        Picasso.get().load(beanList.get(position)).placeholder(R.mipmap.jiazai_21).into(holder.iv_price);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * The holder is static because it needs nothing from the adapter instance.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_price = itemView.findViewById(R.id.iv_price);
        }
    }
}
