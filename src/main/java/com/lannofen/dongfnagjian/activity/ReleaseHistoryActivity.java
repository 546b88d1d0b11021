/*
 * Shows the member's posted entries as a paged vertical list, with pull-to-refresh, manual
 * load-more, and an empty-state panel that leads to the upload screen. initData builds the adapter
 * and sends the first request. The refresh and load-more listeners set mPage and then call
 * pushIssue. pushIssue copies the page number, asks for ten rows, and on success either replaces
 * or appends the adapter data depending on whether that copy was page 1. mPage is shared between
 * the listeners and the callbacks, and a failed later page rolls it back by one. Jzvd video
 * playback is released on pause and gets the first say on back presses.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.Release_History_Adapter;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.view.SpaceItemDecorationBottom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseHistoryActivity extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_title;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smart_refresh;
    private List<TrendsInMomentsBean> list;
    private Release_History_Adapter photoAdapter;
    /**
     * 1-based page number sent as pageNum; refresh resets it to 1 and load-more raises it before
     * the request.
     */
    private int mPage = 1;
    private LinearLayout ll_default;
    private TextView tv_goshopping;
    @Override
    public void setContentView() {
        setContentView(R.layout.release_history_layout);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("历史发布");
        recyclerview = findViewById(R.id.recyclerview);
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(true);
        // With auto load-more off, a new page loads only when the user pulls past the bottom of
        // the list.
        smart_refresh.setEnableAutoLoadMore(false);
        ll_default = findViewById(R.id.ll_default);
        tv_goshopping = findViewById(R.id.tv_goshopping);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both indicators are closed after 500 ms whatever the request does; a successful
                // response closes them again.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
                // Resetting to 1 makes the callback take its page-1 branch, so the list is
                // replaced rather than appended to.
                mPage = 1;
                // Passes an empty message, while the first load in initData passes a loading text.
                pushIssue(true,"");
            }
        });
        smart_refresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
                // The page is advanced before the request and rolled back if the request or its
                // parsing fails, but not on an empty page, so the next pull asks for the page after that.
                mPage++;
                pushIssue(false,"");
            }
        });
        tv_goshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent  intent = new Intent();
                intent.putExtra("titleName","晒健康");
                intent.putExtra("id","");
                // Opens the upload screen with an empty id and finishes this one, so going back
                // from the upload screen does not return to this list.
                intent.setClass(mContext, UpLoadPhoteActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initData() throws IOException {
        list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        SpaceItemDecorationBottom mDivider = new SpaceItemDecorationBottom(0, DeviceUtils.dpToPixel(mContext,10));
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setFocusable(true);
        recyclerview.setFocusableInTouchMode(true);
        // The adapter starts on the empty list; every later change goes through setData or addData
        // in pushIssue.
        photoAdapter = new Release_History_Adapter(mContext,list, appPreferences);
        recyclerview.addItemDecoration(mDivider);
        recyclerview.setAdapter(photoAdapter);
        // First load: mPage is still 1 here, so the result replaces the adapter data.
        pushIssue(true, "加载中...");
    }

    public void pushIssue(boolean showMsg, String msg) {
        final RequestParams rp = new RequestParams();
        rp.put("mbrId", appPreferences.getString("mbrId", ""));
        rp.put("isChoicely",2);
        rp.put("pageNum", mPage);//第几页
        rp.put("pageSize", 10);//一页多少行
        // Another pull can change mPage before this response arrives, so the callbacks use this
        // copy to choose between replace and append and to decide on rollback.
        final int page = mPage;
        Http.getTemp(Http.SHOWHEALTHY, rp, new MyTextAsyncResponseHandler(mContext, msg) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    //json解析
                    List<TrendsInMomentsBean> list_default = new Gson().fromJson(jsonObject.getJSONArray("rows").toString(), new TypeToken<List<TrendsInMomentsBean>>(){}.getType());
                    if (list_default != null) {
                        if (list_default.size() > 0) {
                            recyclerview.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(recyclerview, View.VISIBLE);
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            // For example, a response for page 1 replaces the list, while a
                            // response for page 3 appends to it.
                            if (page == 1) {
                                photoAdapter.setData(list_default);
                            } else {
                                photoAdapter.addData(list_default);
                            }
                        } else {
                            // An empty later page leaves the current list on screen and keeps
                            // mPage advanced; only an empty page 1 shows the empty-state panel.
                            if (page == 1) {
                                recyclerview.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(recyclerview, View.GONE);
                                ll_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                            }
                        }
                    } else {
                        // When Gson yields null, the empty-state panel is shown whatever the page.
                        recyclerview.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(recyclerview, View.GONE);
                        ll_default.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                    }
                    smart_refresh.finishRefresh(500);
                    smart_refresh.finishLoadMore(500);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Page 1 is never decremented, so mPage cannot fall to 0; for example, a
                    // failed page 3 sets mPage back to 2, and the next pull asks for 3 again.
                    if (page > 1) {
                        mPage--;
                    }
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Same rollback on a network failure; the indicators are left to the 500 ms finish
                // called in the listeners.
                if (page > 1) {
                    mPage--;
                }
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

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If Jzvd.backPress() reports that it handled the press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
