/*
 * Shows the name that the member submitted for real-name checking. One GET to VIPREALINFO, with
 * the member id in the path, fills it once the page loads. The back button is the only control.
 */
package com.lannofen.dongfnagjian.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.VipRealInfoBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;

/**
 * 实名认证中: shows the name the member submitted (VIPREALINFO).
 */
public class AuthenticationIngActivity extends BaseActivity {
    private LinearLayout ll_return;
    private TextView tv_title, tv_name;

    @Override
    public void setContentView() {
        setContentView(R.layout.authentication_ing_layout);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("实名认证中");
        tv_name = findViewById(R.id.tv_name);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // The member id is appended straight to the URL, and the request carries no other
        // parameters. With no stored id it ends at the bare path.
        Http.getTemp(Http.VIPREALINFO + appPreferences.getString("mbrId", ""), new RequestParams(),
                new MyTextAsyncResponseHandler(mContext, "") {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        VipRealInfoBean bean = new Gson().fromJson(result, new TypeToken<VipRealInfoBean>() {
                        }.getType());
                        // Here the code is an int. The name is shown only when the reply has data
                        // with a non-empty realName; otherwise tv_name keeps its layout text.
                        if (bean.getCode() == 200 && bean.getData() != null
                                && !TextUtils.isEmpty(bean.getData().getRealName())) {
                            tv_name.setText(bean.getData().getRealName());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A failed request leaves the page as laid out, and it is not retried.
                        super.onFailure(error);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The click goes to the analytics agent before it is handled here.
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.ll_return) {
            finish();
        }
    }
}
