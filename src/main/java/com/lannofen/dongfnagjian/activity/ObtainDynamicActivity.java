/*
 * Shows a list of TodayStepBean records fetched for one mobile number passed in the launching
 * Intent. initViews reads the "Mobile" extra and binds the views. initData attaches
 * ObtainDynamicAdapter to an empty list, turns off item animations and then requests
 * Http.TODAYSTEP with that number. The response handler parses the body as a JSON array and hands
 * the new list to the adapter through setDataList. Refresh and load-more gestures only close their
 * indicators after 500 ms and never repeat the request.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.ObtainDynamicAdapter;
import com.lannofen.dongfnagjian.bean.TodayStepBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 摘取动态
 */
public class ObtainDynamicActivity extends BaseActivity {
    private LinearLayout ll_return;
    private TextView tv_title;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smart_refresh;
    private ObtainDynamicAdapter adapter;
    private List<TodayStepBean> todayStepBeans = new ArrayList<>();
    /**
     * Read from the "Mobile" Intent extra and sent unchanged as the request's "mobile" parameter;
     * getStringExtra gives null when the extra was not supplied.
     */
    private String Mobile;

    @Override
    public void setContentView() {
        setContentView(R.layout.obtain_dynamic_layout);
    }

    @Override
    public void initViews() {
        Mobile = getIntent().getStringExtra("Mobile");
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("摘取动态");
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        //加载是否可用
        smart_refresh.setEnableLoadMore(true);
        //滚动到底部时不自动加载
        smart_refresh.setEnableAutoLoadMore(false);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(ObtainDynamicActivity.this);
        //刷新
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both finish calls run in each callback so whichever indicator is active closes
                // after 500 ms; no request is made here.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
        //加载
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    @Override
    public void initData() throws IOException {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(manager);
        // The adapter starts over the still-empty list; rows appear only once postTodaystep's
        // response is passed in through setDataList.
        adapter = new ObtainDynamicAdapter(mContext,todayStepBeans,appPreferences);
        recyclerview.setAdapter(adapter);

        // Zero durations for add, change, move and remove make data updates appear at once instead
        // of animating.
        recyclerview.getItemAnimator().setAddDuration(0);
        recyclerview.getItemAnimator().setChangeDuration(0);
        recyclerview.getItemAnimator().setMoveDuration(0);
        recyclerview.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        // Runs last, after adapter is assigned, because the success callback calls
        // adapter.setDataList.
        postTodaystep();
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        switch (view.getId()){
            case R.id.ll_return:
                finish();
                break;
        }
    }

    /**
     * 今日步数
     */
    private void postTodaystep() {
        RequestParams params = new RequestParams();
        params.put("mobile", Mobile);
        Http.getTemp(Http.TODAYSTEP, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                // The field is reassigned to the list parsed from a JSON array of TodayStepBean
                // objects, replacing the empty list created with the activity.
                todayStepBeans = new Gson().fromJson(responseString, new TypeToken<List<TodayStepBean>>() {}.getType());
                adapter.setDataList(todayStepBeans);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
