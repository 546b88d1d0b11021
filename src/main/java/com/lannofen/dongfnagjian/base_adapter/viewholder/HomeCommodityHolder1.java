/*
 * Binds one home-page goods item into a grid cell, the same way as HomeCommodityHolder, except
 * that a tap opens CommodityDetailsActivity1. setData writes the sale price, a title with the "自营"
 * image marker, a "成交…人" sales line and the first goods image. It then makes the image a square
 * sized from the screen width, which it reads through the Activity held since construction.
 * bindItemView ignores the position and the extra int and forwards only the bean.
 */
package com.lannofen.dongfnagjian.base_adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CommodityDetailsActivity1;
import com.lannofen.dongfnagjian.app.TSApplication;
import com.lannofen.dongfnagjian.base_adapter.CommonViewHolder;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.span.CenteredImageSpan;
import com.lannofen.dongfnagjian.utils.Utils;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

public class HomeCommodityHolder1 extends CommonViewHolder<FragmentHomeGoodsBean.HomeGoodsChild> {
    private LinearLayout ll_commodity;
    private TextView tv_name, tv_price, tv_sale;
    private RoundAngleImageView iv_icon;
    private RequestOptions options;
    private Activity mactivity;

    public HomeCommodityHolder1(View view, Activity activity) {
        super(view);
        // The Activity reference is used only for its WindowManager, to measure the screen on each
        // bind.
        this.mactivity = activity;
        this.options = new RequestOptions().placeholder(R.mipmap.jiazai_21)//正在加载中的图片
                .fallback(R.mipmap.jiazai_21) //url为空的时候,显示的图片
                .error(R.mipmap.jiazai_21);//图片加载失败后，显示的图片
        ll_commodity = (LinearLayout) view.findViewById(R.id.ll_commodity);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        iv_icon = (RoundAngleImageView) view.findViewById(R.id.iv_icon);
        tv_sale = (TextView) view.findViewById(R.id.tv_sale);
    }

    @Override
    public void setData(FragmentHomeGoodsBean.HomeGoodsChild bean) {
        super.setData(bean);
        //价格
        tv_price.setText(bean.getSalePrice());
        String title = "自营 " + bean.getGoodsTitle();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
        CenteredImageSpan span = new CenteredImageSpan(context,R.mipmap.ziying);
        // The span covers indices 0 to 2 of "自营 " plus the title, which are the two marker
        // characters, so the CenteredImageSpan for R.mipmap.ziying is drawn there and the title
        // text is left as it is.
        spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_name.setText(spannableString);
        //销量
        tv_sale.setText("成交" + bean.getSalesSum() + "人");
        String img = bean.getGoodsImg();
        // Replacing "|" with "," lets one split handle both separators; for "x.png|y.png", imgs is
        // {"x.png", "y.png"} and x.png is loaded.
        String[] imgs = img.replace("|", ",").split(",");
        Glide.with(TSApplication.getContext()).load(imgs[0]).apply(options).into(iv_icon);

        //获取屏幕的宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        mactivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        //获取屏幕的高度
        int height = outMetrics.heightPixels;
        // Each side is width / 2 minus the converted 22 dp, so on a 720 px screen the square is
        // 360 px minus that amount; the same value is used for width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((width / 2) - Utils.dip2px(context, 22.0f), (width / 2) - Utils.dip2px(context, 22.0f));
        iv_icon.setLayoutParams(layoutParams);
        ll_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(context, CommodityDetailsActivity1.class);
                // The bean captured here is the one bound in this setData call, so each rebind
                // points the click at the item now shown.
                intent.putExtra("goods_id", bean.getGoodsId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void bindItemView(int position, FragmentHomeGoodsBean.HomeGoodsChild bean, int i) {
        setData(bean);
    }
}
