/*
 * Shows the bill records of the account passed in the "mAccId" intent extra as a vertical list,
 * and swaps in a placeholder layout when there are none. initData depends on the views that
 * initViews looks up: it attaches the RecyclerView's layout manager and adapter, builds the date
 * picker and sends a single bill-list request. The request's success handler pushes rows into the
 * shared adapter and switches visibility between the list and ll_default. Picking a date only
 * changes the tv_time label and does not send another request.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.DetailsItemAdapter;
import com.lannofen.dongfnagjian.bean.BillListBeans;
import com.lannofen.dongfnagjian.bean.BillingDetailsBean;
import com.lannofen.dongfnagjian.datepicker.CustomDatePicker2;
import com.lannofen.dongfnagjian.datepicker.DateFormatUtils;
import com.lannofen.dongfnagjian.datepicker.DateFormatUtils2;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BillingDetailsActivity extends BaseActivity {
    private LinearLayout ll_return,ll_date;
    private TextView tv_title,tv_time;
    private RecyclerView rv_details;
    private List<BillingDetailsBean> mdata;
    private String mAccId;
    private DetailsItemAdapter adapter;
    private LinearLayout ll_default;
    /**
     * Empty bean whose rows seed the adapter before the server replies; the response parses into
     * its own bean and never writes this field.
     */
    private BillListBeans trends;
    @Override
    public void setContentView() {
        setContentView(R.layout.billing_details_layout);
    }

    @Override
    public void initViews() {
        // Account id sent as accId in the bill request; it is null if the extra was not supplied.
        mAccId = getIntent().getStringExtra("mAccId");

        trends = new BillListBeans();

        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("账单明细");
        rv_details = (RecyclerView) findViewById(R.id.rv_details);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        ll_date.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        mdata = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_details.setLayoutManager(manager);

        // The adapter starts with the rows of the empty trends bean, and pushUsermoney later swaps
        // in server rows through setDataList on this same instance.
        adapter = new DetailsItemAdapter(mActivity,trends.getRows(),appPreferences);
        rv_details.setAdapter(adapter);
        // The picker must exist before ll_date can be tapped, because onClick calls
        // mDatePicker.show with no null check.
        initDatePicker();
        pushUsermoney();

    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_date:
                // The trimmed label text is handed to the picker as its current value, so the
                // label's format is also the picker's input.
                mDatePicker.show(tv_time.getText().toString().trim());
                break;
        }
    }

    /**
     * Fetches the bill list for mAccId and decides between the list and the placeholder; the
     * failure path only defers to the base handler.
     */
    public void pushUsermoney() {
        RequestParams params = new RequestParams();
        params.put("accId",mAccId);
        Http.getTemp(Http.BILLLIST, params,
                new MyTextAsyncResponseHandler(mContext, "请求中...") {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Gson gson = new Gson();
                        BillListBeans beans = gson.fromJson(result, new TypeToken<BillListBeans>(){}.getType());

                        // A code other than 200 changes nothing, so the views keep whatever
                        // visibility they had before.
                        if (beans.getCode() == 200) {
                            // Null rows and zero rows are treated alike: for example a reply with
                            // rows of size 0 hides rv_details and shows ll_default.
                            if (beans.getRows() != null&&beans.getRows().size()>0) {
                                rv_details.setVisibility(View.VISIBLE);
                                // Each visibility change is reported to VdsAgent right after it is
                                // made, and the pairs stay together throughout this handler.
                                VdsAgent.onSetViewVisibility(rv_details, View.VISIBLE);
                                adapter.setDataList(beans.getRows());
                                ll_default.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            }else{
                                rv_details.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(rv_details, View.GONE);
                                ll_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });
    }


    CustomDatePicker2 mDatePicker;
    private void initDatePicker() {

        // The selectable range is fixed: from 2009-05-01 to the moment the picker is built, so
        // later days cannot be chosen without rebuilding it.
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();
        // The label is seeded with the current time before the picker exists, so the first show
        // call receives a value.
        String str = DateFormatUtils2.long2Str(System.currentTimeMillis(), true);
        tv_time.setText(str);
        mDatePicker = new CustomDatePicker2(this, new CustomDatePicker2.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // A selection only rewrites the label with the false-flag format; the bill list is
                // not reloaded.
                tv_time.setText(DateFormatUtils2.long2Str(timestamp, false));
            }
        }, beginTimestamp,endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);

    }
}
