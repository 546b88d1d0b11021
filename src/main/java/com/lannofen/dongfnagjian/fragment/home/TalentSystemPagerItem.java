/*
 * Shows goods as a two-column staggered grid and pages through them from the goods list endpoint.
 * initView runs from onActivityCreated. It wires pull-to-refresh to addData(true) and a
 * RecyclerView scroll listener to addData(false), then loads the first page. addData posts mobile,
 * goods_type and a page number. Its success handler maps the JSON through homeGoods and either
 * replaces or appends the adapter rows, advancing the shared page counter. A failure switches the
 * adapter footer to an error view whose click handler retries addData(false) once the network is
 * available.
 */
package com.lannofen.dongfnagjian.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.lannofen.dongfnagjian.bean.TeamFragmentBean;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.StaggeredGridWithRecyclerOnScrollListener;
import com.lannofen.dongfnagjian.utils.NetWorkUtil;
import com.lannofen.dongfnagjian.view.DefaultLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * status comes from the int constructor or from setType and lives only in the field; addData
 * branches on it, but all three branches send the same request with the same handlers.
 */
public class TalentSystemPagerItem extends BaseFragment {


    private RecyclerView recyclerView;
    private RefreshLayout smart_refresh;
    /**
     * Kept so that a later initView call can detach the listener it attached earlier before adding
     * a new one.
     */
    private RecyclerView.OnScrollListener loadMoreScrollListener;
    private List<TeamFragmentBean> teamFragmentBeans;

    /**
     * -1 unless setType or the int constructor changes it; addData treats 0, 1 and any other value
     * as separate branches.
     */
    int status = -1;
    private HomeCommodityRVAdapter commodityAdapter;
    List<FragmentGoodsBean> items = new ArrayList<>();
    /**
     * Inflated on the first onCreateView only; later calls detach this same view and return it
     * again.
     */
    private View view;
    private boolean isrefreshpage;
    /**
     * Page requested by the next load-more. A non-empty refresh sets it to 2 and each non-empty
     * load-more adds 1; empty or failed answers leave it unchanged.
     */
    private int page = 1;
    /**
     * Page sent on every refresh; nothing in this class assigns it, so it stays 1.
     */
    private int uppage = 1;
    private int totlesize = 0;


    public TalentSystemPagerItem() {

    }

    public TalentSystemPagerItem(int type) {
        setType(type);
    }

