/*
 * Lists live broadcasting rooms under a red header with a fixed title, using a RecyclerView backed
 * by LiveStreamingListAdapter. getLiveList fetches the rooms when the views are set up and again
 * on each pull-to-refresh. A response with code "200" either hands the rooms to the adapter or,
 * when the data is empty, swaps the list for the ll_default placeholder. Load-more is switched
 * off, so pull-to-refresh is the only user action that reloads.
 */
package com.lannofen.dongfnagjian.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.lannofen.dongfnagjian.adapter.LiveStreamingListAdapter;
import com.lannofen.dongfnagjian.bean.LiveStreamingListBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DirectBroadcastingRoomActivity extends BaseActivity {
    private SmartRefreshLayout smart_refresh;
    private LinearLayout ll_return;
    private ImageView img_left;
    private LinearLayout ll_title;
    private TextView tv_title;
    private ImageView iv_status_title;
    private RecyclerView live_streaming;
    private LinearLayout ll_default;
    /**
     * Empty list the adapter starts with; fetched rooms reach the adapter through adapter.setData
     * rather than through this list.
     */
    private List<LiveStreamingListBean.LiveStreamingList> listBeans=new ArrayList<>();
    private LiveStreamingListAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.direct_broadcasting_room_layout);
    }

    @Override
    public void initViews() {
        smart_refresh=findViewById(R.id.smart_refresh);
        img_left=findViewById(R.id.img_left);
        iv_status_title=findViewById(R.id.iv_status_title);
        ll_title=findViewById(R.id.ll_title);
        ll_return=findViewById(R.id.ll_return);
        tv_title=findViewById(R.id.tv_title);
        live_streaming=findViewById(R.id.live_streaming);
        ll_default=findViewById(R.id.ll_default);
        ll_title.setBackgroundResource(R.color.red);
        iv_status_title.setBackgroundResource(R.color.directbroad);
        tv_title.setText("直播专区");
        tv_title.setTextColor(Color.parseColor("#ffffff"));
        img_left.setBackgroundResource(R.mipmap.return_icon);
        getLiveList();
    }



    @Override
    public void initData() throws IOException {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        live_streaming.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled by the success callback of getLiveList.
        adapter = new LiveStreamingListAdapter(mActivity, listBeans, appPreferences);
        live_streaming.setAdapter(adapter);


    }

    @Override
    public void initListeners() {
        smart_refresh=findViewById(R.id.smart_refresh);
        // Load-more and auto load-more are disabled, so only pull-to-refresh triggers a new
        // request.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setEnableAutoLoadMore(false);
        ll_return.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getLiveList();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ll_return:
                finish();
                break;
        }
    }
    //获取直播列表
    public void getLiveList(){
        RequestParams params = new RequestParams();
        Http.getTemp("http://smart.example/api/v1/live/list",  params, new MyTextAsyncResponseHandler(mActivity,"") {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                Gson gson = new Gson();
                LiveStreamingListBean streamingListBean  = gson.fromJson(content, new TypeToken<LiveStreamingListBean>(){}.getType());
                // Only code "200" changes the views; any other code leaves the current list or
                // placeholder as they were.
                if (streamingListBean.getCode().equals("200")){
                    // Non-empty data shows the list, hides the placeholder and passes the rooms to
                    // the adapter. Empty data does the reverse and does not touch the adapter, so
                    // its old rows stay behind the hidden list.
                    if (streamingListBean.getData().size()>0) {
                        ll_default.setVisibility(View.GONE);
                        // Each visibility change is mirrored to the GrowingIO agent right after it
                        // is applied.
                        VdsAgent.onSetViewVisibility((View) ll_default, View.GONE);
                        live_streaming.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) live_streaming, View.VISIBLE);
                        adapter.setData(streamingListBean.getData());
                    }else {
                        ll_default.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) ll_default, View.VISIBLE);
                        live_streaming.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility((View) live_streaming, View.GONE);
                    }

                }
                // Both finish calls run after every successful response, whatever the code, so the
                // refresh header always stops.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
            }
            @Override
            public void onFailure(Throwable t)
            {
                super.onFailure(t);
                // Failure also ends the refresh and load-more states, so the indicator stops here
                // too.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
            }
        });
    }


}
