/*
 * Shows a paged team ranking for the current member in a RecyclerView, with pull-to-refresh and
 * load-more. onCreateView runs initViews, initListeners and initData in that order, so the views
 * and adapter exist before initData sends the first getResistance request. mPage is the page
 * cursor they share: a refresh sets it to 1, a load-more raises it, and a later page that fails or
 * returns a non-200 code lowers it again. Each response callback keeps the page its own request
 * sent, and only page 1 replaces the adapter rows; later pages are appended.
 */
package com.lannofen.dongfnagjian.fragment.intelligent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lannofen.dongfnagjian.activity.PosterActivity;
import com.lannofen.dongfnagjian.adapter.IntelligentFragmentAdapter;
import com.lannofen.dongfnagjian.bean.TeamBean;
import com.lannofen.dongfnagjian.bean.TeamRankBeans;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class IntelligentSeniorityFragment1 extends BaseFragment {
    private LinearLayout ll_default;
    private RecyclerView recyclerview;
    private IntelligentFragmentAdapter seniortyadpter;
    private List<TeamBean> list;
    private SmartRefreshLayout smart_refresh;
    private TextView tuijian;
    /**
     * Next page to request, sent as pageNum; starts at 1.
     */
    private int mPage = 1;
    /**
     * Holds the latest parsed reply; the empty instance made in initData only supplies the rows
     * handed to the adapter at creation.
     */
    private TeamRankBeans beans;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.intelligent_seniority_fragment1, container, false);
        initViews(inflate);
        initListeners(inflate);
        initData(inflate);
        return inflate;
    }


    private void initViews(View inflate) {
        ll_default=(LinearLayout)inflate.findViewById(R.id.ll_default);
        tuijian=(TextView)inflate.findViewById(R.id.tuijian);
        recyclerview=(RecyclerView)inflate.findViewById(R.id.recyclerview);
        smart_refresh=(SmartRefreshLayout)inflate.findViewById(R.id.smart_refresh);
        // Load-more runs only on an explicit pull-up, not automatically when the list end scrolls
        // into view.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(false);
    }

    private void initData(View inflate) {
        list=new ArrayList<TeamBean>();
        beans=new TeamRankBeans();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter must be attached before getResistance runs, because the response callback
        // writes into seniortyadpter.
        seniortyadpter = new IntelligentFragmentAdapter(getContext(), beans.getRows(),appPreferences);
        seniortyadpter.setvisibility(false);
        recyclerview.setAdapter(seniortyadpter);
        getResistance();
    }


    private void initListeners(View inflate) {
        tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the tuijian text view opens PosterActivity.
                Intent intent = new Intent(getContext(), PosterActivity.class);
                startActivity(intent);
            }
        });
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 so the callback replaces the rows; both indicators
                // close after 500 ms without waiting for the response.
                mPage = 1;
                getResistance();
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);

            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request. The callback uses the page its own
                // request asked for to choose between replacing and appending.
                mPage++;
                getResistance();
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });

    }


    /**
     * Requests page mPage of 10 rows for the member id stored in appPreferences, or an empty id
     * when none is stored. mPage is copied into a final local because a later pull can change it
     * while this request is still in flight, for example a refresh resetting it to 1 while page 3
     * is loading.
     */
    public void getResistance() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mbrId",appPreferences.getString("mbrId",""));
        requestParams.put("pageNum",mPage);
        requestParams.put("pageSize","10");
        final int page = mPage;
        Http.getTemp(Http.TEAMRANKLIST,
                requestParams, new MyTextAsyncResponseHandler(getContext(), "") {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Log.e("TAG", response);
                        Gson gson = new Gson();
                        // Each reply replaces beans, so the field holds only the latest page, not
                        // the accumulated list.
                        beans = gson.fromJson(response, new TypeToken<TeamRankBeans>() {
                        }.getType());
                        // A 200 reply with rows hides the placeholder; for example, after a
                        // load-more for page 3, the returned rows are appended after the 20
                        // already shown.
                        if (beans.getCode()==200){
                            if (beans.getRows().size()>0){
                                ll_default.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                                if (page == 1) {
                                    seniortyadpter.setData(beans.getRows());
                                } else {
                                    seniortyadpter.addData(beans.getRows());
                                }
                            }else {
                                // Show the empty placeholder only when the first page is empty
                                if (page==1){
                                    seniortyadpter.setData(beans.getRows());
                                    ll_default.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                                }else {
                                    // An empty later page keeps the rows already shown and does
                                    // not lower mPage, so the next load-more asks for the page
                                    // after it.
                                    ll_default.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                                }

                            }

                        }else if (page > 1) {
                            // A non-200 reply undoes the load-more increment so the next pull
                            // retries the same page; page 1 is never lowered.
                            mPage--;
                        }


                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // A failure on page 4 leaves mPage at 3, so the next load-more asks for
                        // page 4 again.
                        if (page > 1) {
                            mPage--;
                        }

                    }
                });
    }

}
