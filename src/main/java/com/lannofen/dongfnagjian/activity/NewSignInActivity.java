/*
 * Shows a seven-day sign-in screen. On load, getUsersign fetches the member's sign-in record and
 * fills the seven day labels, the signed-day icons, the streak count and the state of the sign
 * button. Tapping the button disables it and calls postUsersign; on code "200" that grays the
 * button, requests the record again and closes the screen. getRandom fills a two-column goods
 * list, and showDlialog shows a success dialog whose close button ends the screen. Every callback
 * writes into the view fields bound in initViews, so those lookups must run before any request is
 * sent.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.RecommendRVAdapter;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.DetailsGoodsBean;
import com.lannofen.dongfnagjian.bean.SignBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * All server calls are asynchronous, so every view update happens in a response callback. Those
 * callbacks share this activity's view fields and the mbrId preference.
 */
public class NewSignInActivity extends BaseActivity {
    private LinearLayout ll_title;
    private TextView tv_conversion;
    private TextView tv_credit;
    private TextView tv_sign;
    private ImageView iv_close;
    private TextView tv_days;
    /**
     * The seven day slots read left to right. iv_icon01..07 carry the signed mark and tv_01..07
     * carry the day labels. Entry i of the server's step log maps to the (i+1)th icon and label.
     */
    private ImageView iv_icon01;
    private ImageView iv_icon02;
    private ImageView iv_icon03;
    private ImageView iv_icon04;
    private ImageView iv_icon05;
    private ImageView iv_icon06;
    private ImageView iv_icon07;

    private TextView tv_01;
    private TextView tv_02;
    private TextView tv_03;
    private TextView tv_04;
    private TextView tv_05;
    private TextView tv_06;
    private TextView tv_07;

    private View v_01;
    private View v_02;
    private View v_03;
    private View v_04;
    private View v_05;
    private View v_06;
    private View v_07;

    private View v_08;
    private View v_09;
    private View v_10;
    private View v_11;
    private View v_12;

    private boolean isClick;
    private RecyclerView rv_recommend;
    private RecommendRVAdapter commodityAdapter;
    private TextView tv_title;
    private LinearLayout ll_return;
    private String signNumber = "0";
    /**
     * Holds the list decoded in getRandom. The same list is passed to the adapter's constructor
     * and to its setDataList.
     */
    private List<DetailsGoodsBean> detailsGoodsBeans;

    @Override
    public void setContentView() {
        // The layout must be inflated before initViews runs, because findViewById on an unset
        // content view returns null.
        setContentView(R.layout.new_sign_in_layout);
    }

    @Override
    public void initViews() {
        // Each id must exist in new_sign_in_layout. A missing one leaves its field null, and the
        // first setText or setImageResource on it in a callback then throws.
        rv_recommend = (RecyclerView) findViewById(R.id.rv_recommend);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        tv_conversion = (TextView) findViewById(R.id.tv_conversion);
        tv_credit = (TextView) findViewById(R.id.tv_credit);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_days = (TextView) findViewById(R.id.tv_days);
        // This field is bound to R.id.img_close, which is the id that onClick matches for closing.
        iv_close = (ImageView) findViewById(R.id.img_close);
        iv_icon01 = (ImageView) findViewById(R.id.iv_icon01);
        iv_icon02 = (ImageView) findViewById(R.id.iv_icon02);
        iv_icon03 = (ImageView) findViewById(R.id.iv_icon03);
        iv_icon04 = (ImageView) findViewById(R.id.iv_icon04);
        iv_icon05 = (ImageView) findViewById(R.id.iv_icon05);
        iv_icon06 = (ImageView) findViewById(R.id.iv_icon06);
        iv_icon07 = (ImageView) findViewById(R.id.iv_icon07);
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_03 = (TextView) findViewById(R.id.tv_03);
        tv_04 = (TextView) findViewById(R.id.tv_04);
        tv_05 = (TextView) findViewById(R.id.tv_05);
        tv_06 = (TextView) findViewById(R.id.tv_06);
        tv_07 = (TextView) findViewById(R.id.tv_07);
        v_01 = (View) findViewById(R.id.v_01);
        v_02 = (View) findViewById(R.id.v_02);
        v_03 = (View) findViewById(R.id.v_03);
        v_04 = (View) findViewById(R.id.v_04);
        v_05 = (View) findViewById(R.id.v_05);
        v_06 = (View) findViewById(R.id.v_06);
        v_07 = (View) findViewById(R.id.v_07);
        v_08 = (View) findViewById(R.id.v_08);
        v_09 = (View) findViewById(R.id.v_09);
        v_10 = (View) findViewById(R.id.v_10);
        v_11 = (View) findViewById(R.id.v_11);
        v_12 = (View) findViewById(R.id.v_12);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        ll_title.setBackgroundResource(R.color.transparent);
    }

