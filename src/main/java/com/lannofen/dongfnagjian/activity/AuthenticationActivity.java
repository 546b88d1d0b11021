/*
 * Checks the entered name and ID number on the device, then posts them with the member id. The
 * reply is a BaseStatusBean. On code "200" the next steps run in order; otherwise the server
 * message or a fallback text is shown and the form stays open.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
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
import com.lannofen.dongfnagjian.event.MyfragmentEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;

/**
 * 实名认证: name and ID number go to ADDREALLY; on success the "my" page reloads (and closes this
 * screen) and the in-progress page opens.
 */
public class AuthenticationActivity extends BaseActivity {
    private LinearLayout ll_return;
    private TextView tv_title, tv_commit;
    private EditText et_name, et_idcard;

    @Override
    public void setContentView() {
        setContentView(R.layout.authentication_layout);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("实名认证");
        et_name = findViewById(R.id.et_name);
        et_idcard = findViewById(R.id.et_idcard);
        tv_commit = findViewById(R.id.tv_commit);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {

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
                // Both values are trimmed, so leading or trailing spaces count neither toward the
                // name nor toward the ID length.
                String name = et_name.getText().toString().trim();
                String idCard = et_idcard.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.shortToast(mContext, "请输入真实姓名");
                } else if (idCard.length() != 15 && idCard.length() != 18) {
                    ToastUtils.shortToast(mContext, "身份证号输入错误");
                } else {
                    addReally(name, idCard);
                }
                break;
        }
    }

    /**
     * 提交实名认证
     */
    private void addReally(String name, String idCard) {
        RequestParams params = new RequestParams();
        // The member id comes from preferences and is "" when none is stored.
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("realName", name);
        params.put("idCard", idCard);
        Http.postTemp(Http.ADDREALLY, params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                BaseStatusBean bean = new Gson().fromJson(content, new TypeToken<BaseStatusBean>() {
                }.getType());
                // In BaseStatusBean the code is a string, so it is compared with the text "200".
                if ("200".equals(bean.getCode())) {
                    ToastUtil.success("提交成功");
                    // The in-progress page is started before the event is posted and before this
                    // screen finishes, so it opens whichever of the two closes this one.
                    startActivity(new Intent(mContext, AuthenticationIngActivity.class));
                    EventBusUtils.post(new MyfragmentEvent());
                    finish();
                } else {
                    ToastUtil.error(TextUtils.isEmpty(bean.getMsg()) ? "认证失败" : bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure gets only the shared handling, and the entries stay on screen
                // for another try.
                super.onFailure(error);
            }
        });
    }
}
