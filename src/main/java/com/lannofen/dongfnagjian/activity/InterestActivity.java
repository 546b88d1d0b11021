/*
 * Lets the user pick interest tags in one of two modes, chosen by the "type" intent extra. With no
 * type (sign-up), it loads the full interest list, and commit posts the selection with phone,
 * referrer and nickname to the member save endpoint. It then stores the returned mbrId and calls
 * getLogin, which saves profile values and opens MainActivity. With a type (edit), it loads the
 * member's own list by the stored mbrId, and commit sends a JSON update through addInterest. The
 * adapter exists only after a list response carries data, and appPreferences holds the member
 * values each request reads or writes.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.InterestItemAdapter;
import com.lannofen.dongfnagjian.bean.AddInterestBean;
import com.lannofen.dongfnagjian.bean.InterestBean;
import com.lannofen.dongfnagjian.bean.LoginActivityBean;
import com.lannofen.dongfnagjian.bean.RegisterCodeBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class InterestActivity extends BaseActivity {
    InterestItemAdapter adapter;
    private TextView tv_reminder;
    private TextView tv_commit;
    private RecyclerView rv_interest;
    private List<InterestBean> interestBeans = new ArrayList<>();
    private InterestBean statusBean;
    private String mPhnone;
    private LinearLayout ll_return;
    private TextView tv_title;
    private String type;
    private AddInterestBean addInterestBean;
    private EditText ed_nameId;
    private String mTphone;

    @Override
    public void setContentView() {
        setContentView(R.layout.interest_layout);
    }

    @Override
    public void initViews() {
        // Tray preferences shared by every request below: mbrId is read here for the edit requests
        // and written after sign-up and login.
        appPreferences = new AppPreferences(mContext);
        // Intent extras: "phone" is the member's phone, "tphone" is sent as the referrer, and any
        // non-empty "type" switches the screen into edit mode.
        mPhnone = getIntent().getStringExtra("phone");
        mTphone = getIntent().getStringExtra("tphone");
        type = getIntent().getStringExtra("type");
        tv_reminder = findViewById(R.id.tv_reminder);
        tv_commit = findViewById(R.id.tv_commit);
        rv_interest = findViewById(R.id.rv_interest);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        ed_nameId = findViewById(R.id.tv_mnameid);
        // Edit mode shows the back row and the edit heading; sign-up mode hides the back row and
        // shows the topic prompt.
        if (!TextUtils.isEmpty(type)) {
            tv_reminder.setText("修改兴趣标签");
            ll_return.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to the GrowingIO VdsAgent so the analytics
            // SDK sees it.
            VdsAgent.onSetViewVisibility(ll_return, View.VISIBLE);
        } else {
            ll_return.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_return, View.GONE);
            tv_reminder.setText("#选择您感兴趣的话题#");
        }
    }

    @Override
    public void initData() throws IOException {
        // Reads type, so initViews must already have run; the chosen request later creates the
        // adapter asynchronously.
        if (TextUtils.isEmpty(type)) {
            getInterest();
        } else {
            getMyIntrestList();
        }
        // Three vertical staggered columns with vertical scrolling turned off, so the grid's own
        // scrolling is disabled.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_interest.setLayoutManager(staggeredGridLayoutManager);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_commit:
                // The adapter stays null until a list request returns data, so taps before then,
                // or after a failed load, do nothing.
                if (adapter == null) break;
                if (TextUtils.isEmpty(type)) {
                    // Disabling the button blocks repeat submits while a request is in flight; the
                    // response callbacks turn it back on.
                    tv_commit.setClickable(false);
                    register();
                } else {
                    tv_commit.setClickable(false);
                    addInterest();
                }
                break;
        }
    }

    private void register() {
        StringBuilder stringBuilder = new StringBuilder();
        String interestId = "";
        // Both branches build the same string: the interestIds of selected entries joined by
        // commas. For example, selected ids 3 and 7 give "3,7,", and the substring trims it to
        // "3,7". With nothing selected the builder stays empty and interestId stays "".
        if (TextUtils.isEmpty(type)) {
            for (int i = 0; i < adapter.getSelectData().size(); i++) {
                if (adapter.getSelectData().get(i).isSelected()) {
                    stringBuilder.append(adapter.getSelectData().get(i).getInterestId());
                    stringBuilder.append(",");
                }
            }
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                interestId = stringBuilder.substring(0, stringBuilder.length() - 1).toString();
            }
        } else {
            for (int i = 0; i < adapter.getSelectData().size(); i++) {
                if (adapter.getSelectData().get(i).isSelected()) {
                    stringBuilder.append(adapter.getSelectData().get(i).getInterestId());
                    stringBuilder.append(",");
                }
            }
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                interestId = stringBuilder.substring(0, stringBuilder.length() - 1).toString();
            }
        }


        RequestParams requestParams = new RequestParams();
        requestParams.put("interestId", interestId);
        requestParams.put("phone", mPhnone);
        // The referrer comes from the "tphone" extra, and mbrName is read from the text field at
        // submit time.
        requestParams.put("referrer", mTphone);
        requestParams.put("mbrName", ed_nameId.getText().toString());
        Http.postTemp("http://api.example/api/v1/member/save", requestParams, new MyTextAsyncResponseHandler(this, "请求中...") {

            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                Gson gson = new Gson();
                /** 将服务器返回的数据, 解析并保存到RegisterCodeBean对象中 */
                RegisterCodeBean info = gson.fromJson(msg, new TypeToken<RegisterCodeBean>() {
                }.getType());
                // Only code 200 with non-null data counts as success: mbrId is saved and getLogin
                // runs, which re-enables the button itself. Every other response falls through to
                // the toast and re-enable below.
                if (info.getCode() == 200) {
                    if (info.getData() != null) {
                        appPreferences.put("mbrId", info.getData().getMbrId());
                        getLogin();
                        return;
                    }
                }
                ToastUtils.shortToast(mContext, "接口请求失败");
                tv_commit.setClickable(true);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.i("获取tok", error.toString());
                ToastUtils.shortToast(mContext, "接口请求失败");
                // A network failure logs the error, shows the failure toast and re-enables commit
                // so the user can retry.
                tv_commit.setClickable(true);
            }
        });
    }

    public void postlogin(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
    }

    /**
     * 发送登录界面的业务请求
     */
    public void getLogin() {
        // The phone number is the only argument, passed as a list entry rather than a named
        // parameter.
        List<String> params = new ArrayList<>();
        params.add(mPhnone);
        Http.getTemp("http://api.example/api/v1/login/appuser", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                Gson gson = new Gson();
                /** 将服务器返回的数据, 解析并保存到LoginActivityBean对象中 */
                LoginActivityBean info = gson.fromJson(msg, new TypeToken<LoginActivityBean>() {
                }.getType());


                // LoginActivityBean's code is compared as the string "200". Success stores mbrId,
                // interestId, telephone and nickname, then opens MainActivity and closes this
                // screen.
                if (info.getCode().equals("200")) {
                    appPreferences.put("mbrId", info.getData().getMbrId());
                    appPreferences.put("interestId", info.getData().getInterestId());
                    appPreferences.put("telephone", info.getData().getPhone());
                    appPreferences.put("nickname", info.getData().getMbrName());
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } else {
                    ToastUtils.shortToast(mContext, "接口请求失败");
                }
                // Runs after both the success and the non-200 branches.
                tv_commit.setClickable(true);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000, 5000);
    }

    /**
     * 更新用户兴趣
     */
    private void addInterest() {
        StringBuilder stringBuilder = new StringBuilder();
        // Uses the same comma-joined selection as register, for example "3,7", or "" when nothing
        // is selected.
        String interestId = "";
        if (TextUtils.isEmpty(type)) {
            for (int i = 0; i < adapter.getSelectData().size(); i++) {
                if (adapter.getSelectData().get(i).isSelected()) {
                    stringBuilder.append(adapter.getSelectData().get(i).getInterestId());
                    stringBuilder.append(",");
                }
            }
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                interestId = stringBuilder.substring(0, stringBuilder.length() - 1).toString();
            }
        } else {
            for (int i = 0; i < adapter.getSelectData().size(); i++) {
                if (adapter.getSelectData().get(i).isSelected()) {
                    stringBuilder.append(adapter.getSelectData().get(i).getInterestId());
                    stringBuilder.append(",");
                }
            }
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                interestId = stringBuilder.substring(0, stringBuilder.length() - 1).toString();
            }
        }


        RequestParams requestParams = new RequestParams();
        requestParams.put("interestId", interestId);
        // The member id is read from preferences and falls back to "" if it was never stored.
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        requestParams.put("mbrName", ed_nameId.getText().toString());
        Gson gson = new Gson();
        // The parameters are serialized with Gson and sent as a JSON body instead of form fields.
        String json = gson.toJson(requestParams);
        // An effectively final copy, so the anonymous handler can capture the value and save it on
        // success.
        String finalInterestId = interestId;
        Http.putTempJson("更新会员信息", json, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                Gson gson = new Gson();
                addInterestBean = gson.fromJson(msg, new TypeToken<AddInterestBean>() {
                }.getType());
                // On 200 the local interestId is updated. In sign-up mode MainActivity opens; in
                // edit mode a success toast shows and the screen closes. Any other code only
                // re-enables the button.
                if (addInterestBean.getCode() == 200) {
                    appPreferences.put("interestId", "" + finalInterestId);
                    if (TextUtils.isEmpty(type)) {
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    } else {
                        ToastUtil.success("修改成功");
                        finish();
                    }
                }
                tv_commit.setClickable(true);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                tv_commit.setClickable(true);
            }
        });
    }

    /**
     * 获取兴趣
     */
    private void getInterest() {
        Http.getTemp("http://api.example/api/v1/member/interest/list", new RequestParams(), new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                Gson gson = new Gson();
                statusBean = gson.fromJson(msg, new TypeToken<InterestBean>() {
                }.getType());
                // Null data leaves the adapter null, which keeps commit inert; the adapter also
                // gets the preferences object.
                if (statusBean.getData() != null) {
                    adapter = new InterestItemAdapter(mActivity, statusBean.getData(), appPreferences);
                    rv_interest.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取我的兴趣
     */
    private void getMyIntrestList() {
        RequestParams requestParams = new RequestParams();
        // Loads the member's own interests by the stored mbrId and builds the same adapter as
        // getInterest from the result.
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.MYINTERESLIST, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Gson gson = new Gson();
                statusBean = gson.fromJson(s, new TypeToken<InterestBean>() {
                }.getType());
                if (statusBean.getData() != null) {
                    adapter = new InterestItemAdapter(mActivity, statusBean.getData(), appPreferences);
                    rv_interest.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }
}
