/*
 * Shows the signed-in member's wallet. On start it sends three requests keyed by the mbrId or
 * telephone values stored in appPreferences. Their replies fill the balance, frozen amount, bank
 * and avatar views and store the account id, the real-name flag and the wallet bean in fields.
 * onClick reads those fields to choose which screen or dialog to open, so taps made before the
 * replies arrive see null values. Two pop-ups, a bind-card prompt and a wallet explanation, are
 * each built by inflating a layout into a full-width AlertDialog.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.MyWalletBean;
import com.lannofen.dongfnagjian.bean.MyWalletInfoBean;
import com.lannofen.dongfnagjian.bean.UserVipInfoBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.status.StatusBarUtil;
import com.lannofen.dongfnagjian.utils.ToastUtil;

import java.io.IOException;

/**
 * Every clickable view registers this activity as its listener, so all taps land in onClick and
 * are told apart by view id.
 */
public class MyWalletActivity extends BaseActivity {


    private LinearLayout ll_return, ll_zhangdan;//账单
    private RelativeLayout rl_pay_pwd,rl_bind;
    private TextView tv_total_money,tv_yongjin, tv_recharge,tv_in;
    private TextView tv_freeze,tv_bankaddress;
    private TextView tv_explain;
    private ImageView iv_img;
    private TextView tv_message;
    /**
     * Set from the MYMONEY reply whatever its status and null until then; the withdrawal branch of
     * onClick checks it for null.
     */
    private MyWalletBean walletBean;
    private TextView tv_wallet_title;
    private String mDagFlag;
    /**
     * Account id from the MYWALLETINFO reply, handed to the billing screen; it stays null if that
     * reply has no data or has not been handled yet.
     */
    private String mAccId;
    private LinearLayout ll_title;
    private ImageView iv_status_title,img_left;
    private TextView tv_title;
    private String etTemp;
    /**
     * Real-name flag kept as text from the VIPUSERINFO reply. Only the exact value "0" makes the
     * bank-card row show the verification prompt, so null (no reply yet) goes straight to the
     * bank-card screen.
     */
    private String isReal;

    @Override
    public void setContentView() {
        setContentView(R.layout.my_wallet_activity_layout);

    }


    @Override
    public void initViews() {
        StatusBarUtil.setLightStatusBar(mActivity, false, true);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);  //充值入口
        tv_wallet_title = (TextView) findViewById(R.id.tv_wallet_title);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        iv_status_title = findViewById(R.id.iv_status_title);
        ll_title = findViewById(R.id.ll_title);
        img_left = findViewById(R.id.img_left);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_message = (TextView) findViewById(R.id.tv_message);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        rl_bind = (RelativeLayout) findViewById(R.id.rl_bind);
        ll_zhangdan = (LinearLayout) findViewById(R.id.ll_zhangdan);
        tv_yongjin = (TextView) findViewById(R.id.tv_yongjin);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        ll_zhangdan.setVisibility(View.VISIBLE);
        tv_in = (TextView) findViewById(R.id.tv_in);
        tv_freeze = (TextView) findViewById(R.id.tv_freeze);
        tv_bankaddress = (TextView) findViewById(R.id.tv_bankaddress);
        rl_pay_pwd = findViewById(R.id.rl_pay_pwd);