    @Override
    public void initData() throws IOException {
        // getUsersign returns before its response arrives, so the day slots and button fill in
        // later. The credit text is set at once from the "Power" preference, and stays blank when
        // that key is absent.
        getUsersign();
        tv_credit.setText(appPreferences.getString("Power",""));
    }

    @Override
    public void initListeners() {
        // All four views share this activity as their listener, and onClick tells them apart by
        // view id.
        tv_sign.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        tv_conversion.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    /**
     * setSingIn reads this flag. When false, the slot for today counts as signed, so a count of n
     * marks n icons. When true, only the n-1 earlier days are marked.
     */
    private boolean iscurrent;

    @Override
    public void onClick(View v) {
        // The analytics hook receives every click before the switch dispatches it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The return row and the close image both just end the activity, with no result passed
            // back.
            case R.id.ll_return:
                finish();
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_conversion://积分兑换
                startActivity(new Intent(mContext, ConversionActivity.class));
                break;
            case R.id.tv_sign://签到
                isClick = true;
                // The button is disabled before the request goes out, so repeated taps cannot send
                // a second sign-in while the first is pending. It becomes clickable again if the
                // sign-in does not succeed, or if a later getUsersign response reports todaySignIn == 0.
                tv_sign.setClickable(false);
                postUsersign();
                break;
        }
    }

