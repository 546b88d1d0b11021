/*
 * Shows a seven-day sign-in row and a grid of randomly picked goods, and lets the user sign in
 * once a day. initData starts two independent requests. One fills the RecyclerView with goods. The
 * other fetches the user's sign record, sets iscurrent (today still open), draws the week through
 * setSingIn and then locks or unlocks the sign button. A tap on the button while iscurrent is true
 * posts the sign-in; on status "1" the record is reloaded and a success dialog opens. The static
 * date helpers turn the current time plus or minus whole days into MM-dd labels.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.lannofen.dongfnagjian.bean.BaseMsgBean;
import com.lannofen.dongfnagjian.bean.DetailsGoodsBean;
import com.lannofen.dongfnagjian.bean.UsersignBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.Utils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 签到页面
 */

public class SignInActivity extends BaseActivity {

    private LinearLayout ll_title;           //标题
    private TextView tv_conversion, tv_credit, tv_sign, tv_days, tv_01, tv_02, tv_03, tv_04, tv_05, tv_06, tv_07;   //兑换，积分，签到，天数，0,1,2,3,4,5,6日期
    private ImageView iv_icon01, iv_icon02, iv_icon03, iv_icon04, iv_icon05, iv_icon06, iv_icon07;  //标记,0,1,2,3,4,5,6
    private View v_01, v_02, v_03, v_04, v_05, v_06, v_07, v_08, v_09, v_10, v_11, v_12; //横线
    private LinearLayout ll_return;          //返回
    private TextView tv_title;               //标题
    /**
     * True while today has no sign-in yet. getUsersign sets it; onClick reads it to allow a post,
     * and setSingIn reads it to decide whether today's slot gets a mark.
     */
    private boolean iscurrent;  //当天是否可以签到
    /**
     * Total sign count taken from the server's allnumber and kept as text. It is parsed with
     * Integer.parseInt when the week is drawn, so it must hold digits.
     */
    private String signNumber = "0"; //签到次数
    /**
     * Set true only in onClick just before postUsersign and never reset here, so every successful
     * post from this screen opens the success dialog.
     */
    private boolean isClick; //是否点击签到
    /**
     * Goods parsed from the random-goods response and handed to the recommend adapter.
     */
    private List<DetailsGoodsBean> detailsGoodsBeans;
    private RecyclerView rv_recommend;
    private RecommendRVAdapter commodityAdapter;


    /**
     * 初始化布局
     */
    @Override

    public void setContentView() {
        setContentView(R.layout.sign_in_layout);
    }

    /**
     * 初始化view控件
     */
    @Override

    public void initViews() {
        rv_recommend = (RecyclerView) findViewById(R.id.rv_recommend);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);    //标题
        tv_conversion = (TextView) findViewById(R.id.tv_conversion);  //兑换
        tv_credit = (TextView) findViewById(R.id.tv_credit);     //积分
        tv_sign = (TextView) findViewById(R.id.tv_sign);      //签到
        tv_days = (TextView) findViewById(R.id.tv_days);      //天数
        iv_icon01 = (ImageView) findViewById(R.id.iv_icon01); //标记0
        iv_icon02 = (ImageView) findViewById(R.id.iv_icon02); //标记1
        iv_icon03 = (ImageView) findViewById(R.id.iv_icon03); //标记2
        iv_icon04 = (ImageView) findViewById(R.id.iv_icon04); //标记3
        iv_icon05 = (ImageView) findViewById(R.id.iv_icon05); //标记4
        iv_icon06 = (ImageView) findViewById(R.id.iv_icon06); //标记5
        iv_icon07 = (ImageView) findViewById(R.id.iv_icon07); //标记6
        tv_01 = (TextView) findViewById(R.id.tv_01);  //0
        tv_02 = (TextView) findViewById(R.id.tv_02);  //1
        tv_03 = (TextView) findViewById(R.id.tv_03);  //2
        tv_04 = (TextView) findViewById(R.id.tv_04);  //3
        tv_05 = (TextView) findViewById(R.id.tv_05);  //4
        tv_06 = (TextView) findViewById(R.id.tv_06);  //5
        tv_07 = (TextView) findViewById(R.id.tv_07);  //6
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
        ll_return = (LinearLayout) findViewById(R.id.ll_return);   //返回
        tv_title = (TextView) findViewById(R.id.tv_title);       //标题

