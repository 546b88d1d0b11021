/*
 * Shows the user's team members in a pull-to-refresh list, fetched from one of three endpoints
 * chosen by status: MYTEAM for 0, PMYTEAM for 1 and PPMYTEAM for any other value, including the
 * default -1. Pull-to-refresh and load-more both call addData. addData posts the stored telephone
 * and hands the whole parsed list to the adapter, since no page number is sent. An empty result
 * shows ll_default, and tapping it opens PosterActivity; for status 0 a non-empty result also
 * posts the first member as a MyTeamEvent. status is carried through recreation in the saved
 * instance state under ARG.
 */
package com.lannofen.dongfnagjian.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.PosterActivity;
import com.lannofen.dongfnagjian.bean.TeamFragmentBean;
import com.lannofen.dongfnagjian.event.MyTeamEvent;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.fragment.my.adapter.TeamFragmentAdapter;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the layout_* attributes on the layout's root are ignored.
        View baseView = inflater.inflate(R.layout.fragment_my_team_list, null);
        initView(baseView);
        return baseView;
    }

    private RecyclerView recyclerView;
    private RefreshLayout smart_refresh;
    private List<TeamFragmentBean> teamFragmentBeans;
    private TeamFragmentAdapter adapter;
    private boolean isrefreshpage;
    private LinearLayout ll_default;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        ll_default = view.findViewById(R.id.ll_default);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        // Load-more runs only on an explicit pull at the bottom, not automatically on reaching the
        // end of the list.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(false);
        smart_refresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                addData(true);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                addData(false);
            }
        });
        // The adapter is attached with an empty list so the RecyclerView has one before the first
        // response; each response then passes its list through setData.
        teamFragmentBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TeamFragmentAdapter(getActivity(), teamFragmentBeans);
        recyclerView.setAdapter(adapter);
        // The first fetch starts as soon as the views exist, so status must be set before
        // onCreateView runs.
        addData(true);
        ll_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(getContext(), PosterActivity.class);
                startActivity(intent);
            }
        });
    }

    private int page = 1;
    private int uppage = 1;
    private int totlesize = 0;

    public void addData(boolean isrefreshpage) {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("telephone", ""));
        // status picks the endpoint; the three branches differ only in URL and in the MyTeamEvent
        // that the first branch posts.
        if (status == 0) {
            Http.postTempJson(Http.MYTEAM, "", params, new MyTextAsyncResponseHandler(getActivity(), "") {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    // Gson returns null for an empty response body, so that case becomes an empty
                    // list.
                    teamFragmentBeans = new Gson().fromJson(s, new TypeToken<List<TeamFragmentBean>>() {
                    }.getType());
                    if (teamFragmentBeans == null) teamFragmentBeans = new ArrayList<>();
                    if (teamFragmentBeans.size() > 0){
                        ll_default.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                        // Only this branch publishes the first member through EventBus.
                        EventBusUtils.post(new MyTeamEvent(teamFragmentBeans.get(0)));
                    }else {
                        ll_default.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                    }
                    adapter.setData(teamFragmentBeans);
                    // Both indicators are finished because this one callback serves refresh and
                    // load-more; each closes after a 500 ms delay.
                    smart_refresh.finishRefresh(500);
                    smart_refresh.finishLoadMore(500);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // On failure the list and placeholder keep their current state, and only the
                    // indicators are stopped.
                    super.onFailure(throwable);
                    smart_refresh.finishRefresh(500);
                    smart_refresh.finishLoadMore(500);
                }
            });
        } else if (status == 1) {
            Http.postTempJson(Http.PMYTEAM, "", params, new MyTextAsyncResponseHandler(getActivity(), "") {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    teamFragmentBeans = new Gson().fromJson(s, new TypeToken<List<TeamFragmentBean>>() {
                    }.getType());
                    if (teamFragmentBeans == null) teamFragmentBeans = new ArrayList<>();
                    if (teamFragmentBeans.size() > 0){
                        ll_default.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                    }else {
                        ll_default.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                    }
                    adapter.setData(teamFragmentBeans);
                    smart_refresh.finishRefresh(500);
                    smart_refresh.finishLoadMore(500);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    smart_refresh.finishRefresh(500);
                    smart_refresh.finishLoadMore(500);
                }
            });
        } else {
            Http.postTempJson(Http.PPMYTEAM, "", params, new MyTextAsyncResponseHandler(getActivity(), "") {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    teamFragmentBeans = new Gson().fromJson(s, new TypeToken<List<TeamFragmentBean>>() {
                    }.getType());
                    if (teamFragmentBeans == null) teamFragmentBeans = new ArrayList<>();
                    if (teamFragmentBeans.size() > 0){
                        ll_default.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                    }else {
                        ll_default.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                    }
                    adapter.setData(teamFragmentBeans);
                    smart_refresh.finishRefresh(500);
                    smart_refresh.finishLoadMore(500);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    smart_refresh.finishRefresh(500);
                    smart_refresh.finishLoadMore(500);
                }
            });
        }

    }

    private static final String ARG = "arg";
    /**
     * Starts at -1, which selects PPMYTEAM. The constructor, setType or restored state replace it.
     */
    int status = -1;

    public TeamFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor. status is kept in the saved
     * instance state and restored in onCreate.
     */
    public TeamFragment(int type) {
        setType(type);
    }

    /**
     * Only changes the field, so it takes effect on the next addData call: the first view
     * creation, a refresh or a load-more.
     */
    public void setType(int status) {
        this.status = status;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restored value wins over the constructor's, and the current status is the fallback
        // when the key is missing.
        if (savedInstanceState != null) {
            status = savedInstanceState.getInt(ARG, status);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG, status);
    }
}
