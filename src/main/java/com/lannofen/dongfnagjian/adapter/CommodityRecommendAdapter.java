/*
 * Binds recommended goods cards, each showing a price, a title prefixed with a centred badge
 * image, a sales-count line and the first product image. Each card's image is sized as a square of
 * half the screen width minus 22dp. The constructor takes an Activity because onBindViewHolder
 * reads the display metrics from its window manager.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.app.TSApplication;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.span.CenteredImageSpan;
import com.lannofen.dongfnagjian.utils.Utils;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class CommodityRecommendAdapter extends RecyclerView.Adapter<CommodityRecommendAdapter.ViewHolder> {
    private Context mcontext;
    private Activity mActivity;
    private List<FragmentHomeGoodsBean.HomeGoodsChild> dataList;
    private RequestOptions options;
    private AppPreferences mappPreferences;
    /**
     * The same Activity is stored twice: as a Context for inflating views and building spans, and
     * as an Activity for reaching the window manager.
     */
    public CommodityRecommendAdapter(Activity mcontext, List<FragmentHomeGoodsBean.HomeGoodsChild> dataList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.mActivity = mcontext;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)    //等待时的图片
                .fallback(R.mipmap.ceshi_pic_icon)       //url为空的时候,显示的图片
                .error(R.mipmap.ceshi_pic_icon); //加载失败显示的图片
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.home_commodity_rv_adapter, null, false);
        ViewHolder viewHolder =new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData();
        holder.tv_price.setText(dataList.get(position).getSalePrice());

        // The prefix is two characters plus a space.
        String goodsTitle = "自营 " + dataList.get(position).getGoodsTitle();
        SpannableStringBuilder builder = new SpannableStringBuilder(goodsTitle);
        CenteredImageSpan span = new CenteredImageSpan(mcontext, R.mipmap.ziying);
        // Span 0..2 covers exactly the two prefix characters and draws the ziying icon in their
        // place. The space that follows stays as a gap before the title.
        builder.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tv_name.setText(builder);

        holder.tv_sale.setText("成交" + dataList.get(position).getSalesSum() + "人");
        // goodsImg may separate URLs with "|" or ","; pipes become commas so that one split
        // handles both, and only the first URL is shown. Example: "a.jpg|b.jpg" becomes ["a.jpg",
        // "b.jpg"], so a.jpg is loaded.
        String[] list = dataList.get(position).getGoodsImg().replace("|", ",").split(",");
        // Loading through the application context ties the request to the application, not to this
        // Activity's lifecycle.
        Glide.with(TSApplication.getContext()).load(list[0]).apply(options).into(holder.iv_icon);

        // The metrics are read again on every bind. Example: if the screen is 1080 px wide and
        // dip2px returns 66 for 22dp, the image becomes a 474 by 474 px square.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeigh = dm.heightPixels;
        holder.iv_icon.setLayoutParams(new LinearLayout.LayoutParams((mScreenWidth / 2 )- Utils.dip2px(mcontext, 22.0F), (mScreenWidth / 2 )- Utils.dip2px(mcontext, 22.0F)));

        holder.ll_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_sale;
        private RoundAngleImageView iv_icon;
        public LinearLayout ll_commodity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_commodity = itemView.findViewById(R.id.ll_commodity);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_sale = itemView.findViewById(R.id.tv_sale);
        }

        public void setData() {

        }
    }
}
