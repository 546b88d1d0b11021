/*
 * Shows a paged vertical feed of health posts from the SHOWHEALTHY endpoint, with pull-down
 * refresh, pull-up paging and a placeholder when the first page is empty. onCreateView finds the
 * views, then attaches listeners, then builds the adapter and fires the first request, and each
 * step relies on the one before it. pushIssue is the one loader. Refresh and the HealthilyEvent
 * subscriber reset mPage to 1 first, while load-more increments it. The response callback then
 * reads mPage to decide whether to replace or append.
 */
package com.lannofen.dongfnagjian.fragment.healthily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lannofen.dongfnagjian.activity.UpLoadPhoteActivity;
import com.lannofen.dongfnagjian.adapter.Fragment_Healthily_Adapter;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;
import com.lannofen.dongfnagjian.event.HealthilyEvent;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.view.SpaceItemDecorationBottom;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smart_refresh;
    private Fragment_Healthily_Adapter photoAdapter;
    /**
     * Empty list given to the adapter when it is built.
     */
    private List<TrendsInMomentsBean> trends = new ArrayList<>();
    private LinearLayout ll_default;
    private TextView tv_goshopping;
    /**
     * One-based page number sent as pageNum. The success callback also reads it to tell a first
     * page (replace) from a later page (append).
     */
    private int mPage = 1;
    private Context mcontext;
    private  int type;

    public AllFragment() {
    }

    /**
     * A type of 1 makes every request send isChoicely 1, and any other value sends 0.
     */
    public AllFragment(Context context, int type) {
        this.mcontext = context;
        this.type=type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.all_fragment_layout, container, false);
        initViews(view);
        initListeners(view);
        initData(view);

        return view;
    }

    private void initViews(View view) {
        // Subscribes to HealthilyEvent. onDestroy removes the subscription.
        EventBusUtils.register(this);
        recyclerview = view.findViewById(R.id.recyclerview);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(true);
        // Load-more runs only on an explicit pull-up, not automatically when the list reaches its
        // end.
        smart_refresh.setEnableAutoLoadMore(false);
        ll_default = view.findViewById(R.id.ll_default);
        tv_goshopping=view.findViewById(R.id.tv_goshopping);
    }

    /**
     * Reloads from page 1, as a pull-down refresh does, so the response replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firstLoadNewsInfo(HealthilyEvent message) {
            mPage = 1;
            pushIssue(true);
    }

    private void initListeners(View view) {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the callback replace the list and check again whether
                // to show the empty placeholder.
                mPage = 1;
                pushIssue(true);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage is incremented before the request, so pageNum carries the next page. After
                // page 1 this sends pageNum 2, and any rows returned are appended.
                mPage++;
                pushIssue(false);
            }
        });
        tv_goshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO VdsAgent, then opens the upload screen with a
                // fixed title and an empty id.
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                intent.putExtra("titleName", "晒健康");
                intent.putExtra("id", "");
                intent.setClass(getContext(), UpLoadPhoteActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    private void initData(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Bottom spacing between feed items, 10 dp converted to pixels for the current device.
        SpaceItemDecorationBottom spaceItemDecorationBottom = new SpaceItemDecorationBottom(0, DeviceUtils.dpToPixel(getActivity(), 10));
        recyclerview.setLayoutManager(linearLayoutManager);
        photoAdapter = new Fragment_Healthily_Adapter(getActivity(), trends, appPreferences);
        recyclerview.addItemDecoration(spaceItemDecorationBottom);
        recyclerview.setAdapter(photoAdapter);
        // First load. mPage is still 1 here, so the result replaces the list.
        pushIssue(true);

    }

    public void pushIssue(boolean isRefresh) {
        RequestParams params = new RequestParams();
        if (type==1) {
            params.put("isChoicely", 1);
        }else {
            params.put("isChoicely", 0);
        }
        // The member id comes from stored preferences and falls back to an empty string when none
        // is saved.
        params.put("mbrId",appPreferences.getString("mbrId",""));
        params.put("pageNum", mPage);
        params.put("pageSize", 10);
        Http.getTemp(Http.SHOWHEALTHY, params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Only the rows array of the response object is parsed. A missing rows key
                    // throws JSONException, which skips every view update below.
                    List<TrendsInMomentsBean> datas = new Gson().fromJson(jsonObject.getJSONArray("rows").toString(), new TypeToken<List<TrendsInMomentsBean>>() {
                    }.getType());
                    // On page 1 with rows, the list is shown and the adapter data is replaced. On
                    // page 1 with no rows, the list is hidden and the placeholder is shown. A
                    // later page only appends, and only when it returned rows.
                    if (mPage == 1) {
                        if (datas.size() > 0) {
                            recyclerview.setVisibility(View.VISIBLE);
                            // Each visibility change is mirrored to VdsAgent so the analytics SDK
                            // sees the same view state.
                            VdsAgent.onSetViewVisibility(recyclerview, View.VISIBLE);
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            photoAdapter.setData(datas);
                        } else {
                            recyclerview.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(recyclerview, View.GONE);
                            ll_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                        }
                    } else {
                        if (datas.size() > 0) {
                            photoAdapter.addData(datas);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both indicators are closed after 500 ms because one callback serves refresh and
                // load-more alike. The failure path below does the same, so neither spinner is
                // left running.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);

            }
        });

    }


    @Override
    public void onDestroy() {
        // Ends the EventBus subscription made in initViews, before the base teardown.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
