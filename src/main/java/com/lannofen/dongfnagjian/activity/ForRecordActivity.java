/*
 * Shows the member's exchange records in a RecyclerView, with pull-to-refresh and load-more paging
 * of 10 rows. initData attaches ForRecordAdapter and loads the first page. Refresh resets page to
 * 1 and bumps listVersion, load-more advances page, and both go through getRecordList. Each
 * request captures its page and version. A reply then replaces the list if it was for page 1,
 * appends otherwise, and is ignored if a refresh started after the request was sent.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.ForRecordAdapter;
import com.lannofen.dongfnagjian.bean.ForRecordBean;
import com.lannofen.dongfnagjian.bean.RecordListBeans;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 */
public class ForRecordActivity extends BaseActivity  {


    private TextView tv_title;
    private LinearLayout ll_return;
    private RecyclerView rv_record;
    private List<ForRecordBean> forRecordBeans = new ArrayList<>();
    private RecordListBeans beans;
    private int page = 1;
    /**
     * Refresh counter; replies tagged with an older value are discarded.
     */
    private int listVersion = 0;
    private SmartRefreshLayout smart_refresh;
    ForRecordAdapter adapter;
    @Override
    public void setContentView() {
        setContentView(R.layout.for_record_layout);
    }

    @Override
    public void initViews() {
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        rv_record = (RecyclerView) findViewById(R.id.rv_record);
        ll_return =(LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("兑换记录");
    }

    @Override
    public void initData() throws IOException {
        beans  = new RecordListBeans();
        forRecordBeans.add(new ForRecordBean());
        forRecordBeans.add(new ForRecordBean());
        LinearLayoutManager linearLayoutManager  = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_record.setLayoutManager(linearLayoutManager);
        adapter = new ForRecordAdapter(mContext,beans.getRows(),appPreferences);
        rv_record.setAdapter(adapter);
        getRecordList();
    }


    @Override
    public void initListeners() {
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableRefresh(true);
        // Load-more fires only on an explicit pull-up.
        smart_refresh.setEnableAutoLoadMore(false);

        ll_return.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Incrementing before the request marks every reply still in flight as stale.
                listVersion++;
                getRecordList();
                // The request runs asynchronously, so these indicators close after 500 ms whether
                // or not the reply has arrived.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request, so getRecordList captures the new page
                // number.
                page++;
                getRecordList();
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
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
     * 获取兑换记录数据
     */
    private void getRecordList() {
        // Both values are captured because page and listVersion may change before the reply
        // arrives.
        final int requestPage = page;
        final int requestVersion = listVersion;
        RequestParams params = new RequestParams();
        params.put("pageNum",page);
        params.put("pageSize","10");
        // The member id comes from preferences and is empty when none is stored.
        params.put("mbrId",appPreferences.getString("mbrId",""));
        Http.getTemp(Http.RECORDLIST, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                    // Example: a page-3 load-more is in flight with version 0 when the user
                    // refreshes. The version becomes 1, so the late page-3 reply is dropped
                    // instead of being appended after the fresh page 1.
                    if (requestVersion != listVersion) {
                        return;
                    }

                    beans = new Gson().fromJson(response, new TypeToken<RecordListBeans>() {
                    }.getType());
                    // A reply with any other code, or with no rows, leaves the list as it is.
                    if (beans.getCode() == 200 && beans.getRows() != null && beans.getRows().size() > 0){
                        if (requestPage == 1) {
                            // requestPage holds the page used for this request.
                            adapter.setData(beans.getRows());
                        } else {
                            adapter.addData(beans.getRows());
                        }
                    }


            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

            }
        });
    }


}
