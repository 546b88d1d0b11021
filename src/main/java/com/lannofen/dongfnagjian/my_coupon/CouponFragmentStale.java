/*
 * Shows the member's coupons for useStatus 2 in a pull-to-refresh list with spacing between rows.
 * It follows the same flow as CouponFragment: initData starts the request, binds the views and
 * makes refresh repeat the request. Each successful response toggles the empty-state layout and
 * installs a new OverdueCouponAdapter. Unlike that class, the parsed DiscountBean is an instance
 * field, and the inner SpacesItemDecoration adds a gap under each row.
 */
package com.lannofen.dongfnagjian.my_coupon;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.lannofen.dongfnagjian.adapter.OverdueCouponAdapter;
import com.lannofen.dongfnagjian.bean.DiscountBean;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import net.grandcentrix.tray.AppPreferences;

public class CouponFragmentStale extends BaseFragment {
    private View inflate;
    private RecyclerView recyclerview;
    /**
     * Per instance, unlike the static field in CouponFragment, so separate fragments keep separate
     * responses.
     */
    private DiscountBean discountBeans;
    private OverdueCouponAdapter couponAdapter;
    private LinearLayout ll_default;
    private SmartRefreshLayout smart_refresh;

    /**
     * position is ignored and the bundle is empty.
     */
    public static Fragment getInstance(int position) {
        CouponFragmentStale couponFragment = new CouponFragmentStale();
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
        // Queued before the views are looked up, so the success handler needs recyclerview and
        // ll_default to be assigned by the time the response arrives.
        postCardIndex();
        recyclerview = ((RecyclerView) inflate.findViewById(R.id.recyclerview));
        ll_default = ((LinearLayout) inflate.findViewById(R.id.ll_default));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The value 20 is stored in the decoration; RecyclerView item offsets are measured in
        // pixels.
        recyclerview.addItemDecoration(new SpacesItemDecoration(20));
        recyclerview.setLayoutManager(layoutManager);
        smart_refresh = ((SmartRefreshLayout) inflate.findViewById(R.id.smart_refresh));
        smart_refresh.setEnableAutoLoadMore(false);
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {

                // The refresh indicator closes right after the request is queued, whenever the
                // response returns.
                postCardIndex();
                //结束刷新
                smart_refresh.finishRefresh();
            }
        });
    }

    public void postCardIndex() {

        RequestParams requestParams = new RequestParams();

        requestParams.put("mbrId", appPreferences.getString("mbrId",""));
        // Same endpoint and member id as CouponFragment; only useStatus differs, with 2 here.
        requestParams.put("useStatus", 2);

        Http.getTemp("http://coupon-host.example/api/v1/coupon/mylist", requestParams, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Gson gson = new Gson();
                discountBeans = gson.fromJson(s, new TypeToken<DiscountBean>() {
                }.getType());

                // Zero items show the ll_default placeholder and any items hide it; VdsAgent
                // mirrors each visibility change for the GrowingIO SDK.
                if (discountBeans.getData().size() > 0) {

                    ll_default.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_default, View.GONE);

                } else {

                    ll_default.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);

                }

                // The adapter is replaced on each response, so a refresh redraws all rows.
                couponAdapter = new OverdueCouponAdapter(getActivity(), discountBeans.getData(),   appPreferences);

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

    /**
     * Inner, non-static class, so each instance holds a reference to its enclosing fragment.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Rows get no left or right offset and a 20-pixel gap below, so consecutive rows sit
            // 20 pixels apart.
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 20;
            // Only the row at position 0 has its top offset set explicitly, to 0; other rows keep
            // the top value outRect arrived with.
            if (parent.getChildPosition(view) == 0) {
                outRect.top = 0;
            }
        }

    }
}
