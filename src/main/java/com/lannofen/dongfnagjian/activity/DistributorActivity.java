/*
 * Screen for applying to become a distributor: the apply panel is shown first, and tapping the
 * bottom button swaps it for a status panel. The result message in the status panel is chosen
 * once, in initData, from the type field. The distributor link posts a MainActivityEvent with
 * argument 1 on the event bus instead of opening anything locally.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.utils.EventBusUtils;

import java.io.IOException;

/**
 * 申请分销商
 */
public class DistributorActivity extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_distributor, tv_title, tv_result, tv_bottom;
    private RelativeLayout rl_apply_for, rl_status;
    private ImageView iv_icon;
    /**
     * As an int field it starts at 0, which selects the first message in initData.
     */
    private int type; // 0-成功 1-审核中 其他-不符合条件

    @Override
    public void setContentView() {
        setContentView(R.layout.distributor_layout);
    }

    @Override
    public void initViews() {
        rl_apply_for = (RelativeLayout) findViewById(R.id.rl_apply_for);
        rl_status = (RelativeLayout) findViewById(R.id.rl_status);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        tv_distributor = (TextView) findViewById(R.id.tv_distributor);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("申请经销商");
        tv_result = (TextView) findViewById(R.id.tv_result);
    }

    @Override
    public void initData() throws IOException {
        // Chooses the status text once: 0 gives the success text, 1 gives the pending-review text,
        // and any other value, for example 2, gives the not-eligible text.
        if (type == 0) {
            tv_result.setText("恭喜您成为轻式特邀代理商！");
        } else if (type == 1) {
            tv_result.setText("感谢您的支持，请耐心等待审核...");
        } else {
            tv_result.setText("您暂不符合申请分销商的条件");
        }
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_distributor.setOnClickListener(this);
        tv_bottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_distributor:
                // Posts to the event bus rather than navigating here, so the effect depends on
                // whichever subscriber handles MainActivityEvent.
                EventBusUtils.post(new MainActivityEvent(1));
                break;
            case R.id.tv_bottom:
                // Each visibility change is paired with a VdsAgent.onSetViewVisibility call for
                // the same view and value. The apply panel is hidden and the status panel is shown
                // in its place.
                rl_apply_for.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_apply_for, View.GONE);
                rl_status.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_status, View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
