/*
 * Shows a swipeable list of collected items with an edit mode and a select-all toggle. Every time
 * the view is built, the shared list is reset to two blank CollectBean entries, and the
 * CollectFragmentAdapter reads that same list. Refresh and load-more gestures call addData, which
 * sends a paged request. The response is not read; both outcomes only end the refresh and
 * load-more indicators, so the displayed list stays as initView built it. setEdit shows the cancel
 * bar and passes edit mode to the adapter; it must be called after onCreateView because rl_cancel
 * is assigned in initView.
 */
package com.lannofen.dongfnagjian.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.CollectFragmentAdapter;
import com.lannofen.dongfnagjian.bean.CollectBean;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.view.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment {
    private RefreshLayout smart_refresh;
    private RecyclerView recyclerView;
    private List<CollectBean> list = new ArrayList<CollectBean>();
    /**
     * Default is 4. addData only checks whether it differs from -1.
     */
    int status = 4;
    private boolean isrefreshpage;
    private CollectFragmentAdapter collectFragmentAdapter;
    private boolean isEdit;
    private TextView tv_goshopping;
    private ImageView iv_all;
    private RelativeLayout rl_cancel;
    /**
     * Select-all state flipped by each iv_all click. It decides whether every bean is marked or
     * unmarked.
     */
    private boolean isall;
    private LinearLayout ll_default;
    private int page = 1;
    private int uppage = 1;
    private int totlesize = 0;

    private final static String ARG = "arg";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated against the container without attaching, so the root's layout_*
        // attributes resolve and the framework adds the view.
        View view = inflater.inflate(R.layout.collect_rv_layout_list, container,false);
        initView(view);
        return view;
    }

    /**
     * rl_cancel is null before initView runs, so calling this earlier fails. The adapter is
     * checked for null, but the view is not.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (edit) {
            rl_cancel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_cancel, View.VISIBLE);
        } else {
            rl_cancel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_cancel, View.GONE);
        }
        if (collectFragmentAdapter != null)
            collectFragmentAdapter.setEdit(isEdit);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void initView(View view) {
        // Clearing before adding keeps the list at exactly two entries, even when the view is
        // rebuilt on the same instance.
        list.clear();
        list.add(new CollectBean());
        list.add(new CollectBean());


        iv_all = view.findViewById(R.id.iv_all);
        rl_cancel = view.findViewById(R.id.rl_cancel);
        tv_goshopping = view.findViewById(R.id.tv_goshopping);
        ll_default = view.findViewById(R.id.ll_default);
        recyclerView = view.findViewById(R.id.recyclerView);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        // Load-more stays available by pulling, but it is not triggered automatically on reaching
        // the end.
        smart_refresh.setEnableLoadMore(true);//是否开启加载更多功能
        smart_refresh.setEnableAutoLoadMore(false);//是否开启自动加载更多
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
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given this same list, so bean changes made by the iv_all handler appear
        // after notifyDataSetChanged.
        collectFragmentAdapter = new CollectFragmentAdapter(getActivity(), list, appPreferences);
        recyclerView.setAdapter(collectFragmentAdapter);
        // Lets rows open their swipe actions from touch gestures on the RecyclerView.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));
        tv_goshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                EventBusUtils.post(new MainActivityEvent(1));
            }
        });
        // The initial request is sent once the listeners and adapter are in place.
        addData(true);
        iv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                isall = !isall;
                // Every bean in the shared list gets the new select-all state, then the whole
                // adapter is redrawn and the icon swapped.
                if (isall) {
                    for (CollectBean bean : list) {
                        bean.setEidt(true);
                    }
                    collectFragmentAdapter.notifyDataSetChanged();
                    iv_all.setImageResource(R.mipmap.anonymity_un);
                } else {
                    for (CollectBean bean : list) {
                        bean.setEidt(false);
                    }
                    collectFragmentAdapter.notifyDataSetChanged();
                    iv_all.setImageResource(R.mipmap.gouwuche_07);
                }
            }
        });
    }


    /**
     * Sends the telephone stored in preferences and a page number: uppage for refresh, page for
     * load-more. Nothing here changes either value, so both stay 1.
     */
    public void addData(final boolean isRefresh) {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("telephone", ""));
        if (isRefresh) {
            params.put("page", uppage);
        }  else {
            params.put("page", page);
        }

        // Any status other than -1 sends the fixed value 6 as order_status, and status itself is
        // never sent. Example: setType(0) and the default 4 both send 6, while -1 omits the
        // parameter.
        if (status != -1) {
            params.put("order_status", 6);
        }

        // The response content is not parsed here, so the list and paging fields are unchanged
        // after the request.
        Http.getTemp("http://api.example/api/v1/order/list", params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Ends both indicators after 500 ms, whichever gesture started the request.
                smart_refresh.finishLoadMore(500);
                smart_refresh.finishRefresh(500);
            }


            @Override
            public void onFailure(Throwable e) {
                // Failure also only ends the indicators and leaves the list as it was.
                super.onFailure(e);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);


            }
        });
    }
    /**
     * Only affects whether addData sends order_status. It does not trigger a reload.
     */
    public void setType(int stutas) {
        status = stutas;
    }


}
