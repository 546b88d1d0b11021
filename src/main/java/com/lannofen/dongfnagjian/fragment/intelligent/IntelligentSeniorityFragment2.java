/*
 * Shows a paged step ranking in a RecyclerView, with pull-to-refresh and load-more; the request
 * carries no member id. onCreateView runs initViews, initListeners and initData in that order, and
 * initData sends the first getSteprank once the adapter is attached. mPage is the shared page
 * cursor: a refresh sets it to 1, a load-more raises it, and a later page that fails or returns a
 * non-200 code lowers it again. Unlike the team list, this one has no empty-state view, and an
 * empty page leaves the current rows as they are.
 */
package com.lannofen.dongfnagjian.fragment.intelligent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.IntelligentFragmentAdapterAll;
import com.lannofen.dongfnagjian.bean.TeamRankBean;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

public class IntelligentSeniorityFragment2 extends BaseFragment {
    private RecyclerView recyclerview;
    private IntelligentFragmentAdapterAll seniortyadpter;
    /**
     * Latest parsed reply; the fresh instance made in initData only supplies the adapter's
     * starting rows.
     */
    private TeamRankBean list;
    private SmartRefreshLayout smart_refresh;
    /**
     * Next page to request, sent as pageNum; starts at 1.
     */
    private int mPage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.intelligent_seniority_fragment2, container, false);
        initViews(inflate);
        initListeners(inflate);
        initData(inflate);
        return inflate;
    }


    private void initViews(View inflate) {
        recyclerview=(RecyclerView)inflate.findViewById(R.id.recyclerview);
        smart_refresh=(SmartRefreshLayout)inflate.findViewById(R.id.smart_refresh);
        // Load-more runs only on an explicit pull-up.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(false);
    }

    private void initData(View inflate) {
        list=new TeamRankBean();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter is attached before the first request, because the callback writes into
        // seniortyadpter.
        seniortyadpter = new IntelligentFragmentAdapterAll(getContext(), list.getRows(),appPreferences);
        seniortyadpter.setvisibility(true);
        recyclerview.setAdapter(seniortyadpter);
        getSteprank();
    }


    private void initListeners(View inflate) {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 so the response replaces the rows; the indicators
                // close after 500 ms whenever the response arrives.
                mPage = 1;
                getSteprank();
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);

            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The callback keeps the page its request asked for, so only page 1 replaces the
                // rows.
                mPage++;
                getSteprank();
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });

    }


    /**
     * Requests 10 rows of page mPage. The final copy ties the callback to the page this request
     * sent, since another pull may change mPage before the response arrives.
     */
    public void getSteprank() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageSize",10);
        requestParams.put("pageNum",mPage);
        final int page = mPage;
        Http.getTemp(Http.STEPRANK,
                requestParams, new MyTextAsyncResponseHandler(getContext(), "") {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        list = gson.fromJson(response, new TypeToken<TeamRankBean>() {
                        }.getType());
                        if (list.getCode()==200){
                            // A reply with no rows changes nothing: an empty page 1 keeps the old
                            // rows, and an empty later page does not lower mPage.
                            if (list.getRows().size()>0){
                                if (page == 1) {
                                    seniortyadpter.setData(list.getRows());
                                } else {
                                    seniortyadpter.addData(list.getRows());
                                }
                            }

                        }else if (page > 1) {
                            // A rejected page 3 leaves mPage at 2, so the next pull asks for page
                            // 3 again.
                            mPage--;
                        }


                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Same rollback as a non-200 reply; a failed page 1 leaves mPage at 1.
                        if (page > 1) {
                            mPage--;
                        }

                    }
                });
    }

}
