/*
 * Drives a login screen where the user signs in with a phone number and an SMS code. initListeners
 * wires the buttons, two text watchers that enable the login button once both fields have text,
 * and a clickable agreement line. A valid tap on tv_code starts a 60-second countdown on that view
 * and calls login() to ask for a code. A tap on tv_login calls getLoginCode(), which verifies the
 * code, saves member fields in appPreferences and opens MainActivity. A separate chain starts at
 * getActiveInfo, which either registers the number through postlogin (which clears isRegister) or
 * calls getLogin directly, and getLogin then picks the next screen from isRegister.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.app.TSApplication;
import com.lannofen.dongfnagjian.bean.LoginActivityBean;
import com.lannofen.dongfnagjian.bean.LoginInfoBean;
import com.lannofen.dongfnagjian.bean.LoginPhoneBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.AppManager;
import com.lannofen.dongfnagjian.utils.CountDownTimerUtils;
import com.lannofen.dongfnagjian.utils.DeviceUtil;
import com.lannofen.dongfnagjian.utils.MobileUtil;
import com.lannofen.dongfnagjian.utils.NumberUtils;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogincodeActivity extends BaseActivity {
    private ImageView iv_cloes;
    private LinearLayout ll_weixinlogin;
    private TextView tv_clause;
    private EditText et_phone;
    private TextView tv_code, tv_login, text_regist;
    private LinearLayout ll_regulation;
    private LinearLayout ll_yijian;
    /**
     * Trimmed phone number captured when tv_code or tv_login is tapped; the request methods read
     * et_phone again rather than this field.
     */
    String tel = "";
    private EditText et_code;
    /**
     * Filled only by a successful postCode response with the phone code the server returned;
     * nothing in this class reads it back.
     */
    String code = "";
    /**
     * Starts true and is set to false only after postlogin's save call returns 200, so getLogin
     * sends new members to referrer binding instead of the home or interest screens.
     */
    private boolean isRegister = true;

    @Override
    public void setContentView() {
        setContentView(R.layout.login_code_layout);
    }

    @Override
    public void initViews() {
        AppManager.getAppManager().finishAllOtherActivity();//登陆界面关闭其他页面
        iv_cloes = findViewById(R.id.iv_cloes);
        ll_weixinlogin = findViewById(R.id.ll_weixinlogin);
        tv_clause = findViewById(R.id.tv_clause);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_login = findViewById(R.id.tv_login);
        tv_code = findViewById(R.id.tv_code);
        ll_regulation = findViewById(R.id.ll_regulation);
        ll_yijian = findViewById(R.id.ll_yijian);
        text_regist = findViewById(R.id.text_regist);
        // Only the text watchers enable the button, and they never disable it again: emptying a
        // field later only calls setClickable(false), leaving it enabled with the same background.
        tv_login.setEnabled(false);


    }

    @Override
    public void initListeners() {

        iv_cloes.setOnClickListener(this);
        ll_weixinlogin.setOnClickListener(this);
        ll_yijian.setOnClickListener(this);
        ll_regulation.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        text_regist.setOnClickListener(this);


        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both the code field (read directly) and this field (s) must be non-empty; with
                // phone "138" and an empty code the button stays unclickable.
                if (TextUtils.isEmpty(et_code.getText().toString().trim()) || TextUtils.isEmpty(s)) {
                    tv_login.setClickable(false);
                } else {
                    // 测试账号自动填入验证码
                    if (s.toString().equals("13800000000")) {
                        et_code.setText("2580");
                    }
                    tv_login.setBackgroundResource(R.drawable.login_code_shape_un);
                    tv_login.setClickable(true);
                    tv_login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone watcher with the roles swapped: s is the code text and the
                // phone field is read directly.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim()) || TextUtils.isEmpty(s)) {
                    tv_login.setClickable(false);
                } else {
                    tv_login.setBackgroundResource(R.drawable.login_code_shape_un);
                    tv_login.setClickable(true);
                    tv_login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        SpannableString spannableString = new SpannableString("登录即同意《用户协议》和《隐私政策》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                VdsAgent.onClick(this, widget);
                //《用户协议》
                Intent aCt = new Intent(new Intent(mContext, WebViewActivity.class));
                aCt.putExtra("url", "http://web.example/protocol/index.html?type=0");
                aCt.putExtra("title", "用户协议");
                aCt.putExtra("type", "6");
                startActivity(aCt);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turns off the underline a ClickableSpan draws by default, so the links look like
                // plain text apart from their colour.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                VdsAgent.onClick(this, widget);
                //《隐私政策》
                Intent aCt = new Intent(new Intent(mContext, WebViewActivity.class));
                aCt.putExtra("url", "http://web.example/protocol/index.html?type=1");
                aCt.putExtra("title", "隐私政策");
                aCt.putExtra("type", "6");
                startActivity(aCt);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Offsets index the literal above, 18 characters long with an exclusive end: 5..11 covers
        // the first bracketed title including both brackets, and 12..18 covers the second; any
        // change to the text must move these numbers.
        spannableString.setSpan(clickableSpan1, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colour spans cover the same ranges as the click spans, so the linked titles are drawn
        // black instead of the default link colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_clause.setText(spannableString);
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpans,
        // and neither link would respond.
        tv_clause.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData() throws IOException {

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_cloes:
                finish();
                break;
            case R.id.ll_weixinlogin:
                //微信登陆
                if (!TSApplication.getMsgApi().isWXAppInstalled()) {
                    ToastUtils.shortToast(mContext, "您还未安装微信客户端");
                    return;
                }
                // The authorization result arrives asynchronously through the SDK's callback, not
                // to this method, so the break only ends the click handling.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                TSApplication.getMsgApi().sendReq(req);
                Log.e("snsapi_userinfo", "snsapi_userinfo");
                break;
            case R.id.ll_yijian:
                //一键登陆
                if (DeviceUtil.getSimState(mContext).equals("良好")) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    ToastUtils.shortToast(mContext, "请安装SIM卡");
                }
                break;
            case R.id.text_regist:
                Intent intent = new Intent(mContext, RegisterActivity.class);
                mContext.startActivity(intent);
                // The register screen replaces this one, so going back from it does not return
                // here.
                finish();
                break;
            case R.id.tv_code:
                tel = et_phone.getText().toString().trim();
                // The code button validates with NumberUtils.isMobile, while the login button uses
                // MobileUtil.checkPhone.
                if (!NumberUtils.isMobile(tel)) {
                    ToastUtils.shortToast(this, "手机号输入错误");
                } else {
                    tv_code.setTextColor(Color.GRAY);
                    // A new timer is created on each valid tap: 60000 ms in total, ticking every
                    // 1000 ms. postCode relies on this field when it ends the countdown.
                    count = new CountDownTimerUtils(tv_code, 60000, 1000);
                    count.start();
                    login();

                }
                break;
            case R.id.tv_login:
                // The test number is matched without trimming, so "13800000000 " with a trailing
                // space takes the normal path and must pass checkPhone.
                if (!et_phone.getText().toString().equals("13800000000")) {
                    tel = et_phone.getText().toString().trim();
                    boolean mobile = MobileUtil.checkPhone(tel);
                    if (!mobile) {
                        ToastUtils.shortToast(this, "手机号输入错误");
                    } else {
                        getLoginCode();
                    }
                } else {
                    getLoginCode();
                }
                break;
        }
    }

    /**
     * Requests an SMS code with path values in the order "1" and then the untrimmed phone text. On
     * a non-200 response it ends the countdown, so count must already have been set by a tv_code
     * tap.
     */
    public void postCode() {
        List<String> listdata = new ArrayList<String>();
        listdata.add("1");
        listdata.add(et_phone.getText().toString());
        Http.getTemp("http://api.example/api/v1/sms/qcloud/send", listdata, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                LoginActivityBean js = gson.fromJson(content, new TypeToken<LoginActivityBean>() {
                }.getType());
                // LoginActivityBean carries its code as a String and is compared with "200", while
                // LoginPhoneBean and LoginInfoBean below compare an int.
                if (js.getCode().equals("200")) {
                    code = js.getData().getPhoneCode();
                } else {
                    count.onFinish();
                    ToastUtils.shortToast(mContext, "接口请求失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5 * 1000, 5 * 1000);
    }

    /**
     * Looks up the member by trimmed phone and stores mbrId, telephone and interestId in
     * appPreferences before navigating. With isRegister true, an empty interestId leads to
     * InterestActivity and any other value to MainActivity; with it false, the user goes to
     * BindingReferrerActivity with the phone passed as an extra. This activity is not finished on
     * any of these paths.
     */
    public void getLogin() {
        List<String> listdata = new ArrayList<String>();
        listdata.add(et_phone.getText().toString().trim());
        Http.getTemp("http://api.example/api/v1/login/appuser", listdata, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                LoginActivityBean js = gson.fromJson(content, new TypeToken<LoginActivityBean>() {
                }.getType());
                if (js.getCode().equals("200")) {
                    appPreferences.put("mbrId", js.getData().getMbrId());
                    appPreferences.put("telephone", et_phone.getText().toString().trim());
                    appPreferences.put("interestId", js.getData().getInterestId());
                    if (isRegister) {
                        if (TextUtils.isEmpty(js.getData().getInterestId())) {
                            startActivity(new Intent(mContext, InterestActivity.class));//初始化手机号登陆
                        } else {
                            startActivity(new Intent(mContext, MainActivity.class));//首页
                        }
                    } else {
                        //跳转绑定推荐人页面
                        Intent intent = new Intent(mActivity, BindingReferrerActivity.class);
                        intent.putExtra("telephone", et_phone.getText().toString().trim());
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.shortToast(mContext, "接口请求失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5 * 1000, 5 * 1000);
    }

    /**
     * POSTs the phone to the member save endpoint. Only a 200 response continues, by clearing
     * isRegister and then calling getLogin. Any other code ends silently apart from the handler's
     * own behaviour.
     */
    public void postlogin(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        Http.postTemp("http://api.example/api/v1/member/save", params, new MyTextAsyncResponseHandler(this, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                LoginActivityBean js = gson.fromJson(content, new TypeToken<LoginActivityBean>() {
                }.getType());
                if (js.getCode().equals("200")) {
                    isRegister = false;
                    getLogin();

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.i("获取tok", error.toString());
            }
        });
    }

    /**
     * Asks the server, through Http.NEWLOGIN, to send a code for the trimmed phone. It only shows
     * toasts: data.code "1" means the code was sent, and any other value gets the not-registered
     * message. Nothing is stored, and if code is not 200 or data is null, nothing is shown.
     */
    private void login() {
        RequestParams params = new RequestParams();
        params.put("phone", et_phone.getText().toString().trim());
        Http.get(Http.NEWLOGIN, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                LoginPhoneBean js = gson.fromJson(content, new TypeToken<LoginPhoneBean>() {
                }.getType());
                if (js.getCode() == 200 && js.getData() != null) {
                    if (js.getData().getCode().equals("1")) {
                        ToastUtil.normal("验证码发送成功");
                    } else {
                        ToastUtil.error("本手机号未注册，请点击新用户注册");
                    }


                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Sends "1", the trimmed phone and the code as path values. The server does the checking; the
     * code kept by postCode is not compared here.
     */
    public void getLoginCode() {
        List<String> listdata = new ArrayList<String>();
        listdata.add("1");
        listdata.add(et_phone.getText().toString().trim());
        // For the test number, the fixed code is sent in place of whatever is typed in et_code.
        if (et_phone.getText().toString().equals("13800000000")) {
            listdata.add("2580");
        } else {
            listdata.add(et_code.getText().toString().trim());
        }

        Http.getTemp("https://api.example/api/v1/sms/verify", listdata, new MyTextAsyncResponseHandler(mContext, "") {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                LoginInfoBean js = gson.fromJson(content, new TypeToken<LoginInfoBean>() {
                }.getType());
                // On 200 with data, values are read from the nested getData().getData() object.
                // mbrId is turned into a String by appending "". MainActivity then opens and this
                // screen finishes. If the response is 200 but data is null, nothing happens.
                if (js.getCode() == 200) {
                    if (js.getData() != null) {
                        appPreferences.put("mbrId", js.getData().getData().getMbrId() + "");
                        appPreferences.put("telephone", et_phone.getText().toString().trim());
                        appPreferences.put("interestId", js.getData().getData().getInterestId());
                        appPreferences.put("nickname", js.getData().getData().getMbrName());
                        startActivity(new Intent(mContext, MainActivity.class));
                        LogincodeActivity.this.finish();
                    }

                } else {
                    ToastUtil.normal("登录失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5 * 1000, 5 * 1000);

    }

    /**
     * Calls the uniqueness endpoint with "0" and the phone. If unique is "0", the number is first
     * saved through postlogin, which then logs in via getLogin. Any other unique value, or a null
     * data object, goes straight to getLogin. A non-200 response does nothing further.
     */
    public void getActiveInfo(String phone) {

        List<String> listdata = new ArrayList<String>();
        listdata.add("0");
        listdata.add(phone);
        Log.i("获取tok", phone);
        Http.getTemp("http://api.example/api/v1/member/unique", listdata, new MyTextAsyncResponseHandler(this, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.i("获取tok", content);
                Gson gson = new Gson();
                LoginActivityBean js = gson.fromJson(content, new TypeToken<LoginActivityBean>() {
                }.getType());
                if (js.getCode().equals("200")) {
                    if (js.getData() != null && js.getData().getUnique().equals("0")) {
                        postlogin(phone);
                    } else {
                        getLogin();
                    }
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.i("获取tok", error.toString());
            }
        }, 5 * 1000, 5 * 1000);


    }


    /**
     * Shared between the tv_code click, which replaces it on each valid tap, and postCode, which
     * ends it on failure. It stays null until the first valid tap.
     */
    private CountDownTimerUtils count;
}
