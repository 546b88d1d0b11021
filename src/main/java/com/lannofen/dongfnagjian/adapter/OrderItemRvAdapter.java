/*
 * Shows the one item of a single order in a one-row RecyclerView inside an order list: title,
 * spec, count, price and image. The constructor stores the OrderDataItem, the Tray preferences and
 * an isAllOrder flag, which ViewHolder.setData reads on bind. When SKU info is missing, the spec
 * text is blanked and the placeholder image is shown instead. On every path the price is built as
 * "￥" plus the real price, with the sign and the last three characters drawn at 70%.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.OrderDataBean;

import net.grandcentrix.tray.AppPreferences;

public class OrderItemRvAdapter extends RecyclerView.Adapter<OrderItemRvAdapter.ViewHolder> {


    private boolean misAllOrder;
    private Context mcontext;
    public OrderDataBean.OrderDataItem beanList;
    private AppPreferences mappPreferences;

    /**
     * The context is kept as a plain Context and is not cast. Nothing in this class starts
     * activities.
     */
    public OrderItemRvAdapter(Context context, OrderDataBean.OrderDataItem beanList, AppPreferences appPreferences, boolean isAllOrder) {
        this.misAllOrder = isAllOrder;
        this.mappPreferences = appPreferences;
        mcontext = context;
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Because the parent is null, the root's layout_* attributes from the XML are not applied
        // at inflation.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_item_layout, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        // There is always one row, and setData ignores the position it is given.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView img_goods;
        private TextView tv_goods_title;
        private TextView tv_goods_attr;
        private TextView tv_num;
        private TextView tv_price;

        public ViewHolder(View view) {
            super(view);
            this.img_goods = view.findViewById(R.id.img_goods);
            this.tv_goods_title = view.findViewById(R.id.tv_goods_title);
            this.tv_goods_attr = view.findViewById(R.id.tv_goods_attr);
            this.tv_num = view.findViewById(R.id.tv_num);
            this.tv_price = view.findViewById(R.id.tv_price);


        }

        public void setData(int position) {
            tv_goods_title.setText(beanList.getGoodsName());
            // SKU info may be null here, so the spec text is cleared rather than left showing a
            // recycled value.
            if (beanList.getSkuInfo() != null) {
                tv_goods_attr.setText(beanList.getSkuInfo().getSkuName());
            } else {
                tv_goods_attr.setText("");
            }
            tv_num.setText("x" + beanList.getBuyCount());
            // The flag picks between nested price-formatting paths. The text they produce is the
            // same.
            if (misAllOrder) {
                if (!TextUtils.isEmpty(mappPreferences.getString("isstart", "")) && mappPreferences.getString("isstart", "").equals("1")) {
                    String mString = "￥" + beanList.getRealPrice();
                    SpannableStringBuilder style = new SpannableStringBuilder(mString);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                    RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.7f);
                    // For example, "￥9.90" has length 5, so the span covers 2..5, ".90". A real
                    // price shorter than two characters makes the start negative, and setSpan
                    // throws.
                    style.setSpan(sizeSpan2, mString.length() - 3, mString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    style.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_price.setText(style);
                } else {
                    String mString = "￥" + beanList.getRealPrice();
                    SpannableStringBuilder style = new SpannableStringBuilder(mString);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                    RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.7f);
                    style.setSpan(sizeSpan2, mString.length() - 3, mString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    style.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_price.setText(style);
                }
                if (beanList.getSkuInfo() != null) {
                    Picasso.get().load(beanList.getSkuInfo().getSpecImg()).placeholder(R.mipmap.jiazai_21).into(img_goods);
                } else {
                    // With no SKU info, the placeholder resource itself is loaded, so the image
                    // view is always reset on bind.
                    Picasso.get().load(R.mipmap.jiazai_21).placeholder(R.mipmap.jiazai_21).into(img_goods);
                }
            } else {
                String mString = "￥" + beanList.getRealPrice();
                SpannableStringBuilder style = new SpannableStringBuilder(mString);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.7f);
                // This is the same formatting as above: the last three characters and the currency
                // sign are shrunk to 70%.
                style.setSpan(sizeSpan2, mString.length() - 3, mString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                style.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_price.setText(style);
                if (beanList.getSkuInfo() != null) {
                    Picasso.get().load(beanList.getSkuInfo().getSpecImg()).placeholder(R.mipmap.jiazai_21).into(img_goods);
                } else {
                    // As above, a missing SKU loads the placeholder itself rather than leaving the
                    // image from an earlier bind.
                    Picasso.get().load(R.mipmap.jiazai_21).placeholder(R.mipmap.jiazai_21).into(img_goods);
                }
            }
        }
    }

}
