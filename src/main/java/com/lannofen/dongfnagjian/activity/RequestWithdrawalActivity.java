/*
 * Lets the user withdraw from the wallet passed in as the "bankinfo" extra. initData shows the
 * card label and balance and attaches a watcher that limits what the amount field may hold.
 * Tapping the confirm button checks the amount against the balance and opens a password dialog.
 * When the password is complete, pushUsermoney posts the request; on status "1" it opens
 * CommissionWithdrawActivity and closes this screen. Every step reads info without a null check,
 * so the extra must be present.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.BaseMsgBean;
import com.lannofen.dongfnagjian.bean.MyWalletBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.PasswordInputView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RequestWithdrawalActivity extends BaseActivity {

    private TextView tv_affirm,tv_withdraw,tv_balance,tv_charge,tv_card,tv_issue;
    private EditText et_price;
    private LinearLayout ll_return;
    /**
     * Bank name, account number and balance come from here, and the object is forwarded to the
     * next screen after a successful withdrawal.
     */
    private MyWalletBean.MyWalletInfo info;
    private TextView textView;

    @Override
    public void setContentView() {
        info = (MyWalletBean.MyWalletInfo) getIntent().getSerializableExtra("bankinfo");
        setContentView(R.layout.request_withdrawal_layout);
    }

    @Override
    public void initViews() {
        tv_affirm = findViewById(R.id.tv_affirm);
        tv_withdraw = findViewById(R.id.tv_withdraw);
        tv_balance = findViewById(R.id.tv_balance);
        et_price = findViewById(R.id.et_price);
        tv_charge = findViewById(R.id.tv_charge);
        tv_card = findViewById(R.id.tv_card);
        tv_issue = findViewById(R.id.tv_issue);
        ll_return = findViewById(R.id.ll_return);

        textView = findViewById(R.id.textView);

        textView.setText("申请提现");
        tv_issue.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_issue, View.VISIBLE);
        tv_issue.setTextColor(Color.parseColor("#666666"));
        tv_issue.setText("提现记录");
    }

    @Override
    public void initListeners() {
        tv_issue.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        tv_withdraw.setOnClickListener(this);
        ll_return.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // substring(length-4) needs an account number of at least 4 characters; for "6222001234"
        // the label ends "(尾号1234)".
        tv_card.setText(info.getBankaddress()+"(尾号"+info.getBankzh().substring(info.getBankzh().length()-4)+")");
        tv_charge.setText("手续费0.0");
        if(TextUtils.isEmpty(info.getMoney())){
            tv_balance.setText("可提现金额"+0.0);
        }else{
            // parseDouble normalises the text, so "12.50" is shown as 12.5; non-numeric text
            // throws NumberFormatException.
            tv_balance.setText("可提现金额"+Double.parseDouble(info.getMoney()));
        }

        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               // Keeps the text from before each edit so onTextChanged can put it back when the
               // new text breaks a rule.
               etTemp = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    //数字字符数组
                    char[] number = temp.toCharArray();
                    //实际保留的宽度，初始为传入的字符长度
                    int realleg = number.length;
                    //如果建议金额在输入小数的情况下格式正确2位小数，输入整数的情况下整数位不能超过9位
                    if (temp.contains(".")) {
                        //首位不能为小数点
                        if ('.' == number[0]) {
                            // This setText runs the watcher again with "0.", which passes every
                            // check.
                            et_price.setText("0.");
                        } else {
                            // With a decimal point the whole text may be at most 12 characters, so
                            // "123456789.12" is allowed and one more character reverts.
                            int releg = (realleg - 12);
                            if (releg > 0) {
                                et_price.setText(etTemp);
                            } else {
                                // A second decimal point reverts the edit.
                                if(temp.indexOf(".") != temp.lastIndexOf(".")) {
                                    et_price.setText(etTemp);
                                }else {
                                    // Counts the digits after the point: "5.12" gives 2 and is
                                    // kept, while "5.123" gives 3 and reverts.
                                    int i = temp.length() - 1 - temp.indexOf(".");
                                    if (i > 2) {
                                        et_price.setText(etTemp);
                                    }
                                }
                            }
                        }
                    } else {
                        //首位0的情况
                        if ('0' == number[0]) {
                            // A lone "0" and "0." are allowed, but "05" reverts, so an integer
                            // never starts with a zero.
                            if (number.length >= 2) {
                                if ('.' == number[1]) {
                                } else {
                                    et_price.setText(etTemp);
                                }
                            }
                        } else {
                            // Without a point the integer may have at most 9 digits, so typing a
                            // 10th digit reverts.
                            int releg = (realleg - 9);
                            if (releg > 0) {
                                et_price.setText(etTemp);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Spannable spannable = et_price.getText();
                if ((spannable instanceof Spannable)) {
                    // Reverting through setText moves the cursor, so it is put back at the end of
                    // the text.
                    Selection.setSelection(spannable, spannable.length());
                }
                if (TextUtils.isEmpty(spannable)) {
                    return;
                }
                try {
                    mDagFlag = "1";
                } catch (Exception e) {
                    mDagFlag = "2";
                }
            }
        });
    }

    private String etTemp,mDagFlag;

    /** The wallet balance; an empty one counts as 0, as initData shows it. */
    private double balance() {
        return TextUtils.isEmpty(info.getMoney()) ? 0.0 : Double.parseDouble(info.getMoney());
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_withdraw: //全部提现
                // Fills in the whole balance, for example "12.5", or "0.0" when the wallet is
                // empty; the watcher then checks this text like typed input.
                et_price.setText(balance()+"");
                break;
            case R.id.tv_affirm:
                // The checks run in order: empty, then more than the balance, then not positive.
                // With a balance of 12.5, "20" shows the insufficient-balance message, "0." parses
                // to 0.0 and is rejected, and "12.5" opens the dialog.
                if(TextUtils.isEmpty(et_price.getText().toString().trim())){
                    ToastUtils.shortToast(mContext,"请输入正确的提现额度");
                }else if(Double.parseDouble(et_price.getText().toString().trim())>balance()){
                    ToastUtils.shortToast(mContext,"余额不足");
                }else if(Double.parseDouble(et_price.getText().toString().trim())<=0){
                    ToastUtils.shortToast(mContext,"请输入正确的提现额度");
                }else {
                    //输入密码
                    passwordDlialog(et_price.getText().toString().trim());
                }
                break;
        }
    }

    // 输入密码弹框
    public void passwordDlialog(String price) {
        LayoutInflater factory = getLayoutInflater();//提示框
        final View view = LayoutInflater.from(RequestWithdrawalActivity.this).inflate(R.layout.password_dialog_layout, null);
        TextView tv_default1 = view.findViewById(R.id.tv_default1);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_price = view.findViewById(R.id.tv_price);
        PasswordInputView et_password = view.findViewById(R.id.et_password);
        // The dialog is shown before its window is set up, and setContentView runs after that
        // first show so AlertDialog's own content setup does not replace the custom view.
        final AlertDialog dialog = new AlertDialog.Builder(RequestWithdrawalActivity.this,R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();  //此处可以设置dialog显示的位置
        // Clearing this flag lets the password field inside the dialog bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参值
        // Makes the dialog as wide as the screen; the view was inflated without a parent, so its
        // size comes from these window parameters.
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        window.setAttributes(p);     //设置生效
        window.setContentView(view);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);

        tv_price.setText(price);
        tv_default1.setText("提现至："+"名称"+info.getBankaddress()+"(尾号"+info.getBankzh().substring(info.getBankzh().length()-4)+")");
        //开始响应
        et_password.requestFocus();
        //开启一个定时器执行打开软键盘操作
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_password, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Confirming in the popup closes the password dialog; cancelling leaves it open
                // for another try.
                new DialogPopup(mContext).setContent("您确认要取消提现？").setConfirmText("确认").setCancelText("取消").setdialog_title("").setClickListener(new DialogPopup.ViewClickListener() {
                    @Override
                    public void cancel(View v) {
                    }
                    @Override
                    public void confirm(View v) {
                        dialog.dismiss();
                    }
                }).showPopupWindow();
            }
        });

        et_password.setOnPasswordChangedListener(new PasswordInputView.onPasswordChangedListener() {
            @Override
            public void setPasswordChanged() {
                // Sends the entered password with the amount shown in the dialog, which is the
                // trimmed input that passed the checks in onClick, and then closes the dialog.
                pushUsermoney(et_password.getPassword(),tv_price.getText().toString().trim());
                dialog.dismiss();
            }
        });
    }
    /**
     * Posts the phone number stored under "telephone", the pay password and the amount as JSON to
     * MAKEMONEY.
     */
    public  void pushUsermoney(String passwords, String price){
        RequestParams rp = new RequestParams();
        rp.put("mobile", appPreferences.getString("telephone",""));
        rp.put("paypassword",passwords);
        rp.put("mvalue", price);
        Http.postTempJson(Http.MAKEMONEY,"",rp,new MyTextAsyncResponseHandler(mContext,"请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                BaseMsgBean baseMsgBean = new Gson().fromJson(content, new TypeToken<BaseMsgBean>() {
                }.getType());
                // On status "1" the amount and wallet go to the next screen and this one finishes,
                // so Back does not return to the form; any other status shows the server's message
                // and stays here.
                if(baseMsgBean.getStatus().equals("1")){
                   startActivity(new Intent(mContext,CommissionWithdrawActivity.class).putExtra("price",price).putExtra("MyWalletInfo",info));
                   finish();
                }else{
                    ToastUtils.shortToast(mContext,baseMsgBean.getInfo());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Only the base handler runs, so the user stays on the form and can retry.
                super.onFailure(error);
            }
        });
    }
}
