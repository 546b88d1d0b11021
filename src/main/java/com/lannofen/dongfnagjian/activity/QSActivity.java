/*
 * Shows a vertical list of news items fetched from a fixed endpoint through QSRvAdapter. initData
 * attaches the adapter before the first request, so the response handler can always hand data to
 * it. Pull-to-refresh repeats the same request, load-more is disabled, and the ll_default
 * placeholder appears whenever the response holds no items.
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
import com.lannofen.dongfnagjian.adapter.QSRvAdapter;
import com.lannofen.dongfnagjian.bean.MessageBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QSActivity extends BaseActivity {

    private LinearLayout ll_title;
    private LinearLayout ll_return;
    private TextView tv_title;
    private RecyclerView rv_activity;
    /**
     * This list is handed to the adapter at construction; later results reach the adapter through
     * setData rather than through this field.
     */
    private List<MessageBean.MessageList> qsActivityBeans = new ArrayList<>();
    private QSRvAdapter adapter;
    private SmartRefreshLayout smart_refresh;
    private LinearLayout ll_default;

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
        ll_default = findViewById(R.id.ll_default);
        tv_title.setText("轻式生活");
        ll_title.setBackgroundResource(R.color.bg_gray);

        smart_refresh = findViewById(R.id.smart_refresh);
        // With load-more off, the load-more listener only closes its indicator.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setEnableAutoLoadMore(false);
    }

    @Override
    public void initData() throws IOException {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_activity.setLayoutManager(linearLayoutManager);
        // The adapter must exist before getMessage runs, because onSuccess calls adapter.setData.
        adapter = new QSRvAdapter(mActivity,qsActivityBeans,appPreferences);
        rv_activity.setAdapter(adapter);

        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes after 500 ms whether or not the new request has
                // finished.
                smart_refresh.finishRefresh(500);
                getMessage();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smart_refresh.finishLoadMore(500);
            }
        });

        // The first load runs once here, after the adapter and both listeners are in place.
        getMessage();

    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if(id == R.id.ll_return){
            finish();
        }
    }

    //通知列表
    public void getMessage(){
        RequestParams params = new RequestParams();
        // The request sends no parameters, and the handler shows "请求中..." while it is pending.
        Http.getTemp("http://news-api.example/api/v1/news/list",params, new MyTextAsyncResponseHandler(mContext,"请求中...") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                MessageBean messageBean = new Gson().fromJson(str,new TypeToken<MessageBean>() {}.getType());
                //数据更新
                adapter.setData(messageBean.getData());
                // A null or zero-length list shows the placeholder; one or more items hide it.
                if(messageBean.getData()!=null&&messageBean.getData().size()>0){
                    ll_default.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                }else{
                    ll_default.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the list and the placeholder are left as they were.
                super.onFailure(error);

            }
        });
    }
}
