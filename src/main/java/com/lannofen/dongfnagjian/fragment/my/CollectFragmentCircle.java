/*
 * Shows a swipeable list of collected entries for a circle tab, with an edit mode and a select-all
 * toggle. The shared list is seeded with two blank CollectBean entries only while it is empty, and
 * the CollectCircleFragmentAdapter renders that list. Refresh and load-more gestures call addData.
 * addData sends a paged request whose response is not read; it only ends the indicators. setEdit
 * relies on initView having run first, because it uses rl_cancel.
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
import com.lannofen.dongfnagjian.adapter.CollectCircleFragmentAdapter;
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

public class CollectFragmentCircle extends BaseFragment {
    private RefreshLayout smart_refresh;
    private RecyclerView recyclerView;
    private List<CollectBean> list = new ArrayList<CollectBean>();
    /**
     * Default is 4. addData only compares it with -1.
     */
    int status = 4;
    private boolean isrefreshpage;
    private CollectCircleFragmentAdapter Circleadapter;
    private boolean isEdit;
    private TextView tv_goshopping;
    private ImageView iv_all;
    private RelativeLayout rl_cancel;
    /**
     * Select-all state flipped on each iv_all click and applied to every bean in the list.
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
        // The layout is inflated against the container without attaching, so the root layout
        // parameters resolve correctly.
        View view = inflater.inflate(R.layout.collect_rv_layout_list, container,false);
        initView(view);
        return view;
    }

    /**
     * Must follow onCreateView, since rl_cancel is assigned in initView. Only the adapter
     * reference is null-checked.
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
        if (Circleadapter != null)
            Circleadapter.setEdit(isEdit);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void initView(View view) {
        // Seeding only an empty list means that a view rebuilt on the same instance keeps the
        // existing two beans instead of adding duplicates.
        if (list.isEmpty()) {
            list.add(new CollectBean());
            list.add(new CollectBean());
        }


        iv_all = view.findViewById(R.id.iv_all);
        rl_cancel = view.findViewById(R.id.rl_cancel);
        tv_goshopping = view.findViewById(R.id.tv_goshopping);
        ll_default = view.findViewById(R.id.ll_default);
        recyclerView = view.findViewById(R.id.recyclerView);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        // Load-more is enabled for manual pulls only, since automatic loading at the list end is
        // switched off.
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
        // The adapter shares this list, so select-all changes to the beans show up after
        // notifyDataSetChanged.
        Circleadapter = new CollectCircleFragmentAdapter(getActivity(), list, appPreferences);
        recyclerView.setAdapter(Circleadapter);
        // Routes touch events so that list rows can be swiped open.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));
        tv_goshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                EventBusUtils.post(new MainActivityEvent(1));
            }
        });
        // The first request goes out after the listeners and the adapter are set up.
        addData(true);
        iv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                isall = !isall;
                // Marks or unmarks every bean according to the new toggle state, redraws all rows
                // and swaps the icon to match.
                if (isall) {
                    for (CollectBean bean : list) {
                        bean.setEidt(true);
                    }
                    Circleadapter.notifyDataSetChanged();
                    iv_all.setImageResource(R.mipmap.anonymity_un);
                } else {
                    for (CollectBean bean : list) {
                        bean.setEidt(false);
                    }
                    Circleadapter.notifyDataSetChanged();
                    iv_all.setImageResource(R.mipmap.gouwuche_07);
                }
            }
        });
    }


    /**
     * Request fields are the stored telephone and a page number: uppage for refresh, page for
     * load-more. Both stay 1, since nothing here increments them.
     */
    public void addData(final boolean isRefresh) {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("telephone", ""));
        if (isRefresh) {
            params.put("page", uppage);
        }  else {
            params.put("page", page);
        }

        // A status other than -1 adds order_status with the fixed value 6. For example, the
        // default 4 sends 6, and -1 sends no order_status.
        if (status != -1) {
            params.put("order_status", 6);
        }

        // The response body is never parsed, so success leaves the list and counters unchanged.
        Http.getTemp("http://api.example/api/v1/order/list", params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Both indicators end after 500 ms, whichever one was showing.
                smart_refresh.finishLoadMore(500);
                smart_refresh.finishRefresh(500);
            }


            @Override
            public void onFailure(Throwable e) {
                // Failure only ends the indicators and keeps the current rows.
                super.onFailure(e);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);


            }
        });
    }
    /**
     * Changes only whether the next addData includes order_status. It does not reload the list.
     */
    public void setType(int stutas) {
        status = stutas;
    }


}
