/*
 * Shows an array of image URLs in a RecyclerView, with one ImageView row per array entry. Each
 * bind loads the URL at that index into the row's image with Picasso and shows the loading
 * placeholder until the download finishes.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;

import net.grandcentrix.tray.AppPreferences;

public class AllcommentRvItemAdapter extends RecyclerView.Adapter<AllcommentRvItemAdapter.ViewHolder> {


    public Context mcontext;
    public String[] beanList;

    public AllcommentRvItemAdapter(Context mcontext, String[] beanList, AppPreferences appPreferences) {
        this.mcontext = mcontext;
        this.beanList = beanList;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_image_pager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Picasso.get().load(beanList[position]).placeholder(R.mipmap.jiazai_21).into(holder.iv_01);

    }

    @Override
    public int getItemCount() {
        // A null array throws here, so callers must pass at least an empty array.
        return beanList.length;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_01;

        public ViewHolder(View itemView) {
            super(itemView);
            // The image view is found under the id iv_price in the shared commodity pager layout.
            iv_01 = itemView.findViewById(R.id.iv_price);
        }
    }


}
