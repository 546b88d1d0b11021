/*
 * Shows the signed-in member's orders for one group status as a pull-to-refresh, load-more list.
 * Each refresh, load-more gesture and sticky MyOrderEvent goes through addData, which requests a
 * page of 10 orders. On success it replaces or appends the adapter rows and updates the shared
 * paging state: page, totlesize and isrefreshpage. When the total is 10 or more, each successful
 * response triggers the next load-more. That chain ends when the adapter's item count reaches the
 * server total. The status survives fragment recreation through the saved-instance bundle.
 */
package com.lannofen.dongfnagjian.fragment.my;

import android.os.Bundle;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.OrderDataBean;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.event.MyOrderEvent;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.fragment.my.adapter.MyOrderAdapter2;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllorderFragment2 extends BaseFragment {

    private LinearLayout ll_default;

    /**
     * Bundle key used by onSaveInstanceState to store status and by onCreate to read it back.
     */
    private final static String ARG = "arg";

    private RecyclerView recyclerView;
    private TextView tv_goshopping;
    private MyOrderAdapter2 adapter;
    private RefreshLayout smart_refresh;
    private boolean isrefreshpage;
    private List<OrderDataBean.OrderDataItem> list = new ArrayList<OrderDataBean.OrderDataItem>();
    /**
     * Order group status sent as groupStatus. It defaults to 0 and is set through the constructor
     * or setType.
     */
    int status = 0;
    /**
     * Page number sent by the next load-more. A successful refresh sets it to 2, and each appended
     * page adds one.
     */
    private int page = 1;
    /**
     * Page number sent by a refresh. Nothing in this class changes it, so a refresh always asks
     * for page 1.
     */
    private int uppage = 1;
    /**
     * Server total from the last successful response. It is 0 until then, which keeps the
     * load-more guard in addData inactive.
     */
    private int totlesize = 0;
    public AllorderFragment2() {

    }

    /**
     * The framework recreates fragments through the no-argument constructor, so a status passed
     * here is kept across recreation only through the ARG bundle entry.
     */
    public AllorderFragment2(int stutas) {
        setType(stutas);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is present only on recreation. If ARG is missing, the current status is kept
        // as the fallback.
        if (savedInstanceState != null) {
            status = savedInstanceState.getInt(ARG, status);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with a null parent, so the root's layout_* attributes are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_my_order_list, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores status so that onCreate can restore it after the fragment is recreated.
        outState.putInt(ARG, status);
    }

    /**
     * Because the subscription is sticky, a MyOrderEvent posted before registration is delivered
     * as soon as register runs. The handler runs on the main thread and reloads from the first
     * page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MyOrderEvent event) {
        addData(true);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_goshopping = view.findViewById(R.id.tv_goshopping);
        ll_default = view.findViewById(R.id.ll_default);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(true);//是否开启加载更多功能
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
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter owns the displayed rows. addData compares its item count with totlesize to
        // decide when paging is finished.
        adapter = new MyOrderAdapter2(getActivity(), appPreferences);
        recyclerView.setAdapter(adapter);
        tv_goshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                EventBusUtils.post(new MainActivityEvent(1));
            }
        });
        //先填充数据
        addData(true);

        // Registration comes after the first addData(true). If a sticky MyOrderEvent is already
        // waiting, it is delivered immediately and causes a second first-page request.
        EventBusUtils.register(this);

    }

    /**
     * Builds the request from mbrId, a page number, a fixed page size of 10 and status. Refresh
     * uses uppage, and load-more uses page.
     */
    public void addData(final boolean isrefresh) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        if (isrefresh) {
            params.put("pageNum", uppage);//设置当前页码
        } else {
            params.put("pageNum", page);//设置当前页码
        }

        params.put("pageSize", 10);//设置每次请求的条数
        params.put("groupStatus", status);//设置订单状态

        // This guard applies only to load-more and runs before any request is sent. Example: with
        // a total of 25 and 25 adapter rows, no request is made, and load-more is ended and
        // disabled.
        if (!isrefresh && (totlesize > 0 && totlesize == adapter.getItemCount())) {
            smart_refresh.finishLoadMore();
            smart_refresh.setEnableLoadMore(false);
            return;
        }
        Http.getTemp("http://api.example/api/v1/order/list", params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Parsing with Gson yields null for empty content, so both null checks below treat
                // that case as no data.
                OrderDataBean bean = new Gson().fromJson(content, new TypeToken<OrderDataBean>() {
                }.getType());
                if (bean != null) {
                    // On refresh the rows replace the adapter contents even when the list is
                    // empty, which clears an earlier result.
                    if (isrefresh) {
                        adapter.setData(bean.getRows());
                    }
                    // The total is cast to int before it is compared with the adapter's item
                    // count.
                    totlesize = (int) bean.getTotal();
                }
                // A non-empty page hides the empty-state layout. A null or empty result shows it
                // instead.
                if (bean != null && bean.getRows().size() > 0) {

                    ll_default.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                    // After a refresh, page becomes 2, so the next load-more asks for the second
                    // page.
                    if (isrefresh) {
                        //是 刷新
                        page = uppage + 1;
                        adapter.setData(bean.getRows());
                    } else if (totlesize <=10) {
                        if (isrefreshpage) {
                            isrefreshpage = false;
                        }
                    } else {

                        // When the total exceeds 10, the load-more rows are appended and page
                        // advances by one.
                        isrefreshpage = true;
                        adapter.addData(bean.getRows());
                        page++;
                    }
                    // autoLoadMore fires onLoadMore, which calls addData(false) again. Example
                    // with a total of 25: page 1 gives 10 rows, pages 2 and 3 add 10 and 5, and
                    // the next call sees 25 == 25 and stops at the guard.
                    if (totlesize  >= 10) {
                        smart_refresh.setEnableAutoLoadMore(true);
                        smart_refresh.autoLoadMore();
                        smart_refresh.setEnableLoadMore(true);
                    } else {
                        smart_refresh.finishLoadMore();
                        smart_refresh.setEnableLoadMore(false);
                    }
                } else {
                    ll_default.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                }
                // Both indicators are ended after 500 ms, whichever one started the request.
                smart_refresh.finishLoadMore(500);
                smart_refresh.finishRefresh(500);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);


            }
        });
    }

    /**
     * Only changes status, which is read by the next addData call. It does not reload the list.
     */
    public void setType(int stutas) {
        status = stutas;
    }
}
