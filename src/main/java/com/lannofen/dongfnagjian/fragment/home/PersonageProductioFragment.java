/*
 * Shows a three-column grid seeded with three blank PersonageProductionBean entries, with
 * pull-to-refresh and manual load more, both routed to addData. addData asks for the order list of
 * the stored telephone number with order_status 6. The answer is not parsed, so the grid keeps its
 * seeded entries, and a success only hides ll_default and closes the indicators. Tapping
 * tv_goshopping posts MainActivityEvent(1), as the commodity fragment does.
 */
package com.lannofen.dongfnagjian.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.PersonageRvAdapter;
import com.lannofen.dongfnagjian.bean.PersonageProductionBean;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonageProductioFragment extends BaseFragment {
    private static final String ARG = "arg";
    private RecyclerView recyclerView;
    private PersonageRvAdapter rvAdapter;
    private List<PersonageProductionBean> productionBeans = new ArrayList<>();
    private RefreshLayout smart_refresh;
    private LinearLayout ll_default;
    private TextView tv_goshopping;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.personage_production_list, null);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化
     */
    private void initView(View view) {
        tv_goshopping = (TextView) view.findViewById(R.id.tv_goshopping);
        ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        smart_refresh = (RefreshLayout) view.findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(true);
        // Auto load more is off, so a load more starts only when the user pulls past the end.
        smart_refresh.setEnableAutoLoadMore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                addData(true);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                addData(false);
            }
        });
        // Three blank entries give the grid one full row of three cells before any request. The
        // adapter receives this list together with appPreferences.
        productionBeans.add(new PersonageProductionBean());
        productionBeans.add(new PersonageProductionBean());
        productionBeans.add(new PersonageProductionBean());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rvAdapter = new PersonageRvAdapter(getContext(), productionBeans,appPreferences);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(rvAdapter);
        tv_goshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                EventBusUtils.post(new MainActivityEvent(1));
            }
        });
        // First request on creation. isRefresh does not change the request, so this is the same
        // call a pull sends.
        addData(true);
    }

    private int page = 1;
    private int uppage = 1;
    private boolean isrefreshpage;
    private int totlesize = 0;

    public void addData(boolean isRefresh) {
        final RequestParams params = new RequestParams();
        // The number is read from appPreferences under "telephone", and an empty default is sent
        // when it is missing.
        params.put("mobile", appPreferences.getString("telephone", ""));
        params.put("order_status", 6);
        Http.getTemp("http://shop.example/api/v1/order/list", params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                // Any successful body hides ll_default, and VdsAgent.onSetViewVisibility is given
                // the same GONE change.
                ll_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                // Both indicators are finished after 500 ms, whichever one started the request.
                smart_refresh.finishLoadMore(500);
                smart_refresh.finishRefresh(500);
            }
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                // A failure closes the indicators the same way and leaves ll_default and the grid
                // unchanged.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }
}
