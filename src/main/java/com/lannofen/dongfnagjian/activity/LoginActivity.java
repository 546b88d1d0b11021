/*
 * Logs the member in through the carrier's one-click number check while an image strip scrolls
 * behind the buttons. The path runs from a tap to a token from PhoneNumberAuthHelper. The server
 * turns the token into a phone number, and a login with that phone stores the member's ids in
 * preferences. Any failed step calls toCodeLogin, which closes the auth page and moves to the code
 * login. The scrolling runs between onResume and onPause.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.LoginActivityAdapter;
import com.lannofen.dongfnagjian.alilogin.FullPortConfig;
import com.lannofen.dongfnagjian.bean.LoginActivityBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 一键登录: the carrier number auth gives a token, the server turns it into the phone number and
 * the member logs in with it. When the one-click login is unavailable or fails, the code login
 * (LogincodeActivity) opens.
 * LogincodeActivity, MainActivity, InterestActivity and alilogin.FullPortConfig compile only
 * together with the MainActivity cycle, so they are named here by class name.
 */
public class LoginActivity extends BaseActivity {
    private ImageView iv_cloes;
    private RecyclerView rv_login;
    private TextView tv_login, tv_other;
    private PhoneNumberAuthHelper mAuthHelper;
    /**
     * Holds three resource URIs for the carousel, built in initData.
     */
    private List<String> imgList = new ArrayList<>();

    /** Scrolls the endless carousel a little each frame. */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The strip moves 2 px every 16 ms, which is about 125 px per second. The runnable
            // posts itself again, so it keeps going until it is removed.
            rv_login.scrollBy(2, 0);
            rv_login.postDelayed(this, 16);
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.login_activity_layout);
    }

    @Override
    public void initViews() {
        iv_cloes = findViewById(R.id.iv_cloes);
        rv_login = findViewById(R.id.rv_login);
        tv_login = findViewById(R.id.tv_login);
        tv_other = findViewById(R.id.tv_other);
    }

    @Override
    public void initListeners() {
        iv_cloes.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_other.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        String res = "android.resource://" + getPackageName() + "/";
        imgList.add(res + R.mipmap.splash_01);
        imgList.add(res + R.mipmap.splash_02);
        imgList.add(res + R.mipmap.splash_03);
        rv_login.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv_login.setAdapter(new LoginActivityAdapter(this, imgList));

        // Both callbacks move their work onto the UI thread before touching views or starting
        // screens.
        mAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onToken(result);
                    }
                });
            }

            @Override
            public void onTokenFailed(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toCodeLogin();
                    }
                });
            }
        });
        // 全屏竖屏样式
        new FullPortConfig(this, mAuthHelper).configAuthPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume posts one runnable and each onPause removes it, so only one loop runs, and
        // only while the page is visible.
        rv_login.postDelayed(scrollRunnable, 16);
    }

    @Override
    protected void onPause() {
        super.onPause();
        rv_login.removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onDestroy() {
        if (mAuthHelper != null) {
            // The listener is detached, so token results that arrive late no longer reach this
            // destroyed screen.
            mAuthHelper.setAuthListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The click goes to the analytics agent before it is handled here.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_cloes:
                finish();
                break;
            case R.id.tv_login:
                //一键登录
                mAuthHelper.getLoginToken(mContext, 5000);
                break;
            case R.id.tv_other:
                //验证码登录
                startActivity(new Intent(mContext, LogincodeActivity.class));
                finish();
                break;
        }
    }

    /** 600000: the token is ready; 600001: the auth page is showing, wait. */
    private void onToken(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String code = json.optString("code");
            if ("600000".equals(code)) {
                // The auth page is closed before the phone lookup starts.
                mAuthHelper.quitLoginPage();
                getPhone(json.optString("token"));
            } else if (!"600001".equals(code)) {
                toCodeLogin();
            }
        } catch (JSONException e) {
            toCodeLogin();
        }
    }

    private void toCodeLogin() {
        // The auth page is closed even when it was never shown, and then this screen gives way to
        // the code login.
        mAuthHelper.quitLoginPage();
        ToastUtils.shortToast(mContext, "一键登录不可用，请使用验证码登录");
        startActivity(new Intent(mContext, LogincodeActivity.class));
        finish();
    }

    /**
     * 获取本机号码
     */
    private void getPhone(String token) {
        RequestParams params = new RequestParams();
        params.put("token", token);
        Http.getTemp(Http.PHONEAUTH, params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                LoginActivityBean js = new Gson().fromJson(content, new TypeToken<LoginActivityBean>() {
                }.getType());
                // The login goes ahead only when code is "200", data is present and the phone is
                // non-empty. Anything else falls back.
                if ("200".equals(js.getCode()) && js.getData() != null && !TextUtils.isEmpty(js.getData().getPhone())) {
                    getLogin(js.getData().getPhone());
                } else {
                    toCodeLogin();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                toCodeLogin();
            }
        });
    }

    /**
     * 会员登录
     */
    private void getLogin(String phone) {
        List<String> listdata = new ArrayList<String>();
        listdata.add(phone);
        // The phone is passed as a one-element list rather than as RequestParams.
        Http.getTemp(Http.LOGINAPPUSER, listdata, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                LoginActivityBean js = new Gson().fromJson(content, new TypeToken<LoginActivityBean>() {
                }.getType());
                if ("200".equals(js.getCode()) && js.getData() != null) {
                    // mbrId, telephone, interestId and nickname are saved. Other screens read
                    // mbrId from here for their requests.
                    appPreferences.put("mbrId", js.getData().getMbrId());
                    appPreferences.put("telephone", phone);
                    appPreferences.put("interestId", js.getData().getInterestId());
                    appPreferences.put("nickname", js.getData().getMbrName());
                    // A member without an interestId picks interests first. Everyone else goes
                    // straight to the main screen.
                    if (TextUtils.isEmpty(js.getData().getInterestId())) {
                        startActivity(new Intent(mContext, InterestActivity.class));
                    } else {
                        startActivity(new Intent(mContext, MainActivity.class));
                    }
                    finish();
                } else {
                    // A reply other than code "200", or one without data, sends the member to the
                    // code login.
                    toCodeLogin();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A network failure also ends in the code login.
                toCodeLogin();
            }
        }, 5 * 1000, 5 * 1000);
    }
}