        // Sets the title bar background to the transparent colour resource.
        ll_title.setBackgroundResource(R.color.transparent);

    }

    /**
     * 初始化数据
     */
    @Override

    public void initData() throws IOException {
        // Both requests are asynchronous and independent, so the goods grid and the week row may
        // fill in either order. The credit text is set at once from preferences and is empty if
        // "Power" was never stored.
        getRandom();
        getUsersign();
        tv_credit.setText(appPreferences.getString("Power", ""));     //积分
    }

    /**
     * 初始化监听
     */
    @Override

    public void initListeners() {
        tv_sign.setOnClickListener(this);              //签到
        ll_return.setOnClickListener(this);                  //返回
        tv_conversion.setOnClickListener(this);              //兑换
    }

    /**
     * 事件获取
     */
    @Override

    public void onClick(View v) {
        // Reports the click to the GrowingIO VdsAgent tracker before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_conversion: //兑换
                startActivity(new Intent(mContext, ConversionActivity.class));
                break;
            case R.id.tv_sign: //签到
                // If today is already signed, or getUsersign has not answered yet, iscurrent is
                // false and the tap does nothing.
                if (iscurrent) {
                    isClick = true;
                    // The button is disabled before the request goes out so repeated taps cannot
                    // post twice. A failed post, or a later getUsersign that reports today as
                    // open, enables it again.
                    tv_sign.setClickable(false);
                    postUsersign();
                    // Greys the button as soon as the post is sent, so it looks locked while the
                    // request is in flight.
                    tv_sign.setBackgroundResource(R.drawable.sign_in_gray_button);
                }
                break;
            default:
        }
    }


    /*******************
     * 功能描述：设置签到连续几日
     */

    public void setSingIn(String signDay) {
        // For signDay k from 1 to 6, today goes in slot k. Slots before it get past days from
        // AfterDate and slots after it get future days from beforeAfterDate. The first k icons are
        // marked if today is signed (iscurrent false), or the first k-1 if it is not. Example: 10
        // sign-ins, none today, gives 10 % 7 + 1 = 4, so today is tv_04 and icons 1 to 3 are
        // marked. Icons are only ever set to the mark here, never cleared. For "0", today is the
        // first slot, the next six days follow and no icon is marked.
        if (signDay.equals("0")) {        //尚未签到
            tv_01.setText("今天");
            tv_02.setText(beforeAfterDate(1));
            tv_03.setText(beforeAfterDate(2));
            tv_04.setText(beforeAfterDate(3));
            tv_05.setText(beforeAfterDate(4));
            tv_06.setText(beforeAfterDate(5));
            tv_07.setText(beforeAfterDate(6));
        } else if (signDay.equals("1")) { //签到连续1天
            tv_01.setText("今天");
            // With one sign-in the only possible mark is today's, and it is drawn only after today
            // is signed.
            if (!iscurrent) {
                iv_icon01.setImageResource(R.mipmap.sign_in_icon);
            }
            tv_02.setText(beforeAfterDate(1));
            tv_03.setText(beforeAfterDate(2));
            tv_04.setText(beforeAfterDate(3));
            tv_05.setText(beforeAfterDate(4));
            tv_06.setText(beforeAfterDate(5));
            tv_07.setText(beforeAfterDate(6));
        } else if (signDay.equals("2")) { //签到连续2天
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
        } else if (signDay.equals("3")) { //签到连续3天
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
        } else if (signDay.equals("4")) { //签到连续4天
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
        } else if (signDay.equals("5")) { //签到连续5天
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
        } else if (signDay.equals("6")) {  //签到连续6天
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

        } else if (Long.parseLong(signDay) >= 7) {  //连续签到大于7天，显示最新7天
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

    /*******************
     * 功能描述：获取之后的日期
     */

    public static String beforeAfterDate(int beforeAfterInt) {
        // The cast to long keeps the product in 64 bits; as int, 25 days would be 25 * 86,400,000
        // = 2,160,000,000, which is past Integer.MAX_VALUE. It adds whole 24-hour blocks to now,
        // so an argument of 1 gives the date one day ahead.
        long beforeAfterData = System.currentTimeMillis() + (long) beforeAfterInt * 24 * 60 * 60 * 1000; //之后日期
        String atferData = String.valueOf(beforeAfterData);
        String format = "MM-dd";
        // The millis become a String only because getStrTime takes a String, and it parses them
        // straight back.
        String beforeAfterDate = getStrTime(atferData, format);
        return beforeAfterDate;
    }

    /*******************
     * 功能描述：获取之前的日期
     */

    public static String AfterDate(int beforeInt) {
        // Subtracts beforeInt whole days from now, so AfterDate(2) is the date two days back.
        // setSingIn uses it for the slots to the left of today.
        long beforeData = System.currentTimeMillis() - (long) beforeInt * 24 * 60 * 60 * 1000; //之前日期
        String beforeStrData = String.valueOf(beforeData);
        String format = "MM-dd";
        String beforeDate = getStrTime(beforeStrData, format);
        return beforeDate;

    }

    /*******************
     * 功能描述：时间戳转换日期
     */

    public static String getStrTime(String cc_time, String format) {
        String re_time = null;
        // A new SimpleDateFormat is made on each call and uses the device's default locale and
        // time zone. The MM-dd pattern has no year, so labels show only month and day.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The value is epoch milliseconds; Long.valueOf throws NumberFormatException if cc_time is
        // not a plain decimal number.
        long lcc_time = Long.valueOf(cc_time);
        re_time = sdf.format(new Date(lcc_time));
        return re_time;

    }

    /**
     * 随机获取商品
     */
    private void getRandom() {

        RequestParams params = new RequestParams();
        // Posts to RANDGOODS with an empty body string and no parameters.
        Http.postTempJson(Http.RANDGOODS, "", params, new MyTextAsyncResponseHandler(mActivity, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                // The body must be a JSON array of DetailsGoodsBean. TypeToken keeps the List
                // element type, which erasure would otherwise lose at runtime.
                detailsGoodsBeans = new Gson().fromJson(content, new TypeToken<List<DetailsGoodsBean>>() {
                }.getType());
                // Two columns laid out vertically. canScrollVertically returns false and nested
                // scrolling is turned off on the next line, so the list does not scroll vertically
                // on its own.
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                rv_recommend.setNestedScrollingEnabled(false);
                rv_recommend.setLayoutManager(manager);
                commodityAdapter = new RecommendRVAdapter(mActivity, detailsGoodsBeans, appPreferences);
                rv_recommend.setAdapter(commodityAdapter);
                // The same list goes to the adapter through its constructor and again through
                // setDataList.
                commodityAdapter.setDataList(detailsGoodsBeans);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }


    /**
     * 获取签到信息
     */
    private void getUsersign() {
        RequestParams params = new RequestParams();
        // Identifies the user by the stored "telephone" value, or by an empty string when none is
        // stored.
        params.put("mobile", appPreferences.getString("telephone", ""));
        Http.getTemp(Http.USERSIGN, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                // A bare "1" is treated as having no sign record: today is open and the row starts
                // at today with no marks.
                if (content.equals("1")) {
                    iscurrent = true;
                    setSingIn("0");
                } else {
                    UsersignBean usersignBean = new Gson().fromJson(content, new TypeToken<UsersignBean>() {
                    }.getType());
                    signNumber = usersignBean.getAllnumber(); //签到次数
                    // Shows the total count with a day suffix, for example "10天".
                    tv_days.setText(signNumber + "天");

                    //判断当天是否已签到
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                    Date date = new Date(System.currentTimeMillis());
                    try {
                        // create_time arrives in seconds and is scaled to milliseconds. Both dates
                        // are compared as year-month-day strings, so a sign-in at any time earlier
                        // on the same calendar day counts as signed today.
                        String creat_time = Utils.longToString(Long.parseLong(usersignBean.getCreate_time()) * 1000, "yyyy年MM月dd日");
                        String dateTime = format.format(date);//获取当前系统时间并格式化
                        if (creat_time.equals(dateTime)) { //今天已签到
                            iscurrent = false;
                            // Signed today: the count modulo 7 gives today's slot, and a multiple
                            // of 7 maps to the full row instead of 0. Example: 13 gives 6 and 14
                            // gives 7.
                            if (Integer.parseInt(signNumber) % 7 == 0) { //连续签到满7天
                                setSingIn("7");
                            } else {
                                setSingIn(Integer.parseInt(signNumber) % 7 + "");
                            }
                        } else {  //可以签到
                            iscurrent = true;
                            // Not yet signed: today goes one slot past the last signed day. For
                            // example, 6 gives 7, and 7 gives 1, which starts a new row.
                            setSingIn((Integer.parseInt(signNumber) % 7 + 1) + "");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Each successful response sets the button from iscurrent, which is how the reload
                // after a post turns it into the signed state.
                if (iscurrent) {  //可以签到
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

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /*******************
     * 功能描述：弹窗,签到成功
     */
    public void showDlialog() {

        LayoutInflater inflater = getLayoutInflater();
        // The dialog body is inflated from sign_in_succeed_layout without a parent.
        View view = inflater.from(mContext).inflate(R.layout.sign_in_succeed_layout, null);
        final TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.MyDialog)
                .create();
        // The dialog is shown before its window is changed. AlertDialog installs its own content
        // when it is first shown, so a setContentView made earlier would be replaced.
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);   //此处可以设置dialog显示的位置
        // 设置大小
        WindowManager manager = window.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Stretches the dialog window to the full display width.
        p.width = (int) display.getWidth();
        window.setAttributes(p);
        window.setContentView(view);
        // Shown again after the custom content is set, and each show is also reported to VdsAgent.
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        // 关闭alertDialog
        tv_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            VdsAgent.onClick(this, view);
                                            // Closing the dialog also finishes the sign-in
                                            // activity, not just the dialog.
                                            finish();
                                            dialog.dismiss();
                                        }
                                    }
        );
    }

    /**
     * 签到数据传给后台
     */
    private void postUsersign() {
        RequestParams params = new RequestParams();
        // Uses the same identifier as getUsersign, so the post and the reload refer to the same
        // user.
        params.put("mobile", appPreferences.getString("telephone", ""));
        Http.postTempJson(Http.USERSIGN, "", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The reply is parsed as BaseMsgBean, and its status decides the branch below.
                BaseMsgBean baseMsgBean = new Gson().fromJson(content, new TypeToken<BaseMsgBean>() {
                }.getType());
                // Only status "1" counts as success. The sign info is then reloaded to redraw the
                // week and lock the button. Any other status, or a failure, makes the button
                // clickable again.
                if (baseMsgBean.getStatus().equals("1")) {
                    // The reload recomputes iscurrent and redraws the row and the button from the
                    // server's new record. The dialog below opens before that reply arrives.
                    getUsersign();
                    // onClick sets isClick just before the only call to postUsersign, so this
                    // check passes on every path in this class.
                    if (isClick) {
                        showDlialog();
                    }
                } else {
                    tv_sign.setClickable(true);
                    tv_sign.setBackgroundResource(R.drawable.sign_in_button);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                tv_sign.setClickable(true);
                tv_sign.setBackgroundResource(R.drawable.sign_in_button);
            }
        });
    }
}
