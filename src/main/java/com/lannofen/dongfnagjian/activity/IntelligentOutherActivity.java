/*
 * Shows another member's page, chosen by the mbrId and photo intent extras, with two bubbles that
 * float up and down and a bottom dialog for picking an item to send to that member. initData
 * starts three separate HTTP requests, and two of their callbacks fill the bubble counters; the
 * replies can arrive in any order. Tapping rv_view posts the logged-in member id from
 * appPreferences and the shown member id to STEALBUSHU, takes the returned amount off tv_water and
 * fades tv_name out. A self-reposting Handler drives the floating motion by calling setOffSet on
 * both bubbles every PROGRESS_DELAY_MILLIS until onDestroy sets isCancelAnimtion.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.HelpRVItemAdapter;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.MessageStepBean;
import com.lannofen.dongfnagjian.bean.StepZhuLiTypeBean;
import com.lannofen.dongfnagjian.bean.TodayStepBean;
import com.lannofen.dongfnagjian.bean.UnclaimedStepBean;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.CommonUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.water.Water;
import com.lannofen.dongfnagjian.water.WaterViewLine;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * View fields are bound in initViews. The bean and list fields are filled by HTTP callbacks on the
 * main thread. The two animation flags control the Handler loop.
 */
public class IntelligentOutherActivity extends BaseActivity {
    private LinearLayout mBack;
    private CircleImageView iv_my;
    private RelativeLayout rel_view;
    private RelativeLayout rv_view;
    private RelativeLayout rl_help;
    private ImageView iv_home;
    private WaterViewLine mWaterView;
    private TextView tv_water;
    private ImageView iv_zhuuli;
    /**
     * Filled only by getUsablestep, from at most the first six flattened entries. It is cleared in
     * initData before any request is sent.
     */
    private List<Water> mWaters = new ArrayList<>();
    private static final int WHAT_ADD_PROGRESS = 1;
    /**
     * 12 ms between frames gives roughly 83 position updates per second for each bubble.
     */
    public static final int PROGRESS_DELAY_MILLIS = 12;
    /**
     * Set in onDestroy. handleMessage checks it before moving the bubbles and before reposting, so
     * once it is true the chain stops at the next message.
     */
    private boolean isCancelAnimtion;
    private int isnumber = 0;
    /**
     * Largest distance in pixels, either side of centerY, that a bubble may drift before setOffSet
     * clamps it and reverses its direction.
     */
    private static final int CHANGE_RANGE = 10;
    /**
     * Guards startAnimation so that a second call cannot start a second message chain, which would
     * double the update rate.
     */
    private boolean isOpenAnimtion;
    /**
     * Set to "" in initViews, so the check there always takes the hiding branch. getStepNum shows
     * rv_view later.
     */
    private String step;
    private String mMberid, mPhoto, Mobile, Create_time;
    private HelpRVItemAdapter adapter;
    /**
     * Receives every flattened entry from getUsablestep past index 5, that is, the ones that get
     * no Water.
     */
    private List<MessageStepBean> watericons;
    private TextView tv_name, tv_zhuli_water;
    private ImageView img_oth_bg;
    /**
     * Reply to the STEPTYEPZHULI request made each time the dialog opens. tv_finish reads it
     * together with the adapter's checked position.
     */
    private StepZhuLiTypeBean mbean;
    private List<MessageStepBean> messageStepBeans = new ArrayList<>();
    private List<String> helpList = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.intelligent_outher_layout);
    }

    @Override
    public void initViews() {
        // Either extra may be null. mMberid is sent as a request parameter and used as a URL path
        // segment in getSendoil and postStep.
        mMberid = getIntent().getStringExtra("mbrId");
        mPhoto = getIntent().getStringExtra("photo");
        step = "";
        Mobile = "13000000000";
        mBack = findViewById(R.id.lin_back);
        rl_help = findViewById(R.id.rl_help);
        iv_home = findViewById(R.id.iv_home);
        rv_view = findViewById(R.id.rv_view);
        tv_water = findViewById(R.id.tv_water);
        tv_name = findViewById(R.id.tv_name);
        img_oth_bg = findViewById(R.id.img_oth_bg);
        iv_my = findViewById(R.id.iv_my);
        iv_zhuuli = findViewById(R.id.iv_zhuuli);
        mWaterView = findViewById(R.id.wv_water);
        rel_view = findViewById(R.id.rel_view);
        tv_zhuli_water = findViewById(R.id.tv_zhuli_water);
        // The avatar loads only for a non-empty URL. Otherwise iv_my keeps its layout image.
        if (!TextUtils.isEmpty(mPhoto)) {
            Picasso.get().load(mPhoto)
                    .placeholder(R.mipmap.jiazai_21).into(iv_my);
        }
        // The isEmpty test short-circuits before Long.parseLong, which would throw
        // NumberFormatException on "".
        if (!TextUtils.isEmpty(step) && Long.parseLong(step) > 0) {
            rv_view.setVisibility(View.VISIBLE);
            tv_water.setText(step);
        } else {
            rv_view.setVisibility(View.GONE);
        }

        // Create_time has not been assigned before this point, so it takes the default here.
        if (TextUtils.isEmpty(Create_time)) {
            Create_time = "1000";
        }

    }

    @Override
    public void initData() throws IOException {
        // RESOURCE keeps the decoded, transformed image in Glide's disk cache, so reopening the
        // page skips decoding the raw resource again.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).load(R.mipmap.daren_bg).apply(options)
                .into(img_oth_bg);
        // Created before any request runs, so getUsablestep can call clear() on it.
        watericons = new ArrayList<>();
        mWaters.clear();
        // The three calls return at once. Each reply updates its own views whenever it arrives.
        postTodaystep();
        getStepNum();
        getFriendZhuil();

    }

    @Override
    public void initListeners() {
        rl_help.setOnClickListener(this);
        iv_home.setOnClickListener(this);
        mBack.setOnClickListener(this);
        iv_zhuuli.setOnClickListener(this);
        // setOffSet unboxes the spd and isUp tags on every frame. Both must be set before the
        // first call, because unboxing a missing tag throws NullPointerException.
        rv_view.setTag(R.string.spd, 0.5f);
        // A random starting direction keeps the two bubbles from moving in step.
        rv_view.setTag(R.string.isUp, new Random().nextBoolean());
        setOffSet(rv_view);
        rel_view.setTag(R.string.spd, 0.5f);
        rel_view.setTag(R.string.isUp, new Random().nextBoolean());
        setOffSet(rel_view);
        // Started only after both views have their tags, because the first message calls setOffSet
        // on each of them.
        startAnimation();
        // rv_view gets its own listener, so taps on it go to postStep and not to onClick below.
        rv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postStep();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // rl_help and iv_zhuuli both fall through to the same dialog.
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.commodity:
                startActivity(new Intent(mContext,
                        CommodityDetailsActivity.class));
                break;
            case R.id.iv_home:
                // Posts MainActivityEvent(3) on the event bus. This activity stays open.
                EventBusUtils.post(new MainActivityEvent(3));
                break;
            case R.id.rl_help:
            case R.id.iv_zhuuli:
                passwordDlialog();
                break;

        }
    }


    public void passwordDlialog() {
        LayoutInflater factory = getLayoutInflater();//提示框
        // Inflated with a null root, so the layout's root parameters are dropped. The window width
        // is set explicitly below.
        View view = LayoutInflater.from(IntelligentOutherActivity.this).inflate(R.layout.intelligent_outher_dialog, null);
        final RecyclerView rv_help = (RecyclerView) view.findViewById(R.id.rv_help);
        final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        final TextView tv_content = view.findViewById(R.id.tv_content);
        final TextView tv_finish = view.findViewById(R.id.tv_finish);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();//创建AlertDialog对象

        // AlertDialog installs its own layout when first shown. Calling window.setContentView
        // afterwards replaces that layout with the inflated view.
        dialog.show();//显示对话框
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views inside the dialog bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);//设置对话框显示的位置
        Display d = window.getWindowManager().getDefaultDisplay();    //获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Full display width, so the dialog, placed at the bottom by gravity, stretches edge to
        // edge.
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        window.setAttributes(p);     //设置生效
        window.setContentView(view);
        dialog.show();//显示对话框
        RequestParams params = new RequestParams();
        // Sent each time the dialog opens. Until the reply arrives, rv_help is empty, and mbean
        // and adapter still hold the previous opening's values or null.
        Http.getTemp(Http.STEPTYEPZHULI, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A malformed body makes Gson throw. Here the code is compared as an int, while
                // BaseStatusBean's code is compared as a String.
                mbean = new Gson().fromJson(s, new TypeToken<StepZhuLiTypeBean>() {
                }.getType());
                if (mbean.getCode() == 200) {
                    if (mbean.getData() != null && mbean.getData().size() > 0) {
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                        // Items scroll sideways. HelpRVItemAdapter tracks the selection, which
                        // tv_finish reads through getCheckedPosition.
                        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        rv_help.setLayoutManager(mLayoutManager);
                        adapter = new HelpRVItemAdapter(mContext, mbean.getData(), appPreferences);
                        rv_help.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });

        tv_content.setText("助力朋友，赢在起跑线");
        isnumber = 10;
        //关闭提示框
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //关闭提示框并助力所选项
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, so an early return here closes it without sending
                // anything. This happens if the reply has not arrived or the list is empty.
                if (mbean == null || adapter == null || mbean.getData() == null || mbean.getData().isEmpty()) {
                    return;
                }
                // The item key at the adapter's checked position becomes the last path segment of
                // the getSendoil URL.
                String itemKey = mbean.getData().get(adapter.getCheckedPosition()).getItemKey();
                getSendoil(itemKey);
            }
        });

    }

    public void getStepNum() {
        RequestParams params = new RequestParams();
        // Asks for the shown member's count. A code other than "200", or null data, leaves rv_view
        // hidden as initViews left it.
        params.put("mbrId", mMberid);
        Http.getTemp(Http.COINSTEPNUM, params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseStatusBean bean = new Gson().fromJson(s, new TypeToken<BaseStatusBean>() {
                }.getType());
                if (bean.getCode().equals("200")) {
                    if (bean.getData() != null) {
                        rv_view.setVisibility(View.VISIBLE);
                        // Appending "" turns the data into text. postStep later parses this same
                        // text as a long.
                        tv_water.setText(bean.getData() + "");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    /**
     * 获取可助力
     */
    private void getFriendZhuil() {
        RequestParams params = new RequestParams();
        params.put("mbrId", mMberid);
        Http.getTemp(Http.UNCLAIMEDFRIEND, params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                UnclaimedStepBean bean = new Gson().fromJson(s, new TypeToken<UnclaimedStepBean>() {
                }.getType());
                // Adds up the step of every entry. For example, entries of 30 and 45 show 75. An
                // empty list still shows rel_view, with 0.
                if (bean.getCode() == 200) {
                    if (bean.getData() != null) {
                        rel_view.setVisibility(View.VISIBLE);
                        int step = 0;
                        for (int index = 0; index < bean.getData().size(); index++) {
                            step += bean.getData().get(index).getStep();
                        }
                        tv_zhuli_water.setText(step + "");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    public void getSendoil(final String id) {
        RequestParams params = new RequestParams();
        // Builds the path ZHULIFRIEND/ownId/shownId/itemKey. A missing mbrId preference gives an
        // empty first segment.
        Http.postTemp(Http.ZHULIFRIEND + "/" + appPreferences.getString("mbrId", "") + "/" + mMberid + "/" + id, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseStatusBean bean = new Gson().fromJson(s, new TypeToken<BaseStatusBean>() {
                }.getType());
                // A non-"200" code shows no toast. "200" with null data shows the failure toast.
                if (bean.getCode().equals("200")) {
                    if (bean.getData() != null) {
                        ToastUtils.shortToast(IntelligentOutherActivity.this.mContext, "助力成功");
                        // After success the available total is fetched again, so tv_zhuli_water
                        // shows the server's new figure.
                        getFriendZhuil();
                    } else {
                        ToastUtils.shortToast(IntelligentOutherActivity.this.mContext, "助力失败");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }


    //获取可用步数
    public void getUsablestep() {
        RequestParams params = new RequestParams();
        // Mobile is set only in initViews, so every call sends that same value.
        params.put("mobile", Mobile);
        Http.getTemp(Http.USABLESTEP, params, new MyTextAsyncResponseHandler(mContext, "") {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The body is a list of lists. The loop below flattens it in order into
                // messageStepBeans.
                List<List<MessageStepBean>> bean = new Gson().fromJson(s, new TypeToken<List<List<MessageStepBean>>>() {
                }.getType());
                mWaters.clear();
                watericons.clear();
                messageStepBeans.clear();
                for (int i = 0; i < bean.size(); i++) {
                    messageStepBeans.addAll(bean.get(i));
                }
                for (int i = 0; i < messageStepBeans.size(); i++) {
                    // Indices 0 to 5 become Water objects if their type is "1", "2" or "3", and
                    // other types at those indices are dropped. For example, with 8 entries,
                    // indices 0-5 give up to six waters and indices 6-7 go to watericons.
                    if (i <= 5) {
                        if (messageStepBeans.get(i).getType().equals("1")) {
                            mWaters.add(new Water(messageStepBeans.get(i).getStep(), "摘取", "1", i, "1", messageStepBeans.get(i).getGetstep_id()));
                        } else if (messageStepBeans.get(i).getType().equals("2")) {
                            mWaters.add(new Water(messageStepBeans.get(i).getStep(), "加油", "2", i, "2", messageStepBeans.get(i).getSendoil_id()));
                        } else if (messageStepBeans.get(i).getType().equals("3")) {
                            mWaters.add(new Water(messageStepBeans.get(i).getStep(), "连续签到", "3", i, "3", messageStepBeans.get(i).getLianxu_id()));
                        }
                    } else {
                        watericons.add(messageStepBeans.get(i));
                    }
                }
                // The whole list is handed to the WaterViewLine after it is rebuilt, so the view
                // never sees a half-filled list.
                mWaterView.setWaters(mWaters);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    public void postStep() {
        RequestParams params = new RequestParams();
        // STEALBUSHU is joined straight to the own id without a slash, then "/" and the shown
        // member id.
        Http.postTemp(Http.STEALBUSHU + appPreferences.getString("mbrId", "") + "/" + mMberid, params, new MyTextAsyncResponseHandler(mContext, "") {
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseStatusBean baseBean = new Gson().fromJson(s, new TypeToken<BaseStatusBean>() {
                }.getType());
                if (baseBean.getCode().equals("200")) {
                    if (baseBean.getData() != null) {
                        // The data is the amount taken. "0" is treated like null data and shows
                        // the failure toast.
                        if (!baseBean.getData().equals("0")) {
                            // Subtracts the amount from the displayed count. For example, 120
                            // shown and "35" returned gives 85. Text that is not a number makes
                            // parseLong throw.
                            tv_water.setText(Long.parseLong(tv_water.getText().toString()) - Long.parseLong(baseBean.getData()) + "");
                            int currentLeft = tv_name.getLeft();
                            int currentTop = tv_name.getTop();
                            int deltaX = 0;     //水平方向不移动
                            int deltaY = -50;     //垂直方向，往上移动50像素
                            // Moves the label 50 px up over one second while the alpha animation
                            // fades it from opaque to invisible.
                            TranslateAnimation translateAnimation = new TranslateAnimation(0, deltaX, 0, deltaY);
                            translateAnimation.setDuration(1000);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(1000);
                            alphaAnimation.setFillAfter(true);
                            // false lets each child keep its own interpolator instead of sharing
                            // the set's.
                            AnimationSet animationSet = new AnimationSet(false);
                            animationSet.addAnimation(translateAnimation);
                            animationSet.addAnimation(alphaAnimation);
                            tv_name.startAnimation(animationSet);
                            animationSet.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Once the label is gone it takes no layout space. Nothing in
                                    // this class makes it visible again, so later successes
                                    // animate an invisible view.
                                    tv_name.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            ToastUtils.shortToast(IntelligentOutherActivity.this.mContext, "偷取成功");
                        } else {
                            ToastUtils.shortToast(IntelligentOutherActivity.this.mContext, "偷取失败");
                        }
                    } else {
                        ToastUtils.shortToast(IntelligentOutherActivity.this.mContext, "偷取失败");
                    }

                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });


    }


    /**
     * 今日获得步数
     */

    private void postTodaystep() {
        RequestParams params = new RequestParams();
        params.put("mobile", Mobile);
        Http.getTemp(Http.TODAYSTEP, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                List<TodayStepBean> bean = new Gson().fromJson(s, new TypeToken<List<TodayStepBean>>() {
                }.getType());
                if (bean.size() > 0) {
                    // Uses the first content entry's create_time if there is one, otherwise
                    // info's. Both are seconds, hence the factor of 1000 for Date's milliseconds.
                    if (bean.get(0).getContent() != null && bean.get(0).getContent().size() > 0) {
                        Date date = new Date(Long.parseLong(bean.get(0).getContent().get(0).getCreate_time()) * 1000L); //秒级别时间戳 乘于1000变成毫秒级别时间戳。
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                    } else {
                        Date date = new Date(Long.parseLong(bean.get(0).getInfo().getCreate_time()) * 1000L); //秒级别时间戳 乘于1000变成毫秒级别时间戳。
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                    }

                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    /**
     * Gives the date num days before now as MM-dd. For example, num 1 gives yesterday and a
     * negative num gives a future day. The 24L makes the multiplication long, so large num does
     * not overflow int.
     */
    public static String AfterDate(int num) {
        long a = System.currentTimeMillis();
        long b = a - num * 24L * 60L * 60L * 1000L;
        return getStrTime(b + "", "MM-dd");

    }

    /**
     * timeStamp must be epoch milliseconds in decimal, or Long.valueOf throws
     * NumberFormatException. Formatting uses the default time zone and locale.
     */
    public static String getStrTime(String timeStamp, String timeFormat) {
        String timeString = null;
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        long l = Long.valueOf(timeStamp);
        timeString = sdf.format(new Date(l));
        return timeString;
    }

    /**
     * One frame of floating: Y moves by spd and is clamped to centerY ± CHANGE_RANGE. For example,
     * if dip2px returns 540, centerY is 432. A bubble above 422 is snapped to 422, then turns
     * downward at 0.21 px per frame. It reaches 442 in about 96 frames (about 1.15 s at 12 ms),
     * flips upward, and keeps the slower speed from then on.
     */
    private void setOffSet(View waterView) {
        float spd = (float) waterView.getTag(R.string.spd);//速度
        boolean isUp = (boolean) waterView.getTag(R.string.isUp);//涨落
        float oriY = waterView.getY();//原始位置
        // Stored before the move, so the tag holds the Y from just before this frame.
        waterView.setTag(R.string.original_y, oriY);//记录原始位置
        float centerY = CommonUtils.dip2px(mContext, 180) * 0.8f;//浮动中心位置
        float offset = isUp ? (waterView.getY() - spd) : (waterView.getY() + spd);//涨落
        if (offset - centerY > CHANGE_RANGE) {
            offset = centerY + CHANGE_RANGE;
            waterView.setTag(R.string.isUp, true);//下次上移
        } else if (offset - centerY < -CHANGE_RANGE) {
            offset = centerY - CHANGE_RANGE;
            waterView.setTag(R.string.isUp, false);//下次下移
            waterView.setTag(R.string.spd, 0.21f);//下次涨慢点
        }
        waterView.setY(offset);//重设位置
    }

    private void startAnimation() {
        // A repeat call returns here, so only one chain of WHAT_ADD_PROGRESS messages runs.
        if (isOpenAnimtion) {
            return;
        }
        mHandler.sendEmptyMessage(WHAT_ADD_PROGRESS);
        isOpenAnimtion = true;
    }

    /**
     * The field is initialised when the activity is constructed on the main thread. Messages are
     * therefore handled on the main thread, where touching the views is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isCancelAnimtion) {
                return;
            }
            setOffSet(rv_view);
            setOffSet(rel_view);
            // Each message schedules the next one, which keeps the loop running until
            // isCancelAnimtion is true.
            mHandler.sendEmptyMessageDelayed(WHAT_ADD_PROGRESS, PROGRESS_DELAY_MILLIS);
        }

    };

    @Override
    protected void onDestroy() {
        // A message still queued after this point returns early without reposting, so the chain
        // ends here.
        isCancelAnimtion = true;
        mHandler.removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    private void getZhuLiType() {
    }

}
