/*
 * Binds one selectable goods row inside a personal product list and lets the user toggle whether
 * it is chosen. setData shows the first goods image through Picasso, a market price whose "￥" sign
 * and last three characters are shrunk, the sales count and the title. The bean's isIsselect flag
 * decides whether the "已选" badge is shown and whether the button reads "添加" or "移除". A tap flips
 * that flag on the bean and asks the shared adapter to rebind this position, so the view changes
 * only through a later setData call.
 */
package com.lannofen.dongfnagjian.base_adapter.viewholder;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.PersonageProductionRVAdapter;
import com.lannofen.dongfnagjian.base_adapter.CommonViewHolder;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;

public class PersonageProductionHolder extends CommonViewHolder<FragmentHomeGoodsBean.HomeGoodsChild> {
    private TextView tv_commodityprice2, tv_commoditytag, tv_commodityprice, tv_commodityname, tv_select, tv_isplay, tv_shop_num;
    private ImageView iv_commodity;
    private LinearLayout ll_item;
    public RecyclerView rv_item;
    private PersonageProductionRVAdapter madapter;
    /**
     * Position of the last bound item; the click listener reads it when tapped, not when it is
     * created.
     */
    private int mposition;

    public PersonageProductionHolder(View view, Activity activity, RecyclerView.Adapter adapter) {
        super(view, activity, adapter);
        // The adapter must be a PersonageProductionRVAdapter, because it is cast here and kept so
        // a toggle can refresh this row.
        madapter = (PersonageProductionRVAdapter) adapter;
        tv_commodityprice2 = (TextView) view.findViewById(R.id.tv_commodityprice2);
        tv_commoditytag = (TextView) view.findViewById(R.id.tv_commoditytag);
        iv_commodity = (ImageView) view.findViewById(R.id.iv_commodity);
        tv_shop_num = (TextView) view.findViewById(R.id.tv_shop_num);
        tv_commodityprice = (TextView) view.findViewById(R.id.tv_commodityprice);
        tv_commodityname = (TextView) view.findViewById(R.id.tv_commodityname);
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        tv_isplay = (TextView) view.findViewById(R.id.tv_isplay);
        rv_item = (RecyclerView) view.findViewById(R.id.rv_item);
        ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
    }

    @Override
    public void setData(FragmentHomeGoodsBean.HomeGoodsChild bean) {
        super.setData(bean);
        tv_select.setText("添加");
        String img = bean.getGoodsImg();
        // "|" and "," both separate image URLs; only the first URL is loaded, with the placeholder
        // shown until it arrives.
        String[] imgs = img.replace("|", ",").split(",");
        Picasso.get().load(imgs[0]).placeholder(R.mipmap.jiazai_21).into(iv_commodity);
        String price = "￥" + bean.getMarketPrice();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(price);
        // 缩小￥符号和末尾三个字符
        RelativeSizeSpan sizespan = new RelativeSizeSpan(0.7f);
        // Two separate spans are set because one span object can cover only one range. For
        // "￥128.00", the last three characters ".00" and the "￥" at index 0 are drawn at 70% size,
        // while "128" stays full size. The tail range needs the price text to have at least three
        // characters.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), price.length() - 3, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizespan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_commodityprice.setText(spannableString);
        tv_commoditytag.setText("销量：" + bean.getSalesSum());
        tv_commodityname.setText(bean.getGoodsTitle());
        tv_isplay.setText("已选");
        // Both branches set visibility, label and background, so a reused holder never keeps the
        // state of the item it showed before.
        if (bean.isIsselect()) {
            tv_isplay.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_isplay, View.VISIBLE);
            tv_select.setText("移除");
            tv_select.setBackgroundResource(R.drawable.black_live_shape10);
        } else {
            tv_isplay.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_isplay, View.GONE);
            tv_select.setText("添加");
            tv_select.setBackgroundResource(R.drawable.personage_shape_radius5);
        }
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The flag is changed on the bean itself, and notifyItemChanged makes the adapter
                // run setData again for this row, which swaps the badge, the label and the
                // background.
                bean.setIsselect(!bean.isIsselect());
                madapter.notifyItemChanged(mposition);
            }
        });
    }

    @Override
    public void bindItemView(int i, FragmentHomeGoodsBean.HomeGoodsChild bean, int i1) {
        setData(bean);
        // mposition is assigned after setData, which still works because the listener reads the
        // field only when it is clicked.
        mposition = i;
    }
}
