/*
 * Collects the cardholder name, card number and bank, checks them on the device and posts them to
 * ADDBANK. The name is prefilled from the stored real name. A reply with code "200" posts
 * ReturnPayResult("1") on the event bus and closes the screen. Any other reply keeps the form open
 * and shows the server message or a fallback.
 */
package com.lannofen.dongfnagjian.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ReturnPayResult;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;

/**
 * 添加银行卡: holder name (the real name, when known), card number and bank go to ADDBANK; the card
 * list reloads on ReturnPayResult.
 */
public class BankCardInformationActivity extends BaseActivity {
    private LinearLayout ll_return;
    private TextView tv_title, tv_commit;
    private EditText et_name, et_card, et_bank;

    @Override
    public void setContentView() {
        setContentView(R.layout.bank_card_information_layout);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("添加银行卡");
        et_name = findViewById(R.id.et_name);
        et_card = findViewById(R.id.et_card);
        et_bank = findViewById(R.id.et_bank);
        tv_commit = findViewById(R.id.tv_commit);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // The stored real name, or "" when none is stored. It stays editable.
        et_name.setText(appPreferences.getString("isaRealName", ""));
    }

    @Override
    public void onClick(View view) {
        // The click goes to the analytics agent before it is handled here.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_commit:
                String name = et_name.getText().toString().trim();
                String card = et_card.getText().toString().trim();
                String bank = et_bank.getText().toString().trim();
                // The fields are checked in order, and only the first failure shows a toast. The
                // order is the name, then the card, then the bank.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.shortToast(mContext, "请输入持卡人姓名");
                } else if (card.length() < 12) {
                    ToastUtils.shortToast(mContext, "银行卡号输入错误");
                } else if (TextUtils.isEmpty(bank)) {
                    ToastUtils.shortToast(mContext, "请输入开户银行");
                } else {
                    addBank(name, card, bank);
                }
                break;
        }
    }

    /**
     * 添加银行卡
     */
    private void addBank(String name, String card, String bank) {
        RequestParams params = new RequestParams();
        // The member id comes from preferences and is "" when none is stored.
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("cardholderName", name);
        params.put("bankCardNo", card);
        params.put("openBank", bank);
        Http.postTemp(Http.ADDBANK, params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                BaseStatusBean bean = new Gson().fromJson(content, new TypeToken<BaseStatusBean>() {
                }.getType());
                // The code is a string in BaseStatusBean, so it is compared with the text "200".
                if ("200".equals(bean.getCode())) {
                    ToastUtil.success("添加成功");
                    // The event is posted before finish(), so the subscriber reloads the card list
                    // while this screen is closing.
                    EventBusUtils.post(new ReturnPayResult("1"));
                    finish();
                } else {
                    ToastUtil.error(TextUtils.isEmpty(bean.getMsg()) ? "添加失败" : bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure leaves the entries in place for another try.
                super.onFailure(error);
            }
        });
    }
}
