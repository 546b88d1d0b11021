/*
 * Collects an after-sales request and submits it to the server. initData prefills the amount from
 * a FragmentShoppingBean extra and loads the reason choices into an adapter. submit takes the
 * selected reason and the amount, adds the member id from preferences and the order id and type
 * from the intent, and posts them. A response code of "200" leads on to the request's detail page;
 * any other code shows the server's message.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.AfterSalesServiceReasonAdapter;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;
import com.lannofen.dongfnagjian.bean.TuiMoneyReasonBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * After-sales application: a reason from the server's list, the amount, and submit; the new
 * request then opens in AfterSaleParticularsActivity.
 */
public class ApplyForAfterSalesActivity extends BaseActivity{

    private LinearLayout ll_return;
    private TextView tv_title, tv_submit;
    private RecyclerView rv_reason;
    private EditText et_money;
    private AfterSalesServiceReasonAdapter reasonAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.apply_for_after_sales_layout);
    }

    @Override
    public void initViews() {

        ll_return      = findViewById(R.id.ll_return);
        tv_title       = findViewById(R.id.tv_title);
        rv_reason = findViewById(R.id.rv_reason);
        et_money = findViewById(R.id.et_money);
        tv_submit = findViewById(R.id.tv_submit);

        tv_title.setText("申请售后");
        rv_reason.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initData() throws IOException {
        // If the extra is absent, the amount field starts empty and the user must type it.
        FragmentShoppingBean shoppingBean = (FragmentShoppingBean) getIntent().getSerializableExtra("FragmentShoppingBean");
        if (shoppingBean != null) {
            et_money.setText(shoppingBean.getPpro_price());
        }
        Http.getTemp(Http.TUIMONEYREASON, new RequestParams(), new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Only the data field of the answer is mapped. The adapter is created only when
                // data is present, so until then reasonAdapter stays null.
                Reasons reasons = new Gson().fromJson(s, Reasons.class);
                if (reasons.data != null) {
                    reasonAdapter = new AfterSalesServiceReasonAdapter(mContext, reasons.data);
                    rv_reason.setAdapter(reasonAdapter);
                }
            }
        });
    }

    /** The reason list's answer. */
    private static class Reasons {
        /**
         * Reason entries shown as choices; submit reads their isIsselect flags to find the chosen
         * one.
         */
        ArrayList<TuiMoneyReasonBean.DataDTO> data;
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String reason = null;
        // With no adapter yet, the list is empty, which leads to the choose-a-reason toast. If
        // several entries are flagged, the last one wins.
        List<TuiMoneyReasonBean.DataDTO> list = reasonAdapter == null ? new ArrayList<>() : reasonAdapter.beanList;
        for (TuiMoneyReasonBean.DataDTO item : list) {
            if (item.isIsselect()) {
                reason = item.getContent();
            }
        }
        if (reason == null) {
            ToastUtils.shortToast(mActivity, "请选择退款原因");
            return;
        }
        // Only emptiness is checked after trimming; the text is sent as typed without parsing it
        // as a number.
        if (TextUtils.isEmpty(et_money.getText().toString().trim())) {
            ToastUtils.shortToast(mActivity, "请输入退款金额");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        // Order id and type come from the launching intent exactly as the caller set them.
        params.put("orderSn", getIntent().getStringExtra("order_id"));
        params.put("type", getIntent().getStringExtra("type"));
        params.put("reason", reason);
        params.put("applyMoney", et_money.getText().toString().trim());
        Http.postTemp(Http.APPLYREASONAL, params, new MyTextAsyncResponseHandler(mContext, "提交中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseStatusBean bean = new Gson().fromJson(s, new TypeToken<BaseStatusBean>() {
                }.getType());
                // The code is compared as the string "200". On success the returned data is passed
                // on as "order_id" and this screen finishes, so Back skips the form.
                if ("200".equals(bean.getCode())) {
                    startActivity(new Intent(mContext, AfterSaleParticularsActivity.class).putExtra("order_id", bean.getData()));
                    finish();
                } else {
                    ToastUtils.shortToast(mActivity, bean.getMsg());
                }
            }
        });
    }
}