        ll_title.setBackgroundColor(Color.parseColor("#FF25C589"));
        iv_status_title.setBackgroundColor(Color.parseColor("#60000000"));
        img_left.setBackgroundResource(R.mipmap.return_icon);//返回箭头品白色调
        tv_wallet_title.setVisibility(View.VISIBLE);          //我的钱包标题显示
        //加载钱包数据
        getWalletInfo();
        postMyMoney();
        //获取会员类型是否实名认证
        getVipUserInfo();
    }

    @Override
    public void initListeners() {
        tv_recharge.setOnClickListener(this);
        iv_img.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        rl_bind.setOnClickListener(this);
        ll_zhangdan.setOnClickListener(this);
        tv_yongjin.setOnClickListener(this);
        tv_explain.setOnClickListener(this);
        rl_pay_pwd.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // A TextView whose ellipsizing is set to marquee scrolls only while it is selected, and
        // this call selects it.
        tv_message.setSelected(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * 获取钱包信息
     */
    public void getWalletInfo() {
        RequestParams params = new RequestParams();
        // A missing mbrId is sent as an empty string rather than left out.
        params.put("mbrId", appPreferences.getString("mbrId", ""));

        Http.getTemp(Http.MYWALLETINFO, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                MyWalletInfoBean myWalletInfoBean = gson.fromJson(result, new TypeToken<MyWalletInfoBean>() {
                }.getType());
                // Only code 200 is acted on; any other code leaves the views and mAccId unchanged.
                // With 200 but no data, the user gets an error toast and mAccId stays null.
                if (myWalletInfoBean.getCode() == 200) {
                    if (myWalletInfoBean.getData()!=null){
                        mAccId =  myWalletInfoBean.getData().getAccId();
                        // Concatenating with "" turns each amount into display text without any
                        // formatting.
                        tv_total_money.setText(myWalletInfoBean.getData().getTotalAmount()+"");
                        tv_freeze.setText(myWalletInfoBean.getData().getFreezeAmount()+"");
                        tv_in.setText(myWalletInfoBean.getData().getFreeAmount()+"");
                    }else {
                        ToastUtil.error("您还不是会员达人，暂无账户信息");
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
     * 获取是否实名认证
     */
    private void getVipUserInfo() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.VIPUSERINFO, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                UserVipInfoBean userVipInfoBean = gson.fromJson(result, new TypeToken<UserVipInfoBean>() {
                }.getType());
                // isReal gets the flag as text on either branch, so 0 becomes "0". A non-200 code
                // or missing data leaves isReal as it was.
                if (userVipInfoBean.getCode() == 200) {
                    if (userVipInfoBean.getData() != null) {
                        if (userVipInfoBean.getData().getIsRealName() != 1) {
                            isReal = "" +userVipInfoBean.getData().getIsRealName();
                        } else {
                            isReal = "" +userVipInfoBean.getData().getIsRealName();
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

    /**
     * 我的钱包数据
     */
    public void postMyMoney() {
        RequestParams params = new RequestParams();
        String telephone = appPreferences.getString("telephone", "");

        // The phone number is sent under the key mobile and is empty if no telephone is stored.
        params.put("mobile", appPreferences.getString("telephone", ""));

        Http.postTempJson(Http.MYMONEY, "", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                // The bean is stored before the status check, so a failed reply still replaces the
                // walletBean that onClick inspects.
                walletBean = gson.fromJson(result, new TypeToken<MyWalletBean>() {
                }.getType());
                //判断是否请求接口成功
                if (walletBean.getStatus().equals("1")) {
                    // Empty amounts show as "0.0". Any other text is parsed and printed again as a
                    // double, so "12" displays as "12.0". Text that is not a number makes
                    // parseDouble throw NumberFormatException.
                    tv_freeze.setText(TextUtils.isEmpty(walletBean.getInfo().getFreeze_money()) ? "0.0" : "" + Double.parseDouble(walletBean.getInfo().getFreeze_money()));
                    if (TextUtils.isEmpty(walletBean.getInfo().getMoney())){
                        tv_in.setText("0.0" );
                    }else {
                        tv_in.setText("" + Double.parseDouble(walletBean.getInfo().getMoney()));
                    }

                    // Only is_bank "1" shows the stored bank address; any other value shows the
                    // unbound-card text.
                    if (walletBean.getInfo().getIs_bank().equals("1")) {
                        tv_bankaddress.setText(walletBean.getInfo().getBankaddress());
                    } else {
                        tv_bankaddress.setText("未绑定银行卡");
                    }
                    //加载头像
                    Picasso.get().load(walletBean.getInfo().getImg()).into(iv_img);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return://返回
                finish();
                break;
            case R.id.ll_zhangdan://账单
                // Passes mAccId, which is null if the wallet-info reply has not set it.
                startActivity(new Intent(mContext, BillingDetailsActivity.class).putExtra("mAccId",mAccId));
                break;
            case R.id.rl_bind://绑定银行卡
                // With "0", a popup appears whose confirm button opens AuthenticationActivity and
                // whose cancel button does nothing. Any other value, including null, opens the
                // bank-card screen directly.
                if ("0".equals(isReal)){
                    new DialogPopup(mContext).setContent("暂不能添加银行卡信息，为了您的账户安全，请先去实名认证！")
                            .setConfirmText("去认证")
                            .setCancelText("取消")
                            .setdialog_title("实名认证")
                            .setClickListener(new DialogPopup.ViewClickListener() {
                                @Override
                                public void confirm(View view) {
                                    startActivity(new Intent(mContext, AuthenticationActivity.class));
                                }

                                @Override
                                public void cancel(View view) {

                                }
                            }).showPopupWindow();
                }else {
                    startActivity(new Intent(mContext, ChangeBankCardInformationActivity.class));
                }


                break;
            case R.id.rl_pay_pwd://修改密码
                startActivity(new Intent(mContext, ChangePasswordActivity.class));
                break;
            case R.id.tv_explain://钱包说明
                showExplain();
                break;
            case R.id.tv_recharge://充值
                startActivity(new Intent(mContext, RechargeActivity.class));
                break;
            case R.id.tv_yongjin://提现
                // The tests run in order. An empty pay password sends the user to set one first.
                // Failing that, is_bank "0" opens the bind-card dialog. Otherwise withdrawal opens
                // with the info bean as the bankinfo extra. If walletBean is null, both tests fail
                // and the extra is null.
                if (walletBean != null && walletBean.getInfo() != null && TextUtils.isEmpty(walletBean.getInfo().getPaypassword())) {
                    startActivity(new Intent(mContext, ChangePasswordActivity.class));
                } else if (walletBean != null && walletBean.getInfo() != null && walletBean.getInfo().getIs_bank().equals("0")) {
                    showDlialog();
                } else {
                    startActivity(new Intent(mContext, RequestWithdrawalActivity.class).putExtra("bankinfo", walletBean == null ? null : walletBean.getInfo()));

                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds the bind-card prompt. The layout is inflated with no parent, and the dialog is shown
     * before its window is centred and widened. The layout is set on the window after show(), once
     * the AlertDialog has put in its own content, so the inflated view replaces that content. The
     * bind button opens the bank-card screen and dismisses the dialog; the close icon only
     * dismisses it.
     */
    public void showDlialog() {
        getLayoutInflater();
        final View layout = LayoutInflater.from(this).inflate(R.layout.wallet_bind_card_dialog, null);
        TextView tv_bind = (TextView) layout.findViewById(R.id.tv_bind);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.show();
        // Lets the back key dismiss the dialog.
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is the display's full width in pixels, so the dialog spans the screen within
        // whatever margins the MyDialog style adds.
        p.width = d.getWidth();
        window.setAttributes(p);


        window.setContentView(layout);
        // show() is called a second time here, after the content is set.
        dialog.show();
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ChangeBankCardInformationActivity.class));
                dialog.dismiss();
            }
        });

    }

    /**
     * 钱包说明
     */

    public void showExplain() {
        getLayoutInflater();
        final View layout = LayoutInflater.from(this).inflate(R.layout.wallet_explain_layout, null);
        TextView tv_finish = (TextView) layout.findViewById(R.id.tv_finish);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);


        // As in showDlialog, the layout is set after the first show() so it replaces the
        // AlertDialog's own content.
        window.setContentView(layout);
        dialog.show();
        // The finish button is the dialog's only control and it only dismisses the dialog; the
        // back key can also close it because the dialog is cancelable.
        tv_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

}
