/*
 * Lists the member's coupons with status 1: onCreateView inflates the layout and calls initData,
 * which sets up the list and pull-to-refresh and sends the first request. Each reply from USERCARD
 * is parsed into a DiscountBean, toggles the ll_default placeholder by whether data is empty, and
 * installs a new UseCouponAdapter on the list.
 */
package com.lannofen.dongfnagjian.my_coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.UseCouponAdapter;
import com.lannofen.dongfnagjian.bean.DiscountBean;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import net.grandcentrix.tray.AppPreferences;

/**
 * The "已使用" (used) tab: the member's coupons queried with useStatus 1, shown with UseCouponAdapter.
 */
public class CouponFragmentUnused extends BaseFragment {
    private View inflate;
    private RecyclerView recyclerview;
    private DiscountBean discountBeans;
    private UseCouponAdapter couponAdapter;
    private LinearLayout ll_default;
    private SmartRefreshLayout smart_refresh;

    public static Fragment getInstance(int position) {
        CouponFragmentUnused couponFragment = new CouponFragmentUnused();
        // The fragment gets an empty Bundle; position is not stored in it.
        couponFragment.setArguments(new Bundle());
        return couponFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_my_coupon, container, false);
        initData();
        return inflate;
    }

    private void initData() {
        // Sets the preferences here because postCardIndex reads mbrId from them.
        appPreferences = new AppPreferences(getActivity());
        recyclerview = ((RecyclerView) inflate.findViewById(R.id.recyclerview));
        ll_default = ((LinearLayout) inflate.findViewById(R.id.ll_default));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        smart_refresh = ((SmartRefreshLayout) inflate.findViewById(R.id.smart_refresh));
        smart_refresh.setEnableAutoLoadMore(false);
        // Load-more is turned off, so only a pull-down refresh reloads the list.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                postCardIndex();
                // The refresh spinner closes right after the request is sent, not when its reply
                // arrives.
                smart_refresh.finishRefresh();
            }
        });
        postCardIndex();
    }

    public void postCardIndex() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        // An int value works because RequestParams is a raw map.
        requestParams.put("useStatus", 1);

        // The empty loading message means no progress dialog is shown.
        Http.getTemp(Http.USERCARD, requestParams, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                discountBeans = new Gson().fromJson(s, DiscountBean.class);
                // No coupons gives size 0, which shows the placeholder and hides nothing else.
                int visibility = discountBeans.getData().size() > 0 ? View.GONE : View.VISIBLE;
                ll_default.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(ll_default, visibility);
                // A new adapter is built for each reply instead of updating the old one.
                couponAdapter = new UseCouponAdapter(getActivity(), discountBeans.getData(), appPreferences);
                recyclerview.setAdapter(couponAdapter);
            }
        });
    }
}