    /**
     * Lays out the seven slots from a consecutive-day count given as a string. For counts 1 to 6,
     * "今天" sits in slot n (slot 1 for "0"); earlier slots get past dates and later slots get
     * future dates. From 7 up, today is pinned to slot 7. For example, "3" gives tv_01 = two days
     * ago, tv_02 = yesterday, tv_03 = today, tv_04..07 = the next four days, and marks icons 1 to
     * 3. A null argument throws at the first equals.
     */
    public void setSingIn(String signState) {

        // When nothing has been signed yet, today is slot 1 and the six following days fill slots
        // 2 to 7. No icon is changed.
        if (signState.equals("0")) {//今天没有签到

            tv_01.setText("今天");
            tv_02.setText(beforeAfterDate(1));
            tv_03.setText(beforeAfterDate(2));
            tv_04.setText(beforeAfterDate(3));
            tv_05.setText(beforeAfterDate(4));
            tv_06.setText(beforeAfterDate(5));
            tv_07.setText(beforeAfterDate(6));
        } else if (signState.equals("1")) {
            tv_01.setText("今天");
            if (!iscurrent) {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
            }
            tv_02.setText(beforeAfterDate(1));
            tv_03.setText(beforeAfterDate(2));
            tv_04.setText(beforeAfterDate(3));
            tv_05.setText(beforeAfterDate(4));
            tv_06.setText(beforeAfterDate(5));
            tv_07.setText(beforeAfterDate(6));
        } else if (signState.equals("2")) {
            tv_01.setText(AfterDate(1));
            tv_02.setText("今天");
            tv_03.setText(beforeAfterDate(1));
            tv_04.setText(beforeAfterDate(2));
            tv_05.setText(beforeAfterDate(3));
            tv_06.setText(beforeAfterDate(4));
            tv_07.setText(beforeAfterDate(5));
            if (!iscurrent) {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                iv_icon02.setImageResource(R.mipmap.sign_in_icon);
            } else {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
            }
        } else if (signState.equals("3")) {
            tv_01.setText(AfterDate(2));
            tv_02.setText(AfterDate(1));
            tv_03.setText("今天");
            tv_04.setText(beforeAfterDate(1));
            tv_05.setText(beforeAfterDate(2));
            tv_06.setText(beforeAfterDate(3));
            tv_07.setText(beforeAfterDate(4));
            if (!iscurrent) {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                iv_icon02.setImageResource(R.mipmap.sign_in_icon);
                iv_icon03.setImageResource(R.mipmap.sign_in_icon);
            } else {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                iv_icon02.setImageResource(R.mipmap.sign_in_icon);
            }
        } else if (signState.equals("4")) {
            tv_01.setText(AfterDate(3));
            tv_02.setText(AfterDate(2));
            tv_03.setText(AfterDate(1));
            tv_04.setText("今天");
            tv_05.setText(beforeAfterDate(1));
            tv_06.setText(beforeAfterDate(2));
            tv_07.setText(beforeAfterDate(3));
            if (!iscurrent) {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                iv_icon02.setImageResource(R.mipmap.sign_in_icon);
                iv_icon03.setImageResource(R.mipmap.sign_in_icon);
                iv_icon04.setImageResource(R.mipmap.sign_in_icon);
            } else {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                iv_icon02.setImageResource(R.mipmap.sign_in_icon);
                iv_icon03.setImageResource(R.mipmap.sign_in_icon);
            }
        } else if (signState.equals("5")) {
            tv_01.setText(AfterDate(4));
            tv_02.setText(AfterDate(3));
            tv_03.setText(AfterDate(2));
            tv_04.setText(AfterDate(1));
            tv_05.setText("今天");
            tv_06.setText(beforeAfterDate(1));
            tv_07.setText(beforeAfterDate(2));
            if (!iscurrent) {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                iv_icon02.setImageResource(R.mipmap.sign_in_icon);
                iv_icon03.setImageResource(R.mipmap.sign_in_icon);
                iv_icon04.setImageResource(R.mipmap.sign_in_icon);
                iv_icon05.setImageResource(R.mipmap.sign_in_icon);
            } else {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                iv_icon02.setImageResource(R.mipmap.sign_in_icon);
                iv_icon03.setImageResource(R.mipmap.sign_in_icon);
                iv_icon04.setImageResource(R.mipmap.sign_in_icon);
            }
        } else if (signState.equals("6")) {
            tv_01.setText(AfterDate(5));
            tv_02.setText(AfterDate(4));
            tv_03.setText(AfterDate(3));
            tv_04.setText(AfterDate(2));
            tv_05.setText(AfterDate(1));
            tv_06.setText("今天");
            tv_07.setText(beforeAfterDate(1));
            if (!iscurrent) {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                iv_icon02.setImageResource(R.mipmap.sign_in_icon);
                iv_icon03.setImageResource(R.mipmap.sign_in_icon);
                iv_icon04.setImageResource(R.mipmap.sign_in_icon);
                iv_icon05.setImageResource(R.mipmap.sign_in_icon);
                iv_icon06.setImageResource(R.mipmap.sign_in_icon);
            } else {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                iv_icon02.setImageResource(R.mipmap.sign_in_icon);
                iv_icon03.setImageResource(R.mipmap.sign_in_icon);
                iv_icon04.setImageResource(R.mipmap.sign_in_icon);
                iv_icon05.setImageResource(R.mipmap.sign_in_icon);
            }
        } else if (Long.parseLong(signState) >= 7) {

            tv_01.setText(AfterDate(6));
            tv_02.setText(AfterDate(5));
            tv_03.setText(AfterDate(4));
            tv_04.setText(AfterDate(3));
            tv_05.setText(AfterDate(2));
            tv_06.setText(AfterDate(1));
            tv_07.setText("今天");
            if (!iscurrent) {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                iv_icon02.setImageResource(R.mipmap.sign_in_icon);
                iv_icon03.setImageResource(R.mipmap.sign_in_icon);
                iv_icon04.setImageResource(R.mipmap.sign_in_icon);
                iv_icon05.setImageResource(R.mipmap.sign_in_icon);
                iv_icon06.setImageResource(R.mipmap.sign_in_icon);
                iv_icon07.setImageResource(R.mipmap.sign_in_icon);
            } else {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                iv_icon02.setImageResource(R.mipmap.sign_in_icon);
                iv_icon03.setImageResource(R.mipmap.sign_in_icon);
                iv_icon04.setImageResource(R.mipmap.sign_in_icon);
                iv_icon05.setImageResource(R.mipmap.sign_in_icon);
                iv_icon06.setImageResource(R.mipmap.sign_in_icon);
            }

        }


    }

