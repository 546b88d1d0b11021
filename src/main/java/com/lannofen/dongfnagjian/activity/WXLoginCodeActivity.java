/*
 * Collects a phone number, an SMS code and a referrer's phone number, then posts the referrer and
 * a mobile number to a verify endpoint. During setup it reads a JSON profile cached under
 * "responseInfo" in the "userInfo" preferences, keeps nickname and headimgurl, copies the image
 * URL into appPreferences and then clears that store. Two text watchers make the login button
 * clickable only while both the phone and code fields hold text, and a third watcher sends the
 * referrer number to a uniqueness endpoint whenever it becomes a valid mobile number. The code
 * button starts a 60-second countdown and requests an SMS for the telephone saved in
 * appPreferences. Login checks the referrer number, the code stored under "telephonecode" and the
 * iscorrect flag, in that order, before posting.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.CountDownTimerUtils;
import com.lannofen.dongfnagjian.utils.NumberUtils;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WXLoginCodeActivity extends BaseActivity {
    private ImageView iv_finish;
    private EditText et_phone, et_code, et_tuijianren;
    private TextView tv_code, tv_login, tuijianren;
    /**
     * Created anew on every code request; postCode's error branch calls onFinish on it, so
     * postCode expects the code button to have set it first.
     */
    private CountDownTimerUtils count;
    /**
     * tel holds the phone number read on the latest code-button press; code receives phoneCode
     * from a successful SMS response.
     */
    String tel = "", code = "";
    private String nickname, headimgurl, telephone = "13800000000";
    /**
     * Last gate at login: while false, login stops with a toast and postUserInfo is not called.
     */
    private boolean iscorrect;

    @Override
    public void setContentView() {
        setContentView(R.layout.wx_login_code_layout);
    }

    @Override
    public void initViews() {
        iv_finish = findViewById(R.id.iv_finish);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_tuijianren = findViewById(R.id.et_tuijianren);
        tv_code = findViewById(R.id.tv_code);
        tuijianren = findViewById(R.id.tuijianren);
        tv_login = findViewById(R.id.tv_login);
    }

    @Override
    public void initData() throws IOException {
        ChangeInfo();
    }

    @Override
    public void initListeners() {
        tuijianren.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence here is the phone text, so the code field is read directly; for
                // example phone "138" with an empty code field leaves the button unclickable.
                if (!TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(charSequence)) {
                    tv_login.setBackgroundResource(R.drawable.login_code_shape_un);
                    tv_login.setClickable(true);
                    tv_login.setEnabled(true);

                } else {
                    tv_login.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same check as the phone watcher with the roles swapped, so the button state
                // follows whichever field changed last.
                if (!TextUtils.isEmpty(et_phone.getText().toString().trim()) && !TextUtils.isEmpty(charSequence)) {
                    tv_login.setBackgroundResource(R.drawable.login_code_shape_un);
                    tv_login.setClickable(true);
                    tv_login.setEnabled(true);
                } else {
                    tv_login.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
                // Runs after every edit, so each edit that leaves a value passing
                // NumberUtils.isMobile sends another request, and edits leaving an invalid number
                // send nothing.
                if (NumberUtils.isMobile(s.toString().trim())) {
                    postActiveMobile();
                }

            }
        });
    }

    /**
     * Posts the trimmed referrer field as pid with an empty second argument; both callbacks only
     * defer to MyTextAsyncResponseHandler, so no field of this activity changes from the response.
     */
    public void postActiveMobile() {
        RequestParams params = new RequestParams();
        params.put("pid", et_tuijianren.getText().toString().trim());
        Http.postTempJson("http://smart.example/api/v1/member/unique", "", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Reports the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tuijianren:
                shopingShowDialog();
                break;
            case R.id.tv_code:  //获取验证码
                // Overwritten on every press, so a rejected number still replaces the previous
                // value of tel.
                tel = et_phone.getText().toString().trim();
                if (!NumberUtils.isMobile(tel)) {
                    ToastUtils.shortToast(WXLoginCodeActivity.this, "手机号输入错误");
                    return;
                }
                tv_code.setTextColor(Color.GRAY);//设置字体的颜色为灰色
                //验证码开始倒计时
                count = new CountDownTimerUtils(tv_code, 60000, 1000);
                // The countdown starts before the request goes out, which lets postCode's non-200
                // branch end it early through count.onFinish().
                count.start();
                //请求后台获取验证码接口
                postCode();
                break;
            case R.id.tv_login:  //点击登录
                // Checks run in a fixed order, referrer format, then the SMS code, then iscorrect,
                // and the first failure shows its toast and returns without sending anything.
                if (!NumberUtils.isMobile(et_tuijianren.getText().toString().trim())) {
                    ToastUtils.shortToast(WXLoginCodeActivity.this, "绑定人手机号输入错误");
                    return;
                }
                // Compares the trimmed entry with the value stored in appPreferences under
                // "telephonecode".
                if (!appPreferences.getString("telephonecode", "").equals(et_code.getText().toString().trim())) {
                    ToastUtils.shortToast(WXLoginCodeActivity.this, "验证码输入错误");
                    return;
                }
                //判断输入的推荐人手机号有没有注册过
                if (!iscorrect) {
                    ToastUtils.shortToast(WXLoginCodeActivity.this, "输入绑定人的手机号不是达人");
                    return;
                } else {
                    postUserInfo();
                }
                break;
        }
    }

    //获取验证码
    public void postCode() {
        // The request values are passed in order: "5" first, then the telephone saved in
        // appPreferences, not the phone field.
        List<String> params = new ArrayList<>();
        params.add("5");
        params.add(appPreferences.getString("telephone", ""));
        Http.getTemp("http://smart.example/api/v1/sms/qcloud/send", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Parses the body into LoginActivityBean; a code of "200" stores the returned
                // phone code in the code field, and any other code ends the countdown and shows a
                // failure toast.
                LoginActivityBean entity = new Gson().fromJson(content, new TypeToken<LoginActivityBean>() {
                }.getType());
                if (entity.getCode().equals("200")) {
                    code = entity.getData().getPhoneCode();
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
     * Reads the profile once and then erases the whole userInfo store, so a later call finds it
     * empty and does nothing. If the JSON has "nickname" but lacks "headimgurl", the JSONException
     * keeps nickname, skips writing headpicture, and the store is still cleared because the clear
     * sits outside the try.
     */
    private void ChangeInfo() {
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String response = preferences.getString("responseInfo", "");
        if (!TextUtils.isEmpty(response)) {
            try {
                Log.e("responseInfo", response);
                JSONObject jsonObject = new JSONObject(response);
                nickname = jsonObject.getString("nickname");
                headimgurl = jsonObject.getString("headimgurl");
                appPreferences.put("headpicture", headimgurl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
            editor.clear();
            // commit writes synchronously, so the store is empty before setup continues.
            editor.commit();
        }
    }

    /**
     * Sends the trimmed referrer as pid and the telephone field as mobile; like postActiveMobile
     * it leaves the response to the base handler.
     */
    public void postUserInfo() {
        RequestParams params = new RequestParams();
        params.put("pid", et_tuijianren.getText().toString().trim());
        params.put("mobile", telephone);
        Http.postTempJson("http://smart.example/api/v1/sms/verify", "", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Shows a centered dialog built from shop_comment_dialog whose two buttons each only dismiss
     * it.
     */
    public void shopingShowDialog() {
        getLayoutInflater();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.shop_comment_dialog, null);
        TextView confirm = layout.findViewById(R.id.tv_confirm);
        TextView tv_close = layout.findViewById(R.id.tv_close);


        final Dialog dialog;
        // Clears FLAG_ALT_FOCUSABLE_IM on the activity's own window, not on the dialog's.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog = new Dialog(mContext, R.style.MyLoadDialog);
        dialog.show();
        VdsAgent.showDialog(dialog);
        // With cancelable false, back presses and outside taps do not close the dialog, so only
        // tv_confirm and tv_close dismiss it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        // The layout is placed on the dialog's window after show(), instead of through the
        // dialog's own setContentView.
        window.setContentView(layout);

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                dialog.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                dialog.dismiss();
            }
        });
    }

}
