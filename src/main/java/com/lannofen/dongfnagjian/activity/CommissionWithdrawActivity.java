/*
 * Shows the result of a commission withdrawal: the amount from the "price" extra and the bank
 * account from the "MyWalletInfo" extra, with the success step marked in green. initViews reads
 * both extras and binds the views before initData fills them.
 */
package com.lannofen.dongfnagjian.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.MyWalletBean;

import java.io.IOException;

public class CommissionWithdrawActivity extends BaseActivity {

    private TextView tv_title;
    private LinearLayout ll_return;
    private TextView tv_price, tv_times, tv_card, tv_order_number;
    private View v_02;
    private TextView tv_success, tv_status;
    private TextView charge;
    private MyWalletBean.MyWalletInfo myWalletInfo;
    private String price;
    private TextView tv_total_price;

    @Override
    public void setContentView() {
        setContentView(R.layout.commission_withdraw_layout);
    }

    @Override
    public void initViews() {
        // price is shown as given after a ￥ sign, e.g. "100.00" appears as ￥100.00.
        price = getIntent().getStringExtra("price");
        myWalletInfo = (MyWalletBean.MyWalletInfo) getIntent().getSerializableExtra("MyWalletInfo");
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("提现详情");
        v_02 = findViewById(R.id.v_02);
        tv_success = findViewById(R.id.tv_success);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_status = findViewById(R.id.tv_status);
        tv_price = findViewById(R.id.tv_price);
        charge = findViewById(R.id.charge);
        tv_card = findViewById(R.id.tv_card);
        tv_times = findViewById(R.id.tv_times);
        tv_order_number = findViewById(R.id.tv_order_number);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_title.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        tv_price.setText("￥" + price);
        // Only the last four characters of the account are shown, e.g. an account ending 6789
        // gives the bank address followed by 银行尾号6789; an account shorter than four characters
        // makes substring throw.
        tv_card.setText(myWalletInfo.getBankaddress() + "银行尾号" + myWalletInfo.getBankzh().substring(myWalletInfo.getBankzh().length() - 4));
        // The success label and v_02's background turn green to mark the step as finished.
        tv_success.setTextColor(Color.parseColor("#FF25C589"));
        v_02.setBackgroundResource(R.color.button_green);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                //回退
                break;
        }
    }
}