    /**
     * Returns the month-day of the moment i whole days ahead. The cast to long comes before the
     * multiply. In int, i * 86,400,000 overflows once i passes 24, since int tops out at
     * 2,147,483,647. With a date of 12-31 and i = 1, the result is "01-01".
     */
    public static String beforeAfterDate(int i) {
        String ts = String.valueOf(System.currentTimeMillis() + (long) i * 24 * 60 * 60 * 1000);
        return getStrTime(ts, "MM-dd");
    }

    /**
     * This is the mirror of beforeAfterDate: it subtracts i days. With a date of 03-01 in a
     * non-leap year and i = 1, the result is "02-28".
     */
    public static String AfterDate(int i) {
        String ts = String.valueOf(System.currentTimeMillis() - (long) i * 24 * 60 * 60 * 1000);
        return getStrTime(ts, "MM-dd");
    }


    /**
     * @param timeStamp 时间戳
     * @return 时间
     * @desc:时间戳转换为时间
     */
    public static String getStrTime(String timeStamp, String dateFormat) {
        // SimpleDateFormat uses the device's default time zone and locale, so the date label can
        // differ from the server's day near midnight. A timeStamp that is not a decimal long
        // throws NumberFormatException.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        long l = Long.valueOf(timeStamp);
        String date = sdf.format(new Date(l));
        return date;
    }

