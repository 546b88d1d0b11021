/*
 * Lists withdrawal records in a vertical RecyclerView inside a refresh layout under a titled
 * header with a back button. initViews turns off load-more and auto load-more, initData seeds the
 * list and binds the adapter, and initListeners registers the back button and the refresh and
 * load-more listeners.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.WithdrawRecordAdapter;
import com.lannofen.dongfnagjian.bean.WithdrawRecordBean;
import com.lannofen.dongfnagjian.view.SpaceItemDecorationBottom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity {
    private RecyclerView recyclerview;
    private RefreshLayout smart_refresh;
    private TextView tv_title;
    private LinearLayout ll_return;
    private List<WithdrawRecordBean> recordBeans;
    private WithdrawRecordAdapter recordAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.withdraw_record_layout);
    }

    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        // Cast to the RefreshLayout interface so the activity uses only the refresh API, not the
        // concrete view type.
        smart_refresh = (RefreshLayout) findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setEnableAutoLoadMore(false);
        tv_title = findViewById(R.id.tv_title);
        ll_return = findViewById(R.id.ll_return);
        tv_title.setText("提现记录");
    }

    @Override
    public void initData() throws IOException {
        recordBeans = new ArrayList<>();
        // One default-constructed bean, so the adapter starts with a single row.
        recordBeans.add(new WithdrawRecordBean());

        LinearLayoutManager BourseLayoutManager = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        BourseLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置Adapter
        recyclerview.addItemDecoration(new SpaceItemDecorationBottom(0, 1));
        // The spacing decoration is added before the layout manager and the adapter are set;
        // SpaceItemDecorationBottom receives 0 and 1.
        recyclerview.setLayoutManager(BourseLayoutManager);
        // The adapter is built on recordBeans, the same list reference the activity keeps as a
        // field.
        recordAdapter = new WithdrawRecordAdapter(mContext, recordBeans);
        recyclerview.setAdapter(recordAdapter);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only ll_return is registered with this listener, so finishing is the only action.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
        }
    }
}
