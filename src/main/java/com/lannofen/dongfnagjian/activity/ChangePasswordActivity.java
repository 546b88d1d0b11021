/*
 * Lets the user either set a payment password confirmed by an SMS code, or change an existing one
 * by giving the old password; which panel is shown depends on wallet info fetched in initData. In
 * the set flow, a tap on tv_code starts a 60-second countdown and requests the SMS code, and a tap
 * on tv_affirm checks the inputs and posts MD5 digests of the passwords along with the code. In
 * the change flow, a tap on tv_sub posts digests of the old and new passwords. Both flows, on a
 * server code of "200", return the plaintext password to the caller with result code 100 and
 * finish. The countdown timer is the only state kept across calls, and onDestroy cancels it.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.lannofen.dongfnagjian.bean.LoginPhoneBean;
import com.lannofen.dongfnagjian.bean.MyWalletInfoBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.CountDownTimerUtils;
import com.lannofen.dongfnagjian.utils.MD5Utils;
import com.lannofen.dongfnagjian.utils.MobileUtil;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Descrip: 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {


    private String code;
    private TextView tv_affirm;
    private TextView tv_code;
    private EditText et_code, et_password, et_affirm_password;
    /**
     * Holds the timer from the most recent tv_code tap, so onDestroy can cancel it.
     */
    private CountDownTimerUtils count;

    private TextView tv_sub;
    /**
     * lin_new holds the set-password inputs and lin_modif holds the change-password inputs;
     * getWalletInfo shows one and hides the other.
     */
    private LinearLayout ll_return, lin_new, lin_modif;
    private TextView et_phone;
    private TextView tv_title;

    private EditText et_old_password;
    private EditText et_new_password;

    @Override
    public void setContentView() {
        setContentView(R.layout.change_password_layout);
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever requested, so there is no timer to cancel.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {
        et_code =  findViewById(R.id.et_code);
        tv_code = findViewById(R.id.tv_code);
        et_password = findViewById(R.id.et_password);
        et_affirm_password =  findViewById(R.id.et_affirm_password);

        et_old_password =  findViewById(R.id.et_old_password);
        et_new_password =  findViewById(R.id.et_new_password);

        tv_affirm =  findViewById(R.id.tv_affirm);
        tv_sub = findViewById(R.id.tv_sub);
        ll_return = findViewById(R.id.ll_return);
        lin_new = findViewById(R.id.lin_new);
        lin_modif = findViewById(R.id.lin_modif);
        tv_title = findViewById(R.id.tv_title);
        // Default title, shown until getWalletInfo learns that a password already exists and
        // replaces it.
        tv_title.setText("设置支付密码");
        et_phone =  findViewById(R.id.et_phone);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_sub.setOnClickListener(this);

    }

    @Override
    public void initData() throws IOException {
        getWalletInfo();
        // Shows the stored phone number in masked form; an empty string is passed when no number
        // is stored.
        et_phone.setText(MobileUtil.mask(appPreferences.getString("telephone", "")));
    }


    public void getWalletInfo() {
        final RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.MYWALLETINFO, params, new MyTextAsyncResponseHandler(mContext,
                "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                MyWalletInfoBean infoBean = gson.fromJson(content,
                        new TypeToken<MyWalletInfoBean>() {
                        }.getType());
                // On any code other than 200, both panels keep the visibility set in the layout.
                if (infoBean.getCode()==200){
                    if (infoBean.getData()!=null){
                       // The payPwd value "1" marks an existing payment password and selects the
                       // change panel. Any other value, or missing data, selects the set panel.
                       if (infoBean.getData().getPayPwd().equals("1")){
                           tv_title.setText("修改支付密码");
                           lin_modif.setVisibility(View.VISIBLE);
                           lin_new.setVisibility(View.GONE);
                       }else {
                           lin_modif.setVisibility(View.GONE);
                           lin_new.setVisibility(View.VISIBLE);
                       }
                    }else {
                        lin_modif.setVisibility(View.GONE);
                        lin_new.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    public void postCode() {
        // The SMS request takes positional values rather than named parameters: the constant "5"
        // first, then the stored phone number.
        List<String> list = new ArrayList();
        list.add("5");
        list.add(appPreferences.getString("telephone", ""));
        Http.getTemp("http://sms-gateway.example/api/v1/sms/qcloud/send", list, new MyTextAsyncResponseHandler(mContext,
                "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                LoginPhoneBean bean = gson.fromJson(content,
                        new TypeToken<LoginPhoneBean>() {
                        }.getType());
                if (bean.getCode() == 200) {
                    if (bean.getData() != null) {
                        // A data code of "1" means the code was sent. Any other value gets a toast
                        // saying the number is not registered.
                        if (bean.getData().getCode().equals("1")) {//有手机号验证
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
        }, 5000, 5000);
    }

    public void postPayPass() {
        final RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        // Both entered passwords are trimmed and digested with MD5Utils before sending, so the
        // server never receives them in plaintext. The SMS code is sent as typed, after trimming.
        params.put("confirmPassWord", MD5Utils.digest(et_affirm_password.getText().toString().trim()));
        params.put("newPassWord", MD5Utils.digest(et_password.getText().toString().trim()));
        params.put("phoneCode", et_code.getText().toString().trim());
        Http.postTemp(Http.PAYPASS, params, new MyTextAsyncResponseHandler(mContext,
                "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                BaseStatusBean bean = gson.fromJson(content,
                        new TypeToken<BaseStatusBean>() {
                        }.getType());
                // This bean's code is compared as a string. "443" shows the server's message, and
                // any other code gives no feedback and keeps the screen open.
                if (bean.getCode().equals("200")) {
                    Intent intent = new Intent();
                    // The caller receives the trimmed plaintext password under the key "password",
                    // together with result code 100.
                    intent.putExtra("password", et_affirm_password.getText().toString().trim());
                    setResult(100, intent);
                    finish();
                } else if (bean.getCode().equals("443")) {
                    ToastUtil.error(bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000, 5000);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_affirm:
                // Both fields must have at least 6 characters after trimming. For example, "12345"
                // is rejected here before any request is made.
                if (et_password.getText().toString().trim().length()>=6&&et_affirm_password.getText().toString().trim().length()>=6){
                }else {

                    ToastUtils.shortToast(mContext, "密码格式不正确，请从新输入！");
                    return;
                }
                // The comparison runs on the trimmed text, so " abc123 " and "abc123" count as a
                // match.
                if (!et_password.getText().toString().trim().equals(et_affirm_password.getText().toString().trim())) {
                    ToastUtils.shortToast(mContext, "两次密码不一致，请从新输入！");
                    return;
                }
                // The code is only checked for being non-empty. Its format is left for the server
                // to judge.
                if (TextUtils.isEmpty(et_code.getText().toString().trim())){//验证码
                    ToastUtils.shortToast(mContext, "请输入验证码");
                    return;
                }
                postPayPass();
                break;

            case R.id.tv_code:
                // The countdown starts before the request and runs whether or not sending
                // succeeds. Each tap creates a new timer and overwrites count, so onDestroy
                // cancels only the latest one.
                tv_code.setTextColor(Color.GRAY);
                count = new CountDownTimerUtils(tv_code, 60000, 1000);
                count.start();
                postCode();
                break;

            case R.id.tv_sub:

                modifyPwd();
                break;
            default:
                break;
        }
    }

    private void modifyPwd() {
        // Only the new password's trimmed length is checked here. The old password is sent as
        // entered, and the server decides whether it matches.
        if (et_new_password.getText().toString().trim().length() < 6) {
            ToastUtils.shortToast(mContext, "密码格式不正确，请从新输入！");
            return;
        }
        final RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("oldPassWord", MD5Utils.digest(et_old_password.getText().toString().trim()));
        params.put("newPassWord", MD5Utils.digest(et_new_password.getText().toString().trim()));
        Http.postTemp(Http.MODIFYPAYPASS, params, new MyTextAsyncResponseHandler(mContext,
                "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                BaseStatusBean bean = gson.fromJson(content,
                        new TypeToken<BaseStatusBean>() {
                        }.getType());
                // Handles results the same way as postPayPass: "200" returns the result and
                // finishes, and "443" shows the server's message.
                if (bean.getCode().equals("200")) {
                    Intent intent = new Intent();
                    // Returns the trimmed new password in plaintext, so the caller gets the same
                    // key and result code in both flows.
                    intent.putExtra("password", et_new_password.getText().toString().trim());
                    setResult(100, intent);
                    finish();
                } else if (bean.getCode().equals("443")) {
                    ToastUtil.error(bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000, 5000);
    }
}
