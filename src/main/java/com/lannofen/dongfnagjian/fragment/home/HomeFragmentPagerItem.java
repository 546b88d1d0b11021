/*
 * Shows the goods of one category id (status) in a two-column staggered grid with pull-to-refresh
 * and load more. The category comes from setType or the constructor and is kept across re-creation
 * through the saved state. onActivityCreated restores it before initView wires the refresh layout
 * and adapter and sends the first request. addData handles every fetch: a refresh asks for the
 * first page and replaces the adapter contents, and a load more asks for the page held in page and
 * appends it. Either way, page and totlesize change only when a 200 answer carries rows.
 */
package com.lannofen.dongfnagjian.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.HomeCommodityRVAdapter;
import com.lannofen.dongfnagjian.bean.FragmentGoodsBean;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.NetWorkUtil;
import com.lannofen.dongfnagjian.view.DefaultLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-商品列表fragment
 */
public class HomeFragmentPagerItem extends BaseFragment {
    /**
     * Key under which the category id is kept in the saved state; the id itself comes from setType.
     */
    private static final String ARG = "arg";
    /**
     * Category id sent as cateId. It stays -1 until setType runs or the saved state restores it.
     */
    int status = -1;
    List<FragmentGoodsBean> items = new ArrayList<>();//商品列表
    private RecyclerView recyclerView;
    private HomeCommodityRVAdapter commodityAdapter;
    private RefreshLayout smart_refresh;
    private View view;

    public HomeFragmentPagerItem() {
    }

    /**
     * The lint rule requires fragments to have a no-arg constructor. When the framework re-creates
     * this fragment it uses the empty constructor, so status is restored from the saved state.
     */
    @SuppressLint("ValidFragment")
    public HomeFragmentPagerItem(int type) {
        setType(type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in a field and reused when the view is re-created. A View can
        // have only one parent, so it is detached from its old container before being returned
        // again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_home_item_list, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current status when the key is absent, so a value set through
            // setType survives a saved state without it.
            status = savedInstanceState.getInt(ARG, status);
        }
        // initView needs the view from onCreateView and the status restored above, because it
        // sends the first request with cateId at once.
        initView(view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG, status);
    }

    /**
     * 初始化
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        smart_refresh = (RefreshLayout) view.findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                addData(true);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                addData(false);
            }
        });
        //StaggeredGridLayoutManager initialize
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mManager);
        commodityAdapter = new HomeCommodityRVAdapter(getActivity());
        commodityAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(view.getContext()));
        recyclerView.setAdapter(commodityAdapter);
        // The first load goes through the refresh path, so page becomes 2 and totlesize is set
        // from the first answer.
        addData(true);
    }

    /**
     * page is the pageNum for the next load more. uppage is never changed, so a refresh asks for
     * page 1 each time.
     */
    private int page = 1;
    private int uppage = 1;
    /**
     * Counts the rows received since the last refresh; it is compared with the server total before
     * each load more.
     */
    private int totlesize = 0;
    private boolean isrefreshpage;
    private int total;
    private boolean noMoreData;
    /**
     * Last parsed answer, replaced on every success whatever its code. The load more guard reads
     * its rows and total.
     */
    private FragmentHomeGoodsBean basebean;

    public void addData(boolean isRefresh) {
        final RequestParams params = new RequestParams();
        // Before a load more this compares the rows loaded since the last refresh with the server
        // total. For example, with total 7 and a first page of 7 rows, load more is
        // switched off and no request is sent; a refresh switches it on again.
        if (!isRefresh && basebean != null && basebean.getRows().size() > 0) {
            if (totlesize >= basebean.getTotal()) {
                smart_refresh.setEnableLoadMore(false);
                smart_refresh.finishLoadMore();
                return;
            }
        }
        params.put("cateId", status);
        params.put("pageSize", "10");
        // Example: after a refresh page is 2, so the first load more sends pageNum 2 and a success
        // raises page to 3. A refresh sends pageNum 1 and turns load more back on if the guard
        // switched it off.
        if (!isRefresh) {
            params.put("pageNum", "" + page);
        } else {
            params.put("pageNum", "" + uppage);
            smart_refresh.setEnableLoadMore(true);
        }
        Http.getTemp("http://shop.example/api/v1/goods/list", params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                // An answer of exactly "1" is skipped altogether, including the finish calls
                // below.
                if (!string.equals("1")) {
                    Gson gson = new Gson();
                    basebean = gson.fromJson(string, new TypeToken<FragmentHomeGoodsBean>() {
                    }.getType());
                    if (basebean != null && basebean.getCode().equals("200")) {
                        if (basebean.getRows().size() > 0) {
                            // page and totlesize change only for a 200 answer with rows, so after
                            // an empty or non-200 page the next load more asks for the same page
                            // number again.
                            if (isRefresh) {
                                page = 2;
                                totlesize = basebean.getRows().size();
                                commodityAdapter.replaceAll(basebean.getRows());
                            } else {
                                page++;
                                totlesize += basebean.getRows().size();
                                commodityAdapter.addAll(basebean.getRows(), true);
                            }
                        }
                    }
                    // Both finish calls run whichever mode started the request. Hiding the footer
                    // clears a loading or error view left by the retry listener.
                    smart_refresh.finishRefresh();
                    smart_refresh.finishLoadMore();
                    commodityAdapter.hideFooterView();
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadMore();
                //设置加载错误提示View
                commodityAdapter.showLoadErrorView("网络连接失败 请检查网络后再试", onLoadMoreErrorListener);
            }
        });
    }

    View.OnClickListener onLoadMoreErrorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // With a network the footer switches to loading and a load more is sent. Without one,
            // the error view is shown again with this same listener.
            if (NetWorkUtil.isNetworkAvailable(mActivity)) {
//          对应适配器项目调启加载中
                commodityAdapter.showLoadMoreView();
                addData(false);
            } else {
                //设置加载错误提示View
                commodityAdapter.showLoadErrorView("网络连接失败 请检查网络后再试", onLoadMoreErrorListener);
            }
        }
    };

    /**
     * Must run before initView so the first request carries the id; onSaveInstanceState then keeps
     * the value.
     */
    public void setType(int status) {
        this.status = status;
    }

}
