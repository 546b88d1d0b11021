/*
 * An activity whose lifecycle hooks are all empty: it sets no layout, views, listeners or data,
 * and its click handler only passes the click to VdsAgent.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.IOException;

public class RestaurantManagementActivity extends BaseActivity {


    @Override
    public void setContentView() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() throws IOException {

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
