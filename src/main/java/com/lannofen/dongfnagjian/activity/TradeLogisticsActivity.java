/*
 * Shows the trade logistics screen: a vertical list built from two default-constructed
 * TradeLogisticsBean entries, inside a refresh layout. Pull-to-refresh and load-more only close
 * their indicators after 500 ms without loading anything. The back row finishes the activity.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.TradeLogisticsRvAdapter;
import com.lannofen.dongfnagjian.bean.TradeLogisticsBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 交易物流
 */
public class TradeLogisticsActivity extends BaseActivity {
    private LinearLayout ll_title;
    private RecyclerView rv_activity;
    private LinearLayout ll_return;
    private TextView tv_title;
    private List<TradeLogisticsBean> notificationBeans = new ArrayList<>();
    private SmartRefreshLayout smart_refresh;

    @Override
    public void setContentView() {
        setContentView(R.layout.qs_layout);
    }

    @Override
    public void initViews() {
        ll_title = findViewById(R.id.ll_title);
        rv_activity = findViewById(R.id.rv_activity);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("交易物流");
        ll_title.setBackgroundResource(R.color.bg_gray);
        smart_refresh = findViewById(R.id.smart_refresh);
        // Load-more is available, but only on an explicit pull, because auto load-more is turned
        // off.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(false);
    }

    @Override
    public void initData() throws IOException {
        // Two empty beans give the adapter two rows; nothing else in this class fills or changes
        // the list.
        notificationBeans.add(new TradeLogisticsBean());
        notificationBeans.add(new TradeLogisticsBean());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_activity.setLayoutManager(layoutManager);
        // No field refers to the adapter, so only the RecyclerView holds it.
        TradeLogisticsRvAdapter activityRvAdapter = new TradeLogisticsRvAdapter(mActivity, notificationBeans, appPreferences);
        rv_activity.setAdapter(activityRvAdapter);

        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh loads nothing and only closes its indicator after 500 ms.
                smart_refresh.finishRefresh(500);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more does the same, so the list never grows past its two rows.
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the back row has a case; any other click routed here does nothing.
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;

        }
    }
}
