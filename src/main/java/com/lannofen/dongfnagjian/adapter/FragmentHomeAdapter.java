/*
 * Shows a row of home-page category entries, each with an icon and a navigation title. Glide loads
 * each icon and shows one mipmap while loading, when the URL is null and when loading fails.
 * Clicking an entry does nothing else here: it passes the entry's position to the supplied
 * `OnRecyclerviewItemClickListener`, and the caller looks up the banner it stands for.
 */
package com.lannofen.dongfnagjian.adapter;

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
import com.lannofen.dongfnagjian.bean.FragmentBanner;
import com.lannofen.dongfnagjian.view.OnRecyclerviewItemClickListener;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class FragmentHomeAdapter extends RecyclerView.Adapter<FragmentHomeAdapter.ViewHolder> {

    private List<FragmentBanner.BannerBean> dataList;
    private Context mcontext;
    private AppPreferences mappPreferences;
    private RequestOptions options;
    private OnRecyclerviewItemClickListener mclickListener;


    /**
     * Takes an `Activity` and keeps it as a Context for inflating rows and for Glide. The click
     * listener must be non-null, because every click calls it.
     */
    public FragmentHomeAdapter(Activity mcontext, List<FragmentBanner.BannerBean> dataList, AppPreferences mappPreferences,OnRecyclerviewItemClickListener mclickListener) {
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
        this.mclickListener = mclickListener;

        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    @NonNull
    @Override
    public FragmentHomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView's LayoutManager supplies the item's
        // layout params. The root's layout_width and layout_height are not resolved against the
        // list.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.fragment_flexo_adapter, null, false);
        return new FragmentHomeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentHomeAdapter.ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // No null check: the list given to the constructor must be non-null, and nothing here
        // replaces it later.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_content;
        private LinearLayout ll_category;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_category = itemView.findViewById(R.id.ll_category);
        }

        /**
         * Binds the icon and title for one entry and sets a click listener that holds this bind's
         * position, so a recycled holder reports the entry it currently shows.
         */
        public void setData(int position) {
            Glide.with(mcontext)
                    .load(dataList.get(position).getIcon())
                    .apply(options).into(iv_icon);
            tv_content.setText(dataList.get(position).getNavigTitle());
            ll_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Only the position is forwarded; the caller must index its own copy of the
                    // same list to find the banner that was tapped.
                    mclickListener.setItemClickListener(position);


                }
            });



        }
    }


}
