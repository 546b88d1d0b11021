/*
 * Shows the member's coupon list for useStatus 0 in a pull-to-refresh list. onCreateView inflates
 * the layout and calls initData, which starts the coupon request, binds the views and makes
 * pull-to-refresh repeat that request. Each successful response is parsed with Gson into a
 * DiscountBean, shows or hides the empty-state layout depending on whether its data list is empty,
 * and installs a new AllCouponAdapter. Load-more is switched off, so one request supplies the
 * whole list.
 */
package com.lannofen.dongfnagjian.my_coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.AllCouponAdapter;
import com.lannofen.dongfnagjian.bean.DiscountBean;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class CouponFragment extends BaseFragment {
    private View inflate;
    private RecyclerView recyclerview;
    /**
     * Static, so the most recently parsed response is shared by every instance of this class, not
     * kept per fragment.
     */
    static DiscountBean discountBeans;
    AllCouponAdapter couponAdapter;
    private TextView tv_more;
    private LinearLayout ll_default;
    private SmartRefreshLayout smart_refresh;
    private   List<DiscountBean> specItems;
    /**
     * position is not stored and the bundle carries no arguments, so every call yields an
     * identical fresh fragment.
     */
    public static Fragment getInstance(int position) {
        CouponFragment couponFragment = new CouponFragment();
        Bundle bundle = new Bundle();
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_my_coupon, container, false);
        initData();
        return inflate;
    }

    private void initData() {
        appPreferences = new AppPreferences(getActivity());
      // The request starts before the view lookups below, and its success handler uses
      // recyclerview and ll_default, so those fields must be assigned by the time the response is
      // delivered.
      postCardIndex();
        recyclerview = ((RecyclerView) inflate.findViewById(R.id.recyclerview));
        tv_more = ((TextView) inflate.findViewById(R.id.tv_more));
        ll_default = ((LinearLayout) inflate.findViewById(R.id.ll_default));
        smart_refresh = ((SmartRefreshLayout) inflate.findViewById(R.id.smart_refresh));
        specItems = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        smart_refresh.setEnableAutoLoadMore(false);
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {

                // finishRefresh runs right after the request is queued, not when the response
                // arrives, so the indicator closes independently of the reload.
                postCardIndex();
                //结束刷新
                smart_refresh.finishRefresh();

            }
        });
    }

    public void postCardIndex() {

        RequestParams requestParams = new RequestParams();

        requestParams.put("mbrId", appPreferences.getString("mbrId",""));
        // A missing mbrId is sent as an empty string; useStatus 0 selects this list, while
        // CouponFragmentStale sends 2 to the same endpoint.
        requestParams.put("useStatus", 0);

        Http.getTemp("http://coupon-host.example/api/v1/coupon/mylist", requestParams, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Gson gson = new Gson();
                discountBeans = gson.fromJson(s, new TypeToken<DiscountBean>() {
                }.getType());

                // An empty data list shows the ll_default placeholder, and one or more items hide
                // it; each VdsAgent call repeats the visibility change for the GrowingIO SDK.
                if (discountBeans.getData().size() > 0) {

                    ll_default.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_default, View.GONE);

                } else {

                    ll_default.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);

                }

                // A new adapter is built on every response and replaces the old one, so a refresh
                // redraws the whole list.
                couponAdapter = new AllCouponAdapter(getActivity(), discountBeans.getData(),appPreferences);

                recyclerview.setAdapter(couponAdapter);


            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);


            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
