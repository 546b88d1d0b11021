/*
 * Lists the member's orders for one status code in a single-column RecyclerView, with
 * pull-to-refresh, load-more and an empty-state view whose button posts MainActivityEvent(1) on
 * the event bus. initView wires the views, requests the first page and then registers the
 * fragment, so a sticky MyOrderEvent also triggers a reload. addData is the only request path: a
 * refresh sends uppage, a load-more sends page, and totlesize from each reply decides whether
 * loading more stays enabled. status survives recreation through the saved state under ARG.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.lannofen.dongfnagjian.fragment.my.adapter.MyOrderAdapter;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllorderFragment extends BaseFragment {
    /**
     * Sent as groupStatus; -1 unless setType or the saved state supplies another value.
     */
    int status = -1;
    private static final String ARG = "arg";
    private RecyclerView recyclerView;
    private MyOrderAdapter adapter;
    private RefreshLayout smart_refresh;
    private TextView tv_goshopping;
    /**
     * Page sent for load-more. It is set to 2 after a successful refresh and goes up by one
     * after each appended page.
     */
    private int page = 1;
    /**
     * Page sent on refresh; nothing in this class changes it, so a refresh always asks for page 1.
     */
    private int uppage = 1;
    /**
     * Total order count from the last parsed reply; it stays 0 until one arrives, which keeps the
     * early stop in addData from firing.
     */
    private int totlesize = 0;

    private boolean isrefreshpage;
    private LinearLayout ll_default;

    /**
     * The system uses this constructor on recreation, so status is -1 until onCreate restores it
     * from the bundle.
     */
    public AllorderFragment() {

    }

    public AllorderFragment(int type) {
        setType(type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, so status keeps the value set through the
        // constructor.
        if (savedInstanceState != null) {
            status = savedInstanceState.getInt(ARG, status);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.fragment_my_order_list, null);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG, status);
    }


    /**
     * Because the event is sticky, one posted before registration is delivered as soon as initView
     * registers; each one reloads from page 1.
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
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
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

        // A span count of 1 turns the staggered grid into a plain vertical list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new MyOrderAdapter(getActivity(), appPreferences);
        recyclerView.setAdapter(adapter);
        tv_goshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBusUtils.post(new MainActivityEvent(1));
            }
        });
        addData(true);
        // The first load is requested before registering; if a sticky MyOrderEvent is already
        // waiting, registering delivers it and page 1 is requested again.
        EventBusUtils.register(this);
    }

    /**
     * Builds one request of 15 rows for the stored member id and status: a refresh sends uppage, a
     * load-more sends page.
     */
    public void addData(boolean isrefresh) {
        RequestParams p = new RequestParams();
        p.put("mbrId", appPreferences.getString("mbrId", ""));
        if (isrefresh) {
            p.put("pageNum", uppage);
        } else {
            p.put("pageNum", page);
        }
        p.put("pageSize", 15);
        p.put("groupStatus", status);
        // Stop loading more once every order is already shown
        if (!isrefresh) {
            // For example, with totlesize 32 and the adapter reporting 32 items, load-more closes
            // its indicator and disables itself without a request; a refresh with a total of 10 or
            // more turns it back on.
            if (totlesize > 0 && totlesize == adapter.getItemCount()) {
                smart_refresh.finishLoadMore();
                smart_refresh.setEnableLoadMore(false);
                return;
            }
        }
        Http.getTemp("http://orders.example/api/v1/order/list", p, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String resp) {
                super.onSuccess(resp);
                // A body of exactly "1" is not parsed, but both indicators are still closed below.
                if (!resp.equals("1")) {
                    Gson gson = new Gson();
                    OrderDataBean orderDataBean = gson.fromJson(resp, new TypeToken<OrderDataBean>() {
                    }.getType());
                    if (orderDataBean != null) {
                        if (isrefresh) {
                            adapter.setData(orderDataBean.getRows());
                        }
                        // The total is stored from every parsed reply, whether refresh or
                        // load-more.
                        totlesize = orderDataBean.getTotal();
                    }
                    if (orderDataBean != null && orderDataBean.getRows().size() > 0) {
                        ll_default.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                        if (isrefresh) {
                            // After a refresh, page is 2, so the first load-more asks for the
                            // second page.
                            page = 2;
                            adapter.setData(orderDataBean.getRows());
                        } else {

                            if (totlesize <=10 ) {
                                if (isrefreshpage) {
                                    isrefreshpage=false;
                                }
                            } else {
                                // With a total above 10, the rows are appended and page advances;
                                // for example, total 40 and page 2 returning 15 rows makes the
                                // next load-more send 3.
                                isrefreshpage=true;
                                adapter.addData(orderDataBean.getRows());
                                ++page;
                            }

                        }

                        // A total of 10 or more keeps load-more on and starts an automatic load; a
                        // total under 10 already fits on one page of 15, so load-more is closed
                        // and disabled.
                        if (totlesize >= 10) {
                            smart_refresh.setEnableAutoLoadMore(true);
                            smart_refresh.autoLoadMore();
                            smart_refresh.setEnableLoadMore(true);
                        } else {
                            smart_refresh.finishLoadMore();
                            smart_refresh.setEnableLoadMore(false);
                        }
                    } else {
                        // No rows, or a null parse, shows the empty-state view; on load-more this
                        // happens whenever a page comes back empty.
                        ll_default.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                    }

                }
                // Every success path closes both indicators after 500 ms, including the unparsed
                // "1" body.
                smart_refresh.finishLoadMore(500);
                smart_refresh.finishRefresh(500);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failure only closes the indicators; page and totlesize stay unchanged, so the
                // next load-more resends the same page.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }


    /**
     * Sets the groupStatus used by later requests; onSaveInstanceState keeps it under ARG.
     */
    public void setType(int t) {
        this.status = t;
    }
}
