/*
 * Shows a two-column staggered grid of featured health posts, loaded in a single request from the
 * CHOICEHEAL endpoint. onCreateView sets up views, listeners and the adapter, then triggers the
 * first load. Pull-down, pull-up and a posted HealthilyEvent each call pushIssue again. Each
 * response is parsed as one JSON array and replaces the adapter's data, so the fragment keeps no
 * page counter.
 */
package com.lannofen.dongfnagjian.fragment.healthily;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.ChoicenessFragmentAdapter;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;
import com.lannofen.dongfnagjian.event.HealthilyEvent;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.view.StaggeredSpaceItemDecorationBottomRight;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoicenessFragment extends BaseFragment {
    private ChoicenessFragmentAdapter photoAdapter;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smart_refresh;
    private List<TrendsInMomentsBean> trends = new ArrayList<>();
    private View view;
    private Context mcontext;
    public ChoicenessFragment() {
    }

    public ChoicenessFragment(Context context) {
        this.mcontext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.choiceness_fragment_layout, container, false);
        initViews(view);
        initListeners(view);
        initData(view);
        return view;
    }
    /**
     * Reloads on HealthilyEvent with an empty message, unlike the initial load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firstLoadNewsInfo(HealthilyEvent  message) {
        pushIssue(true,"");
    }

    private void initViews(View view) {
        // Registers with EventBus here. onDestroy unregisters.
        EventBusUtils.register(this);
        recyclerview = view.findViewById(R.id.recyclerview);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(false);
    }

    private void initListeners(View view) {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both indicators are set to close after 500 ms before the request is sent, so
                // they stop whether the request succeeds or fails.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
                pushIssue(true,"");
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
                // A pull-up sends the same request as a refresh, so its result replaces the grid
                // instead of extending it.
                pushIssue(false,"");
            }
        });
    }

    private void initData(View view) {
        // Two vertically scrolling columns in which item heights may differ.
        StaggeredGridLayoutManager recyclerlinearLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        StaggeredSpaceItemDecorationBottomRight staggeredSpaceItemDecorationBottomRight=new StaggeredSpaceItemDecorationBottomRight(0,DeviceUtils.dpToPixel(getActivity(),7));
        recyclerview.setLayoutManager(recyclerlinearLayoutManager);
        photoAdapter = new ChoicenessFragmentAdapter(getActivity(),trends,appPreferences);
        recyclerview.setAdapter(photoAdapter);
        // Only this first load passes a non-empty message to the response handler. Later reloads
        // pass an empty one.
        pushIssue(true,"加载中...");

    }

    public void pushIssue( boolean isRefresh,String message) {
        RequestParams params = new RequestParams();
        // Posts empty params and an empty string argument to CHOICEHEAL. The message argument goes
        // to MyTextAsyncResponseHandler.
        Http.postTempJson(Http.CHOICEHEAL,"",params, new MyTextAsyncResponseHandler(getContext(),message){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The whole body is read as a JSON array of posts. The trends field is reassigned
                // to the parsed list, and that list goes to the adapter.
                trends= new Gson().fromJson(content, new TypeToken<List<TrendsInMomentsBean>>() {
                }.getType());
                photoAdapter.setData(trends);

            }

            @Override
            public void onFailure(Throwable error) {
                // Failure only runs the base handler, and the grid keeps whatever data it already
                // showed.
                super.onFailure(error);
            }
        });

    }


    @Override
    public void onDestroy() {
        // Ends the subscription made in initViews, before the base teardown.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

}
