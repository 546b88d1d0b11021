/*
 * Shows the notification-message screen: a titled page whose RecyclerView lists NotificationBean
 * items through NotificationRvAdapter inside a SmartRefreshLayout. initViews binds the views and
 * must run before initData, because initData uses rv_activity and smart_refresh. initData fills
 * the list with two default-constructed beans, then attaches the adapter and the refresh
 * callbacks. initListeners sends clicks on the return bar and the home text to onClick.
 * Pull-to-refresh and load-more only end after 500 ms and fetch nothing, so the list keeps the
 * same two entries.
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
import com.lannofen.dongfnagjian.adapter.NotificationRvAdapter;
import com.lannofen.dongfnagjian.bean.NotificationBean;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.utils.EventBusUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息
 */
public class NotificationMessageActivity extends BaseActivity {
    private LinearLayout ll_return,ll_default;
    private TextView tv_title;
    private RecyclerView rv_activity;
    private List<NotificationBean> notificationBeans = new ArrayList<>();
    private SmartRefreshLayout smart_refresh;
    private LinearLayout ll_title;
    private TextView tv_home;

    @Override
    public void setContentView() {
        setContentView(R.layout.qs_layout);
    }

    @Override
    public void initViews() {
        tv_home = (TextView) findViewById(R.id.tv_home);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        rv_activity = (RecyclerView) findViewById(R.id.rv_activity);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("通知消息");
        ll_title.setBackgroundResource(R.color.bg_gray);
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(true);
        // Load-more stays enabled but fires only on an explicit pull-up, not when the list is
        // scrolled to its end.
        smart_refresh.setEnableAutoLoadMore(false);
        // ll_default starts hidden, and VdsAgent is given the same visibility on the next line so
        // its record matches the view.
        ll_default.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ll_default, View.GONE);
    }

    @Override
    public void initData() throws IOException {
        notificationBeans.add(new NotificationBean());
        notificationBeans.add(new NotificationBean());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_activity.setLayoutManager(manager);
        NotificationRvAdapter adapter = new NotificationRvAdapter(mActivity, notificationBeans, appPreferences);
        rv_activity.setAdapter(adapter);
        //刷新
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after a 500 ms delay; no data is reloaded, and the
                // load-more callback below does the same for the footer.
                smart_refresh.finishRefresh(500);
            }
        });
        //加载
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    @Override
    public void initListeners() {
        tv_home.setOnClickListener(this);
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the switch, so every click on a
        // registered view is tracked whichever branch runs.
        VdsAgent.onClick(this,view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_home:
                // Posts MainActivityEvent(1) through EventBusUtils and leaves this screen open;
                // handling is left to the event's subscribers.
                EventBusUtils.post(new MainActivityEvent(1));
                break;
        }
    }
}
