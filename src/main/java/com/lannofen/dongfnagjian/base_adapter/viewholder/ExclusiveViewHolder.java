/*
 * Binds one "exclusive" home-page goods item to its row: the first goods image is loaded through
 * Glide into a rounded image view, the title and sale price are shown, and the market price is
 * drawn with a strike-through. bindItemView only forwards the bean to setData, so every rebind
 * fills the views again and reattaches both listeners. Tapping the row opens
 * ActivityProjectActivity from the application context; it is the same screen for every item, and
 * no goods data is passed to it.
 */
package com.lannofen.dongfnagjian.base_adapter.viewholder;

import android.content.Intent;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.ActivityProjectActivity;
import com.lannofen.dongfnagjian.app.TSApplication;
import com.lannofen.dongfnagjian.base_adapter.CommonViewHolder;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

/**
 * @Description 专属款
 */

public class ExclusiveViewHolder extends CommonViewHolder<FragmentHomeGoodsBean.HomeGoodsChild> {
    private RoundAngleImageView iv_icon;
    private TextView tv_name, tv_price, tv_original;
    private LinearLayout ll_commodity;
    private RequestOptions options;

    public ExclusiveViewHolder(View view) {
        super(view);
        // One set of request options is built per holder and reused on every bind; the same
        // drawable covers loading, a null URL and a failed load.
        this.options = new RequestOptions().placeholder(R.mipmap.jiazai_21)//正在加载中的图片
                .fallback(R.mipmap.jiazai_21) //url为空的时候,显示的图片
                .error(R.mipmap.jiazai_21);//图片加载失败后，显示的图片
        iv_icon = (RoundAngleImageView) view.findViewById(R.id.iv_icon);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_original = (TextView) view.findViewById(R.id.tv_original);
        ll_commodity = (LinearLayout) view.findViewById(R.id.ll_commodity);

    }

    @Override
    public void bindItemView(int mposition, FragmentHomeGoodsBean.HomeGoodsChild bean, int i) {
        setData(bean);
    }

    @Override
    public void setData(FragmentHomeGoodsBean.HomeGoodsChild bean) {
        super.setData(bean);

        String img = bean.getGoodsImg();
        // Image URLs may be separated by "|" or ",", so every "|" becomes a comma before
        // splitting; "a.jpg|b.jpg,c.jpg" gives three entries, and only the first is loaded.
        String[] imgs1 = img.replace("|", ",").split(",");
        Glide.with(TSApplication.getContext()).load(imgs1[0]).apply(options).into(iv_icon);
        tv_name.setText(bean.getGoodsTitle());
        tv_price.setText(bean.getSalePrice());
        tv_original.setText(bean.getMarketPrice());
        // The strike-through marks the market price as the former price next to the sale price.
        tv_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间加线
        //点击跳转
        ll_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();
                // Starting an activity from the application context rather than an Activity needs
                // FLAG_ACTIVITY_NEW_TASK; the second flag keeps the opened task out of the recents
                // list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.setClass(TSApplication.getContext(), ActivityProjectActivity.class);
                TSApplication.getContext().startActivity(intent);
            }
        });
        ll_commodity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch listener hands each event back to the row's own onTouchEvent and
                // returns its result, so pressed state and the click listener above still work.
                return ll_commodity.onTouchEvent(motionEvent);
            }
        });
    }
}
