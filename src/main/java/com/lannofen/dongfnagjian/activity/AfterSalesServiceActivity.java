/*
 * Shows one order item and offers two kinds of after-sales request. Each button leads to the same
 * application screen with a different type. The item arrives as a serialized FragmentShoppingBean
 * extra. The order id and the item are passed on unchanged, together with the type chosen here.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;

import java.io.IOException;

/**
 * "售后服务" (after-sales service): shows the order item and lets the member choose a refund only
 * or a return with refund, then opens ApplyForAfterSalesActivity.
 */
public class AfterSalesServiceActivity extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_title;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_specs;
    private TextView tv_price;
    private TextView tv_num;
    private LinearLayout ll_refund;
    private LinearLayout ll_return_goods;
    /** Null when the caller only passes order_id. */
    private FragmentShoppingBean shoppingBean;
    /**
     * Read from the "order_id" extra and only forwarded, never shown.
     */
    private String order_id;

    @Override
    public void setContentView() {
        setContentView(R.layout.after_sales_service_layout);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_specs = findViewById(R.id.tv_specs);
        tv_price = findViewById(R.id.tv_price);
        tv_num = findViewById(R.id.tv_num);
        ll_refund = findViewById(R.id.ll_refund);
        ll_return_goods = findViewById(R.id.ll_return_goods);
        tv_title.setText("售后服务");
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        ll_refund.setOnClickListener(this);
        ll_return_goods.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        order_id = getIntent().getStringExtra("order_id");
        shoppingBean = (FragmentShoppingBean) getIntent().getSerializableExtra("FragmentShoppingBean");
        // Without the bean the item views keep whatever the layout gives them.
        if (shoppingBean != null) {
            Glide.with(mContext).load(shoppingBean.getGoods_gallery_1()).into(iv_icon);
            tv_name.setText(shoppingBean.getGoods_name());
            tv_specs.setText(shoppingBean.getAttr_specs());
            // Price and quantity are shown with a prefix. A price of 59.9 reads "￥59.9" and a
            // quantity of 2 reads "x2".
            tv_price.setText("￥" + shoppingBean.getPpro_price());
            tv_num.setText("x" + shoppingBean.getGoods_num());
        }
    }

    @Override
    public void onClick(View v) {
        // The click goes to the analytics agent before it is handled here.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_refund:
                apply("1");
                break;
            case R.id.ll_return_goods:
                apply("2");
                break;
        }
    }

    /** type "1" refund only, "2" return goods and refund. */
    private void apply(String type) {
        Intent intent = new Intent(mContext, ApplyForAfterSalesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order_id", order_id);
        // This may be null when the caller passed only order_id, so the next screen has to cope
        // with a missing item.
        intent.putExtra("FragmentShoppingBean", shoppingBean);
        startActivity(intent);
    }
}
