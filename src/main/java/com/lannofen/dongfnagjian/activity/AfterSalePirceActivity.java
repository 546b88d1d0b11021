/*
 * Shows the details of one refund. The refund_id extra is posted to Http.REFUNDDETAIL, and the
 * JSON reply is parsed with Gson into AfterSaleParticularsBean. The reply fills the product,
 * reason and price texts, and Picasso loads the product image. The status field then recolours a
 * three-step progress bar. Nothing is shown from the server until onSuccess runs.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.AfterSaleParticularsBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.Utils;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.io.IOException;

/**
 * 售后金额处理中
 */
public class AfterSalePirceActivity  extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_title;
    /**
     * Read from the launching Intent in initViews; it is the only parameter sent with the detail
     * request.
     */
    private String refund_id;
    private String Refund_status;
    /**
     * Null until the request succeeds; it is assigned and used only inside onSuccess.
     */
    private AfterSaleParticularsBean afterSaleParticularsBeans;
    private TextView tv_top;
    private TextView tv_code;
    private TextView tv_time;
    private TextView tv_price;
    private TextView tv_specification;
    private TextView tv_cause;
    private TextView tv_number;
    private TextView tv_headline;
    private RoundAngleImageView2 iv_picture;
    /**
     * v_01 and v_02 are connectors and iv_01 to iv_03 are step markers; onSuccess paints them
     * green or gray according to the refund status.
     */
    private View v_01;
    private ImageView iv_01;
    private View v_02;
    private ImageView iv_02;
    private ImageView iv_03;
    private TextView tv_total;
    private TextView tv_yue;

    @Override
    public void setContentView() {
        setContentView(R.layout.after_sale_pirce_layout);
    }

    @Override
    public void initViews() {
        // Must be read here because initData, which sends the request, depends on it.
        refund_id = getIntent().getStringExtra("refund_id");
        Refund_status = getIntent().getStringExtra("Refund_status");
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("售后详情");
        tv_top = (TextView) findViewById(R.id.tv_top);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_headline = (TextView) findViewById(R.id.tv_headline);
        iv_picture = (RoundAngleImageView2) findViewById(R.id.iv_picture);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
        tv_cause = (TextView) findViewById(R.id.tv_cause);
        v_01 = (View) findViewById(R.id.v_01);
        v_02 = (View) findViewById(R.id.v_02);
        iv_01 = (ImageView) findViewById(R.id.iv_01);
        iv_02 = (ImageView) findViewById(R.id.iv_02);
        iv_03 = (ImageView) findViewById(R.id.iv_03);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_yue = (TextView) findViewById(R.id.tv_yue);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        getRefunddetail();
    }


    private void getRefunddetail(){
        final RequestParams params=new RequestParams();
        params.put("refund_id",refund_id);
        // The handler is built with mContext and the loading text "请求中..."; onSuccess receives the
        // raw response body as a string.
        Http.postTempJson(Http.REFUNDDETAIL,"",params,new MyTextAsyncResponseHandler(mContext,"请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                //解析的内容赋给实体类
                afterSaleParticularsBeans = gson.fromJson(content, new TypeToken<AfterSaleParticularsBean>() { }.getType());
                tv_headline.setText(afterSaleParticularsBeans.getGoods_name());
                tv_specification.setText(afterSaleParticularsBeans.getAttr_specs());
                // Maps reason codes to text: "1" shows 不想买了, "2" shows 商品包装有损坏, and any other
                // value, such as "3", shows 质量问题.
                if (afterSaleParticularsBeans.getReason().equals("1")){
                    tv_cause.setText("不想买了");
                }else if (afterSaleParticularsBeans.getReason().equals("2")){
                    tv_cause.setText("商品包装有损坏");
                }else{
                    tv_cause.setText("质量问题");
                }
                // The total and the balance line both show the price formatted by
                // Utils.moneyFormat with a ￥ prefix, while tv_price below shows the raw price
                // string.
                tv_total.setText("￥"+ Utils.moneyFormat(afterSaleParticularsBeans.getPrice()));
                tv_yue.setText("￥"+Utils.moneyFormat(afterSaleParticularsBeans.getPrice()));
                tv_number.setText(afterSaleParticularsBeans.getNum());
                tv_price.setText("￥"+afterSaleParticularsBeans.getPrice());
                tv_code.setText(afterSaleParticularsBeans.getTrade_no());
                // The placeholder image is shown while Picasso downloads the product's first
                // gallery image.
                Picasso.get().load(afterSaleParticularsBeans.getGoods_gallery_1()).placeholder(R.mipmap.jiazai_21).into(iv_picture);
                // Status "0" means processing: the first connector and first two markers turn
                // green and the rest gray. Status "1" turns all five green and shows success. Any
                // other status leaves the bar and tv_top as the layout defines them.
                if (afterSaleParticularsBeans.getRefund_status().equals("0")){
                    tv_top.setText("退款处理中");
                    v_01.setBackgroundResource(R.color.green);
                    v_02.setBackgroundResource(R.color.gray);
                    iv_01.setBackgroundResource(R.color.green);
                    iv_02.setBackgroundResource(R.color.green);
                    iv_03.setBackgroundResource(R.color.gray);
                }else if (afterSaleParticularsBeans.getRefund_status().equals("1")){
                    v_01.setBackgroundResource(R.color.green);
                    v_02.setBackgroundResource(R.color.green);
                    iv_01.setBackgroundResource(R.color.green);
                    iv_02.setBackgroundResource(R.color.green);
                    iv_03.setBackgroundResource(R.color.green);
                    tv_top.setText("退款成功");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure is left to the base handler; the screen keeps its layout defaults.
                super.onFailure(error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK, then the only handled id, the back area, closes
        // the screen.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
        }
    }

}