    private static final String ARG = "arg";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A View can have only one parent, so the cached view is removed from its old container
        // first; adding it to a new parent while still attached throws IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.talent_system_item_list, container, false);
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so view is already inflated when initView looks up its
        // children.
        initView(view);

    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        // Load-more on the refresh layout is switched off, so paging comes from the RecyclerView
        // scroll listener added below rather than from the onLoadMore listener registered here.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                addData(true);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                addData(false);
            }
        });

        teamFragmentBeans = new ArrayList<>();

        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        commodityAdapter = new HomeCommodityRVAdapter(getActivity());
        commodityAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(view.getContext()));
        recyclerView.setAdapter(commodityAdapter);
        // The first load is a refresh, so it asks for uppage and, if goods come back, sets page to
        // 2 for the first scroll load-more.
        addData(true);
        // Removing the earlier listener stops a repeated initView from leaving two listeners that
        // would each call addData(false) on the same scroll.
        if (loadMoreScrollListener != null) {
            recyclerView.removeOnScrollListener(loadMoreScrollListener);
        }
        recyclerView.addOnScrollListener(loadMoreScrollListener = new StaggeredGridWithRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totleCount) {

                addData(false);
            }

            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }
        });

    }

    /**
     * Retry handler for the error footer. With a network it shows the loading footer again
     * and requests the next page. Without one it shows the same error again with itself as the handler.
     */
    View.OnClickListener onLoadMoreErrorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (NetWorkUtil.isNetworkAvailable(mActivity)) {
                commodityAdapter.showLoadMoreView();
                addData(false);
            } else {
                commodityAdapter.showLoadErrorView("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25 \u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u8bd5", onLoadMoreErrorListener);
            }
        }
    };
    /**
     * Read by the success handlers, which hide the loading footer while it is false and then set
     * it to false.
     */
    private boolean noMoreData;

    /**
     * Sends one page request, and isRefresh decides both the page number and whether rows replace
     * or extend the adapter. Example: a refresh returns 10 goods, so page becomes 2 and the list
     * is replaced. The next scroll load-more then asks for page 2, appends the result, and page
     * becomes 3.
     */
    public void addData(boolean isRefresh) {
        RequestParams params = new RequestParams();
        // The stored telephone, or an empty string when none is saved, is sent with every request.
        params.put("mobile", appPreferences.getString("telephone", ""));
        if (status == 0) {
            // The loading footer is shown before the request goes out; the success handler hides
            // it again.
            commodityAdapter.showLoadMoreView();
            params.put("goods_type", "1");
            // A refresh always asks for uppage; a load-more asks for the next page not yet loaded.
            if(!isRefresh)
                params.put("page",page+"");
            else
                params.put("page",uppage+"");
            com.lannofen.dongfnagjian.htpp.Http.postTempJson("http://shop.example/api/v1/goods/list", "", params, new MyTextAsyncResponseHandler(getContext(), "") {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    // Gson returns null for an empty body and homeGoods passes null through, so
                    // the check below covers both a null and an empty answer.
                    List<FragmentHomeGoodsBean.HomeGoodsChild> arrayListResultData = homeGoods(new Gson().fromJson(s, new TypeToken<List<FragmentGoodsBean>>() {
                    }.getType()));
                    if (arrayListResultData != null && arrayListResultData.size() > 0) {
                        // isRefresh is captured from the enclosing addData call, so each handler
                        // knows which kind of request it answers even when several are in flight.
                        if (isRefresh) {
                            // The refresh loaded uppage (1), so the next load-more must ask for
                            // page 2.
                            page=2;
                            commodityAdapter.replaceAll(arrayListResultData);
                        } else {
                            page++;
                            commodityAdapter.addAll(arrayListResultData, true);

                        }
                    }
                    if (!noMoreData) {

                        // The footer is hidden only while it is the loading footer, so an error
                        // footer shown by another request stays visible.
                        if (commodityAdapter.isShowingLoadMoreView()) {
                            commodityAdapter.hideFooterView();
                        }
                    }
                    noMoreData = false;
                    // Ends whichever SmartRefresh animation belongs to this request, even when the
                    // answer held no goods.
                    if (isRefresh) {
                        smart_refresh.finishRefresh();
                    } else {

                        smart_refresh.finishLoadMore();
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    // The error footer carries onLoadMoreErrorListener, so tapping it retries with
                    // addData(false).
                    commodityAdapter.showLoadErrorView("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25 \u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u8bd5", onLoadMoreErrorListener);
                    // Only a refresh animation is finished here; for a load-more, the error footer
                    // takes the place of the loading footer.
                    if (isRefresh) {
                        smart_refresh.finishRefresh();
                    }

                }
            });
        } else if (status == 1) {
            // Same request and handlers as the status 0 branch.
            commodityAdapter.showLoadMoreView();
            params.put("goods_type", "1");
            if(!isRefresh)
                params.put("page",page+"");
            else
                params.put("page",uppage+"");
            com.lannofen.dongfnagjian.htpp.Http.postTempJson("http://shop.example/api/v1/goods/list", "", params, new MyTextAsyncResponseHandler(getContext(), "") {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    List<FragmentHomeGoodsBean.HomeGoodsChild> arrayListResultData = homeGoods(new Gson().fromJson(s, new TypeToken<List<FragmentGoodsBean>>() {
                    }.getType()));
                    if (arrayListResultData != null && arrayListResultData.size() > 0) {
                        if (isRefresh) {
                            page=2;
                            commodityAdapter.replaceAll(arrayListResultData);
                        } else {
                            page++;
                            commodityAdapter.addAll(arrayListResultData, true);

                        }
                    }
                    if (!noMoreData) {

                        if (commodityAdapter.isShowingLoadMoreView()) {
                            commodityAdapter.hideFooterView();
                        }
                    }
                    noMoreData = false;
                    if (isRefresh) {
                        smart_refresh.finishRefresh();
                    } else {

                        smart_refresh.finishLoadMore();
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    commodityAdapter.showLoadErrorView("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25 \u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u8bd5", onLoadMoreErrorListener);
                    if (isRefresh) {
                        smart_refresh.finishRefresh();
                    }

                }
            });

        } else {
            // Same request and handlers as the status 0 branch; this covers -1 and every other
            // status value.
            commodityAdapter.showLoadMoreView();
            params.put("goods_type", "1");
            if(!isRefresh)
                params.put("page",page+"");
            else
                params.put("page",uppage+"");
            com.lannofen.dongfnagjian.htpp.Http.postTempJson("http://shop.example/api/v1/goods/list", "", params, new MyTextAsyncResponseHandler(getContext(), "") {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    List<FragmentHomeGoodsBean.HomeGoodsChild> arrayListResultData = homeGoods(new Gson().fromJson(s, new TypeToken<List<FragmentGoodsBean>>() {
                    }.getType()));
                    if (arrayListResultData != null && arrayListResultData.size() > 0) {
                        if (isRefresh) {
                            page=2;
                            commodityAdapter.replaceAll(arrayListResultData);
                        } else {
                            page++;
                            commodityAdapter.addAll(arrayListResultData, true);

                        }
                    }
                    if (!noMoreData) {

                        if (commodityAdapter.isShowingLoadMoreView()) {
                            commodityAdapter.hideFooterView();
                        }
                    }
                    noMoreData = false;
                    if (isRefresh) {
                        smart_refresh.finishRefresh();
                    } else {

                        smart_refresh.finishLoadMore();
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    commodityAdapter.showLoadErrorView("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25 \u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u8bd5", onLoadMoreErrorListener);
                    if (isRefresh) {
                        smart_refresh.finishRefresh();
                    }

                }
            });

        }
    }

    /**
     * The list answers in FragmentGoodsBean; HomeCommodityRVAdapter draws HomeGoodsChild. A null
     * answer stays null.
     */
    private List<FragmentHomeGoodsBean.HomeGoodsChild> homeGoods(List<FragmentGoodsBean> goods) {
        if (goods == null) {
            return null;
        }
        List<FragmentHomeGoodsBean.HomeGoodsChild> children = new ArrayList<>();
        for (FragmentGoodsBean bean : goods) {
            FragmentHomeGoodsBean.HomeGoodsChild child = new FragmentHomeGoodsBean.HomeGoodsChild();
            child.setGoodsId(bean.getGoods_id());
            child.setGoodsTitle(bean.getGoods_name());
            child.setSalePrice(bean.getPro_price());
            child.setSalesSum(bean.getSale());
            child.setGoodsImg(bean.getGoods_gallery_1());
            children.add(child);
        }
        return children;
    }

    /**
     * Must be called before initView runs for the first addData(true) to take the chosen branch.
     */
    public void setType(int type) {
        this.status = type;
    }

}
