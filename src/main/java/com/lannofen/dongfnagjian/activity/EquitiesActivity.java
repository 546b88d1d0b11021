/*
 * Shows a static expert-benefits screen with a transparent title bar, a white title and a custom
 * status bar style; the only interaction is the return button, which closes the activity.
 */
package com.lannofen.dongfnagjian.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.status.StatusBarUtil;

import java.io.IOException;

/**
 * 达人权益
 */
public class EquitiesActivity extends BaseActivity {

    private LinearLayout ll_return,ll_title;
    private TextView tv_title;
    private ImageView img_left;

    @Override
    public void setContentView() {
        // The status bar style is applied before the layout is inflated.
        StatusBarUtil.setLightStatusBar(mActivity,false, true);
        setContentView( R.layout.equities_layout );
    }

    @Override
    public void initViews() {
        ll_title = findViewById( R.id.ll_title );
        ll_return = findViewById( R.id.ll_return );
        tv_title = findViewById( R.id.tv_title );
        img_left = findViewById( R.id.img_left );

        tv_title.setText("达人权益");
        tv_title.setTextColor( Color.parseColor( "#ffffff") );
        img_left.setBackgroundResource( R.mipmap.return_icon);
        // A transparent title bar lets the layout's own background show behind the white title and
        // return icon.
        ll_title.setBackgroundResource( R.color.transparent );
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener( this );
    }

    @Override
    public void initData() throws IOException {

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick( this, v );
        switch(v.getId()){
            case R.id.ll_return:
                finish();
                break;

        }
    }
}
