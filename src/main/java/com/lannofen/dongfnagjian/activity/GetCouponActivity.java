/*
 * Shows the coupon list for the member whose mbrId is stored in AppPreferences. initData creates
 * the preferences and starts the coupon-list and member-info requests. It then builds a vertical
 * RecyclerView whose CouponAdapter starts on an empty list. The coupon response later replaces the
 * adapter data and toggles the ll_default empty view. A broadcast with action "upData" re-runs the
 * coupon request; the receiver registered in initViews is unregistered in onDestroy.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.CouponAdapter;
import com.lannofen.dongfnagjian.bean.DiscountBean;
import com.lannofen.dongfnagjian.bean.UserVipInfoBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class GetCouponActivity extends BaseActivity {
    private LinearLayout llReturn;
    private TextView tvTitle;
    private DiscountBean discountBeans;
    /**
     * Empty initial data for CouponAdapter; later responses reach the adapter through setNewData.
     */
    private List<DiscountBean.DiscountItem> list = new ArrayList<>();
    private RecyclerView recyclerview;
    private TextView tv_more;
    private LinearLayout ll_default;
    private CouponAdapter couponAdapter;

    @Override

    public void setContentView() {
        setContentView(R.layout.get_coupon_my_coupon);
    }

    @Override
    public void initViews() {
        llReturn = (LinearLayout) findViewById(R.id.ll_return);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("领券中心");
        IntentFilter filter = new IntentFilter();
        filter.addAction("upData");
        // The myReceiver field already exists here because field initializers run before
        // initViews; onDestroy unregisters it from the same mContext, so both calls must use that
        // context.
        mContext.registerReceiver(myReceiver, filter);
    }

    @Override
    public void initData() throws IOException {
        // Must be created before the two requests below, since both read mbrId from it; a missing
        // mbrId is sent as an empty string.
        appPreferences = new AppPreferences(mActivity);
        // The request goes out before couponAdapter is assigned a few lines down, so onSuccess
        // relies on the adapter existing by the time the response is delivered.
        getCardIndex();
        getVipUserInfo();
        recyclerview = findViewById(R.id.recyclerview);
        tv_more = findViewById(R.id.tv_more);
        ll_default = findViewById(R.id.ll_default);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setLayoutManager(linearLayoutManager);
        couponAdapter = new CouponAdapter(mContext, list, appPreferences);
        recyclerview.setAdapter(couponAdapter);
    }

    @Override
    public void initListeners() {
        llReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
        }
    }

    /**
     * 优惠券列表
     */
    public void getCardIndex() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp("http://api.example/api/v1/coupon/list", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                discountBeans = new Gson().fromJson(content, new TypeToken<DiscountBean>() {
                }.getType());
                // A null data list leaves the screen as it was: the empty view keeps its
                // visibility and the adapter keeps its previous items.
                if (discountBeans.getData() != null) {
                    // An empty but non-null list shows ll_default and still passes that empty list
                    // to the adapter, clearing any earlier coupons.
                    if (discountBeans.getData().size() > 0) {
                        ll_default.setVisibility(View.GONE);
                        // Each visibility change is also reported to VdsAgent with the same value,
                        // so the paired calls must stay in step.
                        VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                    } else {
                        ll_default.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                    }
                    couponAdapter.setNewData(discountBeans.getData());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取会员信息
     */
    private void getVipUserInfo() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.VIPUSERINFO, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                UserVipInfoBean infoBean = new Gson().fromJson(content, new TypeToken<UserVipInfoBean>() {
                }.getType());
                // The nickname is saved only when the code is 200 and data is present; otherwise
                // any stored nickname is kept.
                if (infoBean.getCode() == 200 && infoBean.getData() != null) {
                    appPreferences.put("nickname", infoBean.getData().getMbrName());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000, 5000);
    }

    /**
     * Any "upData" broadcast reloads the coupons through getCardIndex, with the same mbrId lookup
     * as the first load.
     */
    private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            getCardIndex();
        }
    };

    /**
     * 解除广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(myReceiver);
    }
}
