/*
 * Shows a grid of ProductionItem works, each row with an icon, title, like count and a square
 * poster, and opens ProductionParticularsActivity for the tapped work. onCreateViewHolder always
 * builds the normal ViewHolder from production_particulars_rv_layout, so each holder it creates
 * binds through ViewHolder.setData. dataList is shared with callers: setDataList swaps the
 * reference and redraws everything, while addAll appends to it and reports only the new range. The
 * detailID given at construction is sent with every tap.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.lannofen.dongfnagjian.activity.ProductionParticularsActivity;
import com.lannofen.dongfnagjian.bean.ProductionBean;
import com.lannofen.dongfnagjian.utils.Utils;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 * 作品详情列表
 */
public class ProductionParticularsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mcontext;
    private List<ProductionBean.ProductionItem> dataList;
    private AppPreferences mappPreferences;
    /**
     * Sent unchanged as the "detailID" extra of every detail screen this adapter opens.
     */
    private String detailID;
    private int NORMALPOSITION = 102;
    private int LASTPOSITION = 101;

    public ProductionParticularsRvAdapter(Activity activity, List<ProductionBean.ProductionItem> dataList, AppPreferences mappPreferences, String detailID) {
        this.detailID = detailID;
        this.mcontext = activity;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
    }

    /**
     * Keeps the passed list itself, so later changes the caller makes to that list show up in this
     * adapter.
     */
    public void setDataList(List<ProductionBean.ProductionItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addAll(List<ProductionBean.ProductionItem> data, boolean isNotifyDataSet) {
        // Null or empty input is ignored, with no notify.
        if (data != null && data.isEmpty() == false) {

            dataList.addAll(data);
            if (isNotifyDataSet) {
                try {
                    int size = data.size();
                    // The start index is the old size: e.g. 4 items plus 3 new gives size 7, so
                    // rows 4 to 6 are reported as inserted.
                    notifyItemRangeInserted(dataList.size() - size, size);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    notifyDataSetChanged();//如果添加刷新时抛异常，则由系统确定刷新
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mcontext).inflate(R.layout.production_particulars_rv_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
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
        return dataList.size();
    }

    public class LastViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_item;

        public LastViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
        }

        public void setData(int position) {

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item;
        private CircleImageView iv_icon;
        private RoundAngleImageView iv_poster;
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
            // An empty or null shareImg becomes a null path, so Picasso shows the jiazai_21
            // placeholder instead of loading.
            Picasso.get().load(TextUtils.isEmpty(dataList.get(position).getShareImg()) ? null : dataList.get(position).getShareImg()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
            tv_title.setText(dataList.get(position).getDescription());
            tv_zan.setText(dataList.get(position).getPointNum());
            // getIsVd must be non-null here because equals is called on it.
            if (dataList.get(position).getIsVd().equals("2")) {
                // Glide's frame option is in microseconds, so 1000000 picks the frame one second
                // in when shareImg is a video; centerCrop fills the poster.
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
                // shareImg may hold comma-separated URLs, and only the first is shown. A null or
                // empty shareImg shows the placeholder.
                Picasso.get().load(dataList.get(position).getShareImg().split(",")[0]).placeholder(R.mipmap.jiazai_21).into(iv_poster);
            } else {
                // A recycled view may still have a Glide request from an earlier row. Clearing it
                // stops that request from later replacing the placeholder Picasso sets here.
                Glide.with(mcontext).clear(iv_poster);
                Picasso.get().load((String) null).placeholder(R.mipmap.jiazai_21).into(iv_poster);
            }
            DisplayMetrics metric = new DisplayMetrics();
            // The screen metrics are read on every bind to size the poster.
            mcontext.getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;
            int height = metric.heightPixels;
            // Makes the poster a square whose side is half the screen width minus
            // Utils.dip2px(mcontext, 22); e.g. a 1080-pixel-wide screen gives 540 minus that pixel
            // value.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width / 2 - Utils.dip2px(mcontext, 22), width / 2 - Utils.dip2px(mcontext, 22));
            iv_poster.setLayoutParams(linearParams);
            // The tap reads the item at the position captured at bind time and sends its shareId
            // as the "ShareId" extra.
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
