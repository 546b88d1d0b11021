/*
 * Shows a fixed withdrawal-status layout whose two buttons, tv_finish and ll_return, both close
 * the screen; initData loads nothing.
 */
package com.lannofen.dongfnagjian.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;

import java.io.IOException;

public class WithdrawStatusActivity extends BaseActivity {
    private TextView tv_finish, tv_title;
    private ImageView iv_status_title;
    private LinearLayout ll_return;

    @Override
    public void setContentView() {
        setContentView(R.layout.withdraw_status_layout);
    }

    @Override
    public void initViews() {
        tv_finish = findViewById(R.id.tv_finish);
        iv_status_title = findViewById(R.id.iv_status_title);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        // #60000000 is ARGB black with alpha 0x60, that is 96 of 255, giving a translucent dark
        // fill behind the status image.
        iv_status_title.setBackgroundColor(Color.parseColor("#60000000"));
    }

    @Override
    public void initData() throws IOException {

    }

    @Override
    public void initListeners() {
        tv_finish.setOnClickListener(this);
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both cases call finish, so either button has the same effect.
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.ll_return:
                finish();
                break;
        }
    }
}
