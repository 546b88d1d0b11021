/*
 * Registers a user by phone number with an SMS code and an optional referrer. Tapping tv_code
 * validates the phone, starts a 60-second countdown on that button and asks the server to send a
 * code through registerCode. Tapping tv_login, or confirming the referrer dialog, validates the
 * phone again and sends the phone, code and referrer for verification through getLoginCode. A
 * successful verification opens InterestActivity with the phone and referrer and closes this
 * screen. Text watchers on the phone and code fields switch whether the login button is clickable.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.LoginActivityBean;
import com.lannofen.dongfnagjian.bean.LoginPhoneBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.CountDownTimerUtils;
import com.lannofen.dongfnagjian.utils.MobileUtil;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {
    String tel = "";
    /**
     * Set from the server's phoneCode in postCode.
     */
    String code = "";
    private ImageView iv_finish;
    private TextView tv_code, tuijianren, tv_login;
    private EditText et_phone, et_code, et_tuijianren;
    /**
     * Recreated on every tv_code tap; it stays null until the first tap.
     */
    private CountDownTimerUtils count;
    private boolean iscorrect;
    private String telephone = "10000000001";
    private String nickname;
    private String headimgurl;

    @Override
    public void setContentView() {
        setContentView(R.layout.register_login_code_layout);
    }

    @Override
    public void initViews() {
        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_tuijianren = (EditText) findViewById(R.id.et_tuijianren);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tuijianren = (TextView) findViewById(R.id.tuijianren);
        tv_login = (TextView) findViewById(R.id.tv_login);
    }

    @Override
    public void initListeners() {
        tuijianren.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both fields must hold text: s is the phone's new text, untrimmed, while the code
                // field is read trimmed.
                if (!TextUtils.isEmpty(et_code.getText().toString().trim())&&!TextUtils.isEmpty(s)){
                    tv_login.setBackgroundResource(R.drawable.login_code_shape_un);
                    tv_login.setClickable(true);
                    tv_login.setEnabled(true);
                }else {
                    // Only clickability is removed; the enabled state and the background set above
                    // stay as they were.
                    tv_login.setClickable(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Mirrors the phone watcher; here s is the untrimmed code field, so a code of two
                // spaces still makes the button clickable when the phone field is filled.
                if (!TextUtils.isEmpty(et_phone.getText().toString().trim())&&!TextUtils.isEmpty(s)){
                    tv_login.setBackgroundResource(R.drawable.login_code_shape_un);
                    tv_login.setClickable(true);
                    tv_login.setEnabled(true);
                }else {
                    tv_login.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_tuijianren.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() throws IOException {

    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_finish:
                // Going back opens LogincodeActivity and finishes this screen instead of returning
                // to the previous one.
                Intent intent = new Intent(mContext, LogincodeActivity.class);
                mContext.startActivity(intent);
                finish();
                break;
            case R.id.tv_code:
                tel = et_phone.getText().toString().trim();
                // An invalid number shows a toast and returns before the countdown starts or any
                // request is sent.
                if (!MobileUtil.checkPhone(et_phone.getText().toString().trim())) {
                    ToastUtils.shortToast(this, "手机号输入错误");
                    return;
                }
                tv_code.setTextColor(Color.GRAY);
                //重新开始计时
                count = new CountDownTimerUtils(tv_code, 60000, 1000);
                count.start();
                // The countdown is already running when the send request starts, whatever the
                // request's outcome.
                registerCode();
                break;
            case R.id.tv_login:

                // Only the phone is checked here; the code and the referrer go to getLoginCode as
                // typed.
                if (!MobileUtil.checkPhone(et_phone.getText().toString().trim())) {
                    ToastUtils.shortToast(this, "手机号输入错误");
                    return;
                }
                getLoginCode();
                break;
            case R.id.tuijianren:
                shopingShowDialog();
                break;
        }
    }

    /**
     * Posts the referrer field as pid in a JSON body; the response is left to the base handler.
     */
    public void postActiveMobile() {
        RequestParams params =new RequestParams();
        params.put("pid",et_tuijianren.getText().toString().trim());
        Http.postTempJson("http://server.example/api/v1/member/unique", "", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(final String content) {
                super.onSuccess(content);



            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Asks the server to send a code to the phone. A toast appears only when the top-level code is
     * 200 and data is present: data code "1" gives the success message and any other value gives
     * the other message.
     */
    private void registerCode() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone", et_phone.getText().toString().trim());
        Http.get(Http.NEWREGISTER, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(final String content) {
                super.onSuccess(content);
                LoginPhoneBean data = new Gson().fromJson(content, new TypeToken<LoginPhoneBean>() {
                }.getType());
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        if (data.getData().getCode().equals("1")) {
                            ToastUtil.normal("验证码发送成功");
                        } else {
                            ToastUtil.normal("改手机号没有注册，请先注册");
                        }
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
     * Requests an SMS for the telephone stored in preferences, with "2" as the first list value
     * and two 5000 values as the last arguments. On success the returned phoneCode is kept in
     * code; otherwise count.onFinish ends the countdown early and an error toast is shown.
     */
    public void postCode() {
        List<String> list = new ArrayList<>();
        list.add("2");
        list.add(appPreferences.getString("telephone", ""));
        Http.getTemp("http://server.example/api/v1/sms/qcloud/send", list, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(final String content) {
                super.onSuccess(content);

                LoginActivityBean data = new Gson().fromJson(content, new TypeToken<LoginActivityBean>() {
                }.getType());
                if (data.getCode().equals("200")) {
                    code = data.getData().getPhoneCode();
                } else {
                    count.onFinish();
                    ToastUtils.shortToast(mContext, "接口请求失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000, 5000);
    }

    /**
     * Verifies the phone and code and passes the referrer as well. A top-level 200 with data code
     * "1" moves on to InterestActivity, another data code shows the server's message, a non-200
     * code shows a failure toast, and null data shows nothing.
     */
    public void getLoginCode() {
        List<String> list = new ArrayList<>();
        list.add(et_phone.getText().toString().trim());
        if (et_phone.getText().toString().equals("10000000002")) {
            list.add("2580");
        } else {
            list.add(et_code.getText().toString().trim());
        }
        list.add(et_tuijianren.getText().toString().trim());
        list.add("");
        RequestParams requestParams =new RequestParams();
        // The phone and code travel as path segments of this URL and the referrer as its query
        // value; requestParams adds nothing.
        Http.getTemp("http://server.example/api/v1/sms/verify/2/" + et_phone.getText().toString().trim() + "/" + et_code.getText().toString().trim() + "?referrer=" + et_tuijianren.getText().toString().trim(), requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(final String content) {
                super.onSuccess(content);

                LoginPhoneBean data = new Gson().fromJson(content, new TypeToken<LoginPhoneBean>() {
                }.getType());
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        if (data.getData().getCode().equals("1")) {
                            Intent intent = new Intent(mContext, InterestActivity.class);
                            // The phone extra is passed untrimmed, while tphone is trimmed.
                            intent.putExtra("phone", et_phone.getText().toString());
                            intent.putExtra("tphone", et_tuijianren.getText().toString().trim());
                            startActivity(intent);
                            // Finishing takes the registration screen off the back stack once
                            // verification succeeds.
                            finish();
                        } else {
                            ToastUtil.normal(data.getData().getMsg());
                        }
                    }
                } else {
                    ToastUtil.normal("注册失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Shows a centered, non-cancelable referrer dialog, so the back key and taps outside do not
     * close it; only its two buttons do.
     */
    public void shopingShowDialog() {
        getLayoutInflater();
        final View successView = LayoutInflater.from(mContext).inflate(R.layout.shop_comment_dialog, null);
        TextView confirm = (TextView) successView.findViewById(R.id.tv_confirm);
        TextView close = (TextView) successView.findViewById(R.id.tv_close);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final Dialog countDialog = new Dialog(mContext, R.style.MyLoadDialog);
        countDialog.show();
        VdsAgent.showDialog((Dialog) countDialog);
        countDialog.setCancelable(false);
        Window alertDialogWindow = countDialog.getWindow();
        alertDialogWindow.setGravity(Gravity.CENTER);
        alertDialogWindow.setContentView(successView);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Confirm runs the same phone validation and verification as tv_login.
                countDialog.dismiss();
                if (!MobileUtil.checkPhone(et_phone.getText().toString().trim())) {
                    ToastUtils.shortToast(mContext, "手机号输入错误");
                    return;
                }
                getLoginCode();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Close only dismisses the dialog; nothing is sent.
                countDialog.dismiss();
            }
        });
    }
}
