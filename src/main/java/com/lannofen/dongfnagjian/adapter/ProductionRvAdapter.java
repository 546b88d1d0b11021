/*
 * Shows a preview of up to ten works and, when there are at least ten, an eleventh "more" row that
 * opens MoreWorksActivity. getItemCount caps the count, and getItemViewType marks position 10 as
 * LASTPOSITION, which onCreateViewHolder turns into a LastViewHolder from last_item_layout. Every
 * other position gets the normal ViewHolder, which loads the images and opens
 * ProductionParticularsActivity on tap. Both screens receive the detailID given at construction.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.MoreWorksActivity;
import com.lannofen.dongfnagjian.activity.ProductionParticularsActivity;
import com.lannofen.dongfnagjian.bean.ProductionBean;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 * 作品列表
 */
public class ProductionRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mcontext;
    private List<ProductionBean.ProductionItem> dataList;
    private AppPreferences mappPreferences;
    private String detailID;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than NORMALPOSITION yields the "more" row.
     */
    private int NORMALPOSITION = 102;
    private int LASTPOSITION = 101;

    public ProductionRvAdapter(Activity activity, List<ProductionBean.ProductionItem> dataList, AppPreferences mappPreferences, String detailID) {
        this.detailID = detailID;
        this.mcontext = activity;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == NORMALPOSITION) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.production_rv_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } else {
            view = LayoutInflater.from(mcontext).inflate(R.layout.last_item_layout, parent, false);
            LastViewHolder lastViewHolder = new LastViewHolder(view);
            return lastViewHolder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class, which onCreateViewHolder chose from the view type.
        if (holder instanceof ViewHolder) {
            ViewHolder mholedr = (ViewHolder) holder;
            mholedr.setData(position);
        } else {
            LastViewHolder mLastViewHolder = (LastViewHolder) holder;
            mLastViewHolder.setData(position);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the list at 11 rows. For example, 25 works give 11 rows: rows 0 to 9 show works and
        // row 10 is the "more" row. Exactly 10 works also give 11 rows, while 7 works give 7 rows
        // and no "more" row.
        if (dataList.size() >= 10) {
            return 11;
        }
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 10 is the "more" row; with fewer than 10 works the count never reaches it.
        if (position == 10) {
            return LASTPOSITION;
        }
        return NORMALPOSITION;
    }

    public class LastViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_item;

        public LastViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
        }

        /**
         * The position is not used; binding only sets the tap handler that opens MoreWorksActivity
         * with detailID.
         */
        public void setData(int position) {
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(mcontext, MoreWorksActivity.class);
                    intent.putExtra("detailID", detailID);
                    mcontext.startActivity(intent);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item;
        private CircleImageView iv_icon;
        private RoundAngleImageView2 iv_poster;
        private TextView tv_title;
        private TextView tv_name;
        private TextView tv_zan;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_poster = itemView.findViewById(R.id.iv_poster);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_zan = itemView.findViewById(R.id.tv_zan);
        }

        public void setData(final int position) {
            // An empty or null shareImg becomes a null path, so Picasso shows the presenter
            // placeholder in the icon.
            Picasso.get().load(TextUtils.isEmpty(dataList.get(position).getShareImg()) ? null : dataList.get(position).getShareImg()).placeholder(R.mipmap.presenter).into(iv_icon);
            tv_title.setText(dataList.get(position).getDescription());
            tv_zan.setText(dataList.get(position).getPointNum());
            // getIsVd must be non-null here because equals is called on it.
            if (dataList.get(position).getIsVd()
                    .equals("2")) {

                // The frame option is in microseconds, so 1000000 picks the frame one second in
                // when shareImg is a video.
                RequestOptions options = new RequestOptions()
                        .frame(1000000L)//在1000000微秒时
                        .centerCrop()
                        .error(R.mipmap.jiazai_21)
                        .placeholder(R.mipmap.jiazai_21);
                // The options apply to this single load only.
                Glide.with(mcontext)
                        .load(dataList.get(position).getShareImg())
                        .apply(options)
                        .into(iv_poster);

            } else if (!TextUtils.isEmpty(dataList.get(position).getShareImg())) {
                // Only the first of the comma-separated URLs in shareImg is shown. A null or empty
                // shareImg shows the placeholder.
                Picasso.get().load(dataList.get(position).getShareImg().split(",")[0]).placeholder(R.mipmap.jiazai_21).into(iv_poster);
            } else {
                // Clears any Glide request left on this recycled view from an earlier row, so it
                // cannot later replace the placeholder Picasso sets.
                Glide.with(mcontext).clear(iv_poster);
                Picasso.get().load((String) null).placeholder(R.mipmap.jiazai_21).into(iv_poster);
            }
            // The tap sends the bound item's shareId as "ShareId" and the adapter's detailID to
            // ProductionParticularsActivity.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(mcontext, ProductionParticularsActivity.class);
                    intent.putExtra("ShareId", dataList.get(position).getShareId());
                    intent.putExtra("detailID", detailID);
                    mcontext.startActivity(intent);
                }
            });

        }
    }

}
