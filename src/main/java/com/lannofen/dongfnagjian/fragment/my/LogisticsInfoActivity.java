/*
 * Shows an order's shipment tracking: initData sends the sn from the "Exp_no" extra to
 * SEARCHKUAIDIINFO and, on the reply, fills the carrier, tracking number and state lines and gives
 * the traces to LogisticsAdapter. The adapter starts with no data, so the list stays empty until
 * the reply lands.
 */
package com.lannofen.dongfnagjian.fragment.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.BaseActivity;
import com.lannofen.dongfnagjian.bean.LogisticsInformationBean;
import com.lannofen.dongfnagjian.fragment.my.adapter.LogisticsAdapter;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;

/**
 * "物流信息" (tracking): queries SEARCHKUAIDIINFO for the order sn in the "Exp_no" extra and lists
 * the traces, newest first as the server sends them.
 */
public class LogisticsInfoActivity extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_title;
    private TextView tv_company;
    private TextView tv_number;
    private TextView tv_state;
    private LinearLayout ll_default;
    private RecyclerView recyclerview;
    private LogisticsAdapter adapter;
    private String exp_no;

    @Override
    public void setContentView() {
        setContentView(R.layout.logistics_info_layout);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_company = findViewById(R.id.tv_company);
        tv_number = findViewById(R.id.tv_number);
        tv_state = findViewById(R.id.tv_state);
        ll_default = findViewById(R.id.ll_default);
        recyclerview = findViewById(R.id.recyclerview);
        tv_title.setText("物流信息");
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Null data at first; the list is filled only by setData in the reply.
        adapter = new LogisticsAdapter(mContext, null);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        exp_no = getIntent().getStringExtra("Exp_no");
        RequestParams params = new RequestParams();
        // A missing extra is sent as an empty orderSn rather than left out.
        params.put("orderSn", exp_no == null ? "" : exp_no);
        // The "加载中..." message makes the handler show a progress dialog until the request
        // finishes.
        Http.getTemp(Http.SEARCHKUAIDIINFO, params, new MyTextAsyncResponseHandler(mContext, "加载中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogisticsInformationBean bean = new Gson().fromJson(s, LogisticsInformationBean.class);
                // Any null level or an empty trace list counts as empty and shows the placeholder.
                boolean empty = bean == null || bean.getData() == null
                        || bean.getData().getTraces() == null || bean.getData().getTraces().isEmpty();
                ll_default.setVisibility(empty ? View.VISIBLE : View.GONE);
                // With data present but no traces, the placeholder shows and the header lines are
                // still filled; with no data, the header stays blank.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                tv_company.setText(bean.getData().getShipperCode());
                tv_number.setText(bean.getData().getLogisticCode());
                tv_state.setText(bean.getData().getStateEx());
                adapter.setData(bean.getData().getTraces());
            }
        });
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.ll_return) {
            finish();
        }
    }
}
