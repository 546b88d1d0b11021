/*
 * Shows the member's after-sales list ten rows per page, with pull-to-refresh and manual
 * load-more. Refresh resets page to 1 and load-more increments it before addData sends a GET to
 * SHOUHOULIST with mbrId, pageNum and pageSize. On a code 200 reply, page 1 rows go to the
 * adapter's setData and later pages to setNewData. Empty first pages and missing rows switch to
 * the ll_default placeholder. Its tv_goshopping button posts a MainActivityEvent through
 * EventBusUtils.
 */
package com.lannofen.dongfnagjian.fragment.my;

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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.TuiHuoListItemAdapter;
import com.lannofen.dongfnagjian.bean.MyOrderBean;
import com.lannofen.dongfnagjian.bean.ShouHouListBean;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TuiHuanorderFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the layout_* attributes on the layout's root are ignored.
        View baseView = inflater.inflate(R.layout.fragment_my_shouhuo_list, null);
        initView(baseView);
        return baseView;
    }

    private RecyclerView recyclerView;
    private RefreshLayout smart_refresh;
    private MyOrder_TuihuanAdapter adapter;
    private boolean isrefreshpage;
    private LinearLayout ll_default;
    private TextView tv_goshopping;
    private TuiHuoListItemAdapter mAdapter;
    private List<MyOrderBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        tv_goshopping = view.findViewById(R.id.tv_goshopping);
        ll_default = view.findViewById(R.id.ll_default);
        recyclerView = view.findViewById(R.id.recyclerView);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(true);
        // Load-more needs an explicit pull at the bottom; it does not fire automatically at the
        // end of the list.
        smart_refresh.setEnableAutoLoadMore(false);
        smart_refresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page is reset before the request so the reply takes the page == 1 path and goes
                // through setData.
                page = 1;
                addData(true);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request, e.g. from 1 to 2, so pageNum asks for the next
                // ten rows.
                page++;
                addData(false);
            }
        });

        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TuiHuoListItemAdapter(getActivity(),appPreferences);
        recyclerView.setAdapter(mAdapter);
        // Lets the user leave the empty state by posting a MainActivityEvent through EventBusUtils
        // instead of starting an activity here.
        tv_goshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                EventBusUtils.post(new MainActivityEvent(1));
            }
        });

        // The initial load uses the field's starting page of 1.
        addData(true);
    }

    private int page = 1;
    private int uppage = 1;
    private int totlesize = 0;

    public void addData(boolean isrefreshpage) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("pageNum", page);
        // pageSize is sent as the string "10" while pageNum is the int field.
        params.put("pageSize", "10");
        Http.get(Http.SHOUHUOLIST, params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                ShouHouListBean shouhuoListBean = new Gson().fromJson(s, new TypeToken<ShouHouListBean>() {
                }.getType());
                // A reply with any other code leaves the list and placeholder as they are; only
                // the indicators below are closed.
                if (shouhuoListBean.getCode() == 200) {
                    if (shouhuoListBean.getRows() != null) {
                        if (shouhuoListBean.getRows().size() > 0 ) {
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
                            // Page 1 goes through setData and any later page through setNewData on
                            // TuiHuoListItemAdapter.
                            if (page == 1){
                                mAdapter.setData(shouhuoListBean.getRows());
                            }else {
                                mAdapter.setNewData(shouhuoListBean.getRows());
                            }
                        }else {
                            // An empty page after the first, e.g. page 3 returning no rows, keeps
                            // the rows and visibility already shown.
                            if (page == 1){
                                // first page came back empty: show the placeholder
                                ll_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
                            }
                        }

                    }else {
                        ll_default.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
                    }
                }
                // Both indicators are closed after 500 ms because the same callback serves refresh
                // and load-more.
                smart_refresh.finishLoadMore(500);
                smart_refresh.finishRefresh(500);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    private static final String ARG = "arg";
    /**
     * Starts at 4; the int constructor or setType replace it.
     */
    int status = 4;

    public TuiHuanorderFragment() {

    }

    public TuiHuanorderFragment(int type) {
        setType(type);
    }

    public void setType(int status) {
        this.status = status;
    }
}