    private void getRandom() {
        RequestParams params = new RequestParams();
        // The handler is built with a loading text, unlike the other requests here, which pass an
        // empty string.
        Http.postTempJson(Http.RANDGOODS, "", params, new MyTextAsyncResponseHandler(mActivity, "请求中...") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                // The response must be a bare JSON array of goods, because it is decoded straight
                // into a list with no wrapper object.
                detailsGoodsBeans = new Gson().fromJson(response, new TypeToken<List<DetailsGoodsBean>>() {
                }.getType());
                // Two vertical columns. Scrolling is turned off in the layout manager so that the
                // grid grows to full height and the enclosing page does the scrolling.
                StaggeredGridLayoutManager ManagerStaggered = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };



                // Nested scrolling is also disabled, so scroll gestures pass to the parent instead
                // of being taken by the grid.
                rv_recommend.setNestedScrollingEnabled(false);
                rv_recommend.setLayoutManager(ManagerStaggered);
                commodityAdapter = new RecommendRVAdapter(mActivity, detailsGoodsBeans, appPreferences);
                rv_recommend.setAdapter(commodityAdapter);
                commodityAdapter.setDataList(detailsGoodsBeans);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * 获取签到记录
     */
    private void getUsersign() {
        RequestParams params = new RequestParams();
        // The member id comes from preferences and defaults to an empty string when the user has
        // none stored.
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.USERSIGN1, params, new MyTextAsyncResponseHandler(mContext, "") {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                SignBean result = new Gson().fromJson(response, new TypeToken<SignBean>() {
                }.getType());
                // When data is null, nothing is updated: the button keeps its layout state and the
                // slots keep their layout text.
                if (result.getData() != null) {
                    // todaySignIn == 0 is the only value that enables the button. Any other value
                    // shows it as already signed and gray.
                    if (result.getData().getTodaySignIn() == 0) {
                        tv_sign.setClickable(true);
                        tv_sign.setEnabled(true);
                        tv_sign.setText("签到领取200步");
                        tv_sign.setBackgroundResource(R.drawable.sign_in_button);
                    } else {
                        tv_sign.setClickable(false);
                        tv_sign.setEnabled(false);
                        tv_sign.setText("今天已签到");
                        tv_sign.setBackgroundResource(R.drawable.sign_in_gray_button);
                    }
                    tv_days.setText(result.getData().getContinuous() + "天");
                    // Only the first seven entries change views, because indices above 6 match no
                    // case. A shorter list leaves the trailing slots as they were.
                    for (int i = 0; i < result.getData().getSteplogToList().size(); i++) {

                        // Icons are only ever set to the signed image here, never reset, so a slot
                        // marked earlier stays marked after a refresh.
                        if (result.getData().getSteplogToList().get(i).getSignIn() == 1) {
                            switch (i) {
                                case 0:
                                    iv_icon01.setImageResource(R.mipmap.sign_in_icon);
                                    break;
                                case 1:
                                    iv_icon02.setImageResource(R.mipmap.sign_in_icon);
                                    break;
                                case 2:
                                    iv_icon03.setImageResource(R.mipmap.sign_in_icon);
                                    break;
                                case 3:
                                    iv_icon04.setImageResource(R.mipmap.sign_in_icon);
                                    break;
                                case 4:
                                    iv_icon05.setImageResource(R.mipmap.sign_in_icon);
                                    break;
                                case 5:
                                    iv_icon06.setImageResource(R.mipmap.sign_in_icon);
                                    break;
                                case 6:
                                    iv_icon07.setImageResource(R.mipmap.sign_in_icon);
                                    break;
                            }
                        }
                        // The label is written for every entry whether or not that day was signed.
                        // It replaces any date text that setSingIn put there.
                        switch (i) {
                            case 0:
                                tv_01.setText(result.getData().getSteplogToList().get(i).getSignDays());
                                break;
                            case 1:
                                tv_02.setText(result.getData().getSteplogToList().get(i).getSignDays());
                                break;
                            case 2:
                                tv_03.setText(result.getData().getSteplogToList().get(i).getSignDays());
                                break;
                            case 3:
                                tv_04.setText(result.getData().getSteplogToList().get(i).getSignDays());
                                break;
                            case 4:
                                tv_05.setText(result.getData().getSteplogToList().get(i).getSignDays());
                                break;
                            case 5:
                                tv_06.setText(result.getData().getSteplogToList().get(i).getSignDays());
                                break;
                            case 6:
                                tv_07.setText(result.getData().getSteplogToList().get(i).getSignDays());
                                break;
                        }
                    }

                }


            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);


            }
        });
    }

    /**
     * 点击签到的dialog
     */
    public void showDlialog() {
        getLayoutInflater();
        // The view is inflated with a null parent, so layout params from the root of
        // sign_in_succeed_layout are not applied. The dialog window sizes it instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sign_in_succeed_layout, null);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        // The dialog is shown before its window is edited. Its window attributes and content view
        // are set only after that, and then show is called again with the final layout.
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//居中显示
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // The dialog is stretched to the full screen width. Its height is left as the window
        // already had it.
        p.width = d.getWidth();  //宽度设置为屏幕宽度
        window.setAttributes(p);
        dialog.getWindow().setContentView(view);
        dialog.show();
        VdsAgent.showDialog(dialog);

        // Closing the dialog also ends the activity. finish runs before dismiss, so the screen and
        // the dialog go away together.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
                dialog.dismiss();
            }
        });


    }

    /**
     * 签到
     */
    private void postUsersign() {
        RequestParams params = new RequestParams();
        // The member id is appended straight onto the endpoint path instead of being sent as a
        // parameter. With no stored id, the bare endpoint is posted.
        Http.postTemp(Http.USERSIGNNOW + appPreferences.getString("mbrId", ""), params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                BaseStatusBean result = new Gson().fromJson(response, new TypeToken<BaseStatusBean>() {
                }.getType());
                // The code is compared as a string. Only "200" switches the button to the
                // signed-in look. Any other code makes the button clickable again for a retry.
                if (result.getCode().equals("200")) {
                    // The gray "already signed" state is applied at once, before the refresh below
                    // returns.
                    tv_sign.setClickable(false);
                    tv_sign.setEnabled(false);
                    tv_sign.setText("今天已签到");
                    tv_sign.setBackgroundResource(R.drawable.sign_in_gray_button);
                    // The record is requested again and the screen is then closed without waiting
                    // for the reply.
                    getUsersign();
                    finish();
                } else {
                    tv_sign.setClickable(true);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // After a network or parsing failure the button becomes clickable again.
                // setEnabled is not called here, so the button keeps the enabled state the last
                // getUsersign response gave it.
                tv_sign.setClickable(true);
            }
        });

    }
}
