package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;

import java.io.IOException;

/**
 * After-sales application screen. It only sets its title and a click listener on the return row,
 * and initData loads nothing.
 */
public class ApplyForAfterSalesActivity extends BaseActivity{

    private LinearLayout ll_return;
    private TextView tv_title;

    @Override
    public void setContentView() {
        setContentView(R.layout.apply_for_after_sales_layout);
    }

    @Override
    public void initViews() {

        ll_return      = findViewById(R.id.ll_return);
        tv_title       = findViewById(R.id.tv_title);

        tv_title.setText("申请售后");

    }

    @Override
    public void initData() throws IOException {

    }

    @Override
    public void initListeners() {
        // this works as the listener because onClick below overrides the BaseActivity click
        // handler.
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ll_return:

                break;
        }
    }
}
