/*
 * Shows the screen reached after a top-up, with three actions. tv_issue, relabelled "完成" (done),
 * closes the screen, tv_recharge opens a new RechargeActivity, and tv_shopping posts a
 * MainActivityEvent with the value 1 through EventBusUtils.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.utils.EventBusUtils;

import java.io.IOException;

public class RechargeSuccessActivity extends BaseActivity {

    private ImageView iv_status_title;
    private TextView tv_title,tv_shopping,tv_recharge,tv_issue;
    private LinearLayout ll_return;
    @Override
    public void setContentView() {
        setContentView(R.layout.recharge_success_layout);
    }

    @Override
    public void initViews() {
        tv_shopping=findViewById(R.id.tv_shopping);
        tv_recharge=findViewById(R.id.tv_recharge);
        tv_issue=findViewById(R.id.tv_issue);
        tv_title=findViewById(R.id.tv_title);
        ll_return=findViewById(R.id.ll_return);
        iv_status_title= findViewById(R.id.iv_status_title);
        iv_status_title.setBackgroundColor(Color.parseColor("#60000000"));
        tv_issue.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) tv_issue, View.VISIBLE);
        // Hiding the usual back row leaves tv_issue as the only on-screen way to close this
        // screen.
        ll_return.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) ll_return, View.GONE);
        tv_issue.setText("完成");
    }

    @Override
    public void initListeners() {
        tv_recharge.setOnClickListener(this);
        tv_shopping.setOnClickListener(this);
        tv_issue.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {

    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.tv_issue:
                finish();
                break;
            case R.id.tv_recharge:
                // Starts a fresh RechargeActivity on top without finishing this screen.
                startActivity(new Intent(mContext,RechargeActivity.class));
                break;
            case R.id.tv_shopping:
                // Posts the event without finishing this activity, so the screen stays open; what
                // happens next depends on the event's subscribers.
                EventBusUtils.post(new MainActivityEvent(1));
                break;
        }
    }
}
