/*
 * Runs the step-reward home screen. It pulls the member's step balance, unclaimed step balls,
 * exchange totals, star status and daily record data over HTTP, and shows them in a WaterView,
 * text counters and two bottom dialogs. Request parameters come from appPreferences (mbrId,
 * telephone, planWalk_QTY, currentStep, isstart). Each response handler parses JSON with Gson and
 * writes into views, the shared lists mWaters, mBeans and watericons, and back into preferences.
 * Claiming balls or converting steps posts to the server and then re-fetches the balance and ball
 * list. EventBus is registered in initViews and unregistered in onDestroy, and events in between
 * trigger re-fetches.
 */
package com.lannofen.dongfnagjian.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.ConversionActivity;
import com.lannofen.dongfnagjian.activity.ExpertGiftBagActivity;
import com.lannofen.dongfnagjian.activity.GonglvActivity;
import com.lannofen.dongfnagjian.activity.HierarchyActivity;
import com.lannofen.dongfnagjian.activity.NewSignInActivity;
import com.lannofen.dongfnagjian.activity.RankingListActivity;
import com.lannofen.dongfnagjian.activity.TalentSystemActivity;
import com.lannofen.dongfnagjian.adapter.ObtainDynamicDialogAdapter;
import com.lannofen.dongfnagjian.adapter.ResistanceFragmentAdapter;
import com.lannofen.dongfnagjian.adapter.TaskDialogRVAdapter;
import com.lannofen.dongfnagjian.bean.BaseMsgBean;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.CreditBean;
import com.lannofen.dongfnagjian.bean.ExchangeYueBean;
import com.lannofen.dongfnagjian.bean.InitToday;
import com.lannofen.dongfnagjian.bean.MessageStepBean;
import com.lannofen.dongfnagjian.bean.RecordStepBean;
import com.lannofen.dongfnagjian.bean.RecordStepListBeas;
import com.lannofen.dongfnagjian.bean.StepEventTwo;
import com.lannofen.dongfnagjian.bean.TaskBean;
import com.lannofen.dongfnagjian.bean.TeamBean;
import com.lannofen.dongfnagjian.bean.TodayStepBean;
import com.lannofen.dongfnagjian.bean.UnclaimedStepBean;
import com.lannofen.dongfnagjian.bean.UserVipInfoBean;
import com.lannofen.dongfnagjian.bean.UsersignBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.event.HeadPortraitEvent;
import com.lannofen.dongfnagjian.event.ResistanceEvent;
import com.lannofen.dongfnagjian.event.StepEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.RechargeItemClickListener;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.utils.Utils;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.water.Water;
import com.lannofen.dongfnagjian.water.WaterView;
import com.lannofen.dongfnagjian.water.WaterViewClickListiner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All clickable toolbar views are registered against this fragment in initListeners, and onClick
 * tells them apart by view id, so a new button needs both a setOnClickListener call and a case in
 * that switch.
 */
public class Fragment_Message extends BaseFragment implements View.OnClickListener {

    private View view;
    /**
     * iv_duihuan is also the image source for the flying copies that move() animates, and iv_icon
     * is where those copies land.
     */
    private ImageView iv_task,//任务
            iv_dynamic,//动态
            iv_ranking,//排行榜
            iv_icon,//默认图片
            iv_gather,//我的积累
            iv_gonglv,//普及此功夫
            iv_duihuan,//兑换
            img_da_bg,
            iv_sign_in;//签到
    private CircleImageView iv_my;//头像
    private TextView stepTextView,//步数
            tv_close,//取消按钮
            tv_conversion,//兑换
            tv_credit;//累计功力

    ;
    private SmartRefreshLayout smart_refresh;
    private WaterView mWaterView;
    /**
     * Balls currently handed to mWaterView. getUnclaimedStep and getUsablestep clear it and
     * rebuild it from their own response before calling setWaters, so its contents always reflect
     * the last of those two responses to arrive.
     */
    private List<Water> mWaters = new ArrayList<>();
    /**
     * getUsersign sets iscurrent, and getUsablestep reads it to decide between five and six
     * visible balls and whether to append a sign-in ball. rl_duihuan sets isNotify to true;
     * postStep reads it and clears it only after a successful exchange response.
     */
    private boolean iscurrent,//今日是否可签到
            isNotify;//是否需要转换
    private List<TeamBean> list;
    /**
     * Overwritten with the sign-in count string from each parsed getUsersign response.
     */
    private String signNumber = "0";//签到天数
    /**
     * Two empty placeholder tasks are added in initData. Positions 0 and 1 of TaskDialogRVAdapter
     * correspond to them, and showTaskDialog's click handler branches on exactly those two
     * positions.
     */
    private List<TaskBean> taskBeans = new ArrayList<>();
    private RelativeLayout rl_duihuan,//兑换按钮所在
            rl_conversion,//兑换成功页面布局
            rel_dialog,//大人礼包布局
            parent;//移动动画所在布局
    /**
     * Reusable output buffer for PathMeasure.getPosTan in move(). Each animation frame writes the
     * point and reads it back immediately on the main thread, so all concurrent flying icons can
     * share it.
     */
    private float[] mCurrentPosition = new float[2];
    private ResistanceFragmentAdapter resistanceFragmentAdapter;

    private List<TeamBean> teamBeans;

    private List<TodayStepBean> todayStepBeans = new ArrayList<>();//当前可以领取的步骤球列表

    private List<MessageStepBean> messageStepBeans = new ArrayList<>();//可以领取的步骤球列表

    /**
     * Overflow queue of balls that did not fit on screen. getUsablestep fills it with entries past
     * the visible limit, and the water click listener takes its head to replace a collected ball.
     */
    private List<MessageStepBean> watericons = new ArrayList<>();
    /**
     * Created empty in onCreateView so showDlialog has an object to read before getRecordList's
     * response arrives. The response then replaces it.
     */
    private RecordStepListBeas mRecordList;
    /**
     * Created empty in onCreateView for the same reason and replaced by getRecordStep's response.
     * showDlialog fills the summary texts only when its data is non-null.
     */
    private RecordStepBean mReordBean;

    /**
     * Order matters here. The record beans must exist before any dialog can open. initViews must
     * bind views and register EventBus before initListeners attaches handlers to those views and
     * before initData fires the requests whose callbacks write into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mReordBean = new RecordStepBean();
        mRecordList = new RecordStepListBeas();
        view = inflater.inflate(R.layout.fragment_message_layout, container, false);
        initViews(view);
        initListeners(view);
        initData(view);
        return view;
    }

    /**
     * getConversion stores the avatar URL under "headpicture"; this handler reloads iv_my from
     * that preference, falling back to an empty string when it is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeadPortraitEvent message) {
        Picasso.get().load(appPreferences.getString("headpicture", "")).into(iv_my);
    }
    /**
     * Public entry point so code outside this fragment can open the same task dialog that iv_task
     * opens.
     */
    public void showTask() {
        showTaskDialog();
    }
    /**
     * Registers this fragment with EventBus before binding the views. Pull-to-refresh is enabled
     * and load-more is disabled because the screen has no paged list.
     */
    private void initViews(View view) {
        //注册EventBus
        EventBusUtils.register(this);
        tv_close = (TextView) view.findViewById(R.id.tv_close);
        rl_conversion = (RelativeLayout) view.findViewById(R.id.rl_conversion);
        iv_task = (ImageView) view.findViewById(R.id.iv_task);
        iv_sign_in = (ImageView) view.findViewById(R.id.iv_sign_in);
        iv_dynamic = (ImageView) view.findViewById(R.id.iv_dynamic);
        mWaterView = (WaterView) view.findViewById(R.id.wv_water);
        iv_ranking = (ImageView) view.findViewById(R.id.iv_ranking);
        smart_refresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        iv_duihuan = (ImageView) view.findViewById(R.id.iv_duihuan);
        parent = (RelativeLayout) view.findViewById(R.id.parent);
        tv_credit = (TextView) view.findViewById(R.id.tv_credit);
        iv_my = (CircleImageView) view.findViewById(R.id.iv_my);
        tv_conversion = (TextView) view.findViewById(R.id.tv_conversion);
        iv_gather = (ImageView) view.findViewById(R.id.iv_gather);
        rel_dialog = (RelativeLayout) view.findViewById(R.id.rel_dialog);
        iv_gonglv = (ImageView) view.findViewById(R.id.iv_gonglv);
        img_da_bg = (ImageView) view.findViewById(R.id.img_da_bg);
        rl_duihuan = (RelativeLayout) view.findViewById(R.id.rl_duihuan);
        stepTextView = (TextView) view.findViewById(R.id.stepTextView);
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setEnableRefresh(true);
        smart_refresh.setEnableAutoLoadMore(false);
        // Shows the locally stored step count right away; getStepNum later replaces it with the
        // server balance.
        stepTextView.setText(appPreferences.getString("planWalk_QTY", "0"));

    }

    /**
     * Every StepEvent, whatever its number, re-fetches the server balance. The water click
     * listener posts StepEvent(0) itself, so each claimed ball also leads here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StepEvent message) {
        int stepnumber = message.getStepnumber();
        getStepNum();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StepEventTwo message) {

    }
    /**
     * Re-reads the star status so rel_dialog's visibility and the "isstart" preference used by
     * rl_duihuan stay current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResistance(ResistanceEvent mevent) {
        getVipUserInfo();
    }

    /**
     * Keeps the day of the last upload in the "currentTime" preference, formatted as
     * year-month-day. All three branches end in postStep with planWalk_QTY. Only the first-ever
     * run also seeds "currentStep" to "0", so postStep's difference starts from zero. On a new day
     * only the stored date changes. For example, with yesterday stored, the date is rewritten and
     * currentStep keeps yesterday's value.
     */
    public void baseStep(){
        //初始化日期格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        //初始化时间
        Date now = new Date(System.currentTimeMillis());
        // An empty stored date means baseStep has never run on this install.
        if (TextUtils.isEmpty(appPreferences.getString("currentTime", ""))) {
            appPreferences.put("currentStep", "0");
            appPreferences.put("currentTime",  format.format(now));
            postStep(appPreferences.getString("planWalk_QTY", "0"));
        } else if (!appPreferences.getString("currentTime", "").equals(format.format(now))) {
            // Only the stored date is refreshed on a new day; currentStep is left as postStep last
            // saved it.
            appPreferences.put("currentTime",  format.format(now));
            postStep(appPreferences.getString("planWalk_QTY", "0"));
        } else {
            // Same day: nothing to reset, just upload the current count.
            postStep(appPreferences.getString("planWalk_QTY", "0"));
        }
    }
    /**
     * Paired with the register call in initViews. Without it, EventBus would keep delivering
     * events to a destroyed fragment and keep it in memory.
     */
    @Override
    public void onDestroy() {
        //取消注册EventBus------》一般要与上面的注册相对应
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Wires every click source and the pull-to-refresh callback. This must run after initViews
     * because it dereferences the bound views.
     */
    private void initListeners(View view) {
        tv_close.setOnClickListener(this);
        iv_sign_in.setOnClickListener(this);
        iv_task.setOnClickListener(this);
        iv_dynamic.setOnClickListener(this);
        iv_ranking.setOnClickListener(this);
        rl_duihuan.setOnClickListener(this);
        tv_conversion.setOnClickListener(this);
        iv_gather.setOnClickListener(this);
        rel_dialog.setOnClickListener(this);
        iv_gonglv.setOnClickListener(this);
        iv_my.setOnClickListener(this);
        // Called when the user taps a ball. The id argument is parsed as an integer and used as
        // the ball's step amount for the counter and the "suspending" total, while water.getId()
        // is the server id sent in the claim.
        mWaterView.setWaterViewClickListiner(getActivity(), new WaterViewClickListiner() {
            @Override
            public void OnViewClickListener(float currentX, float currentY, int DRAWTYPE, String ignoreDRAWTYPE, String id, Water water) {
                // When balls are queued in watericons, the head entry's type picks the label for a
                // new Water. The new ball is drawn at the collected ball's position (currentX,
                // currentY, DRAWTYPE) and keeps the collected ball's number and id. A type outside
                // "1" to "7" adds nothing, but the head is still dequeued.
                if (watericons.size() >0){
                    MessageStepBean object = watericons.get(0);
                    if (object.getType().equals("1")) {
                        mWaterView.setNewWaterView(new Water(water.getNumber(), "签到奖励", "1", DRAWTYPE, "1", water.getId()),currentX,currentY,DRAWTYPE);
                    } else if (object.getType().equals("2")) {
                        mWaterView.setNewWaterView(new Water(water.getNumber(), "好友助力", "2", DRAWTYPE, "2", water.getId()),currentX,currentY,DRAWTYPE);
                    } else if (object.getType().equals("3")) {
                        mWaterView.setNewWaterView(new Water(water.getNumber(), "运动奖励", "3", DRAWTYPE, "3", water.getId()),currentX,currentY,DRAWTYPE);
                    } else if (object.getType().equals("4")) {
                        mWaterView.setNewWaterView(new Water(water.getNumber(), "连续签到", "4", DRAWTYPE, "4", water.getId()),currentX,currentY,DRAWTYPE);
                    }else if (object.getType().equals("5")) {
                        mWaterView.setNewWaterView(new Water(water.getNumber(), "好友助力", "5", DRAWTYPE, "5", water.getId()),currentX,currentY,DRAWTYPE);
                    }else if (object.getType().equals("6")) {
                        mWaterView.setNewWaterView(new Water(water.getNumber(), "偷取奖励", "6", DRAWTYPE, "6", water.getId()),currentX,currentY,DRAWTYPE);
                    }else if (object.getType().equals("7")) {
                        mWaterView.setNewWaterView(new Water(water.getNumber(), "任务奖励", "7", DRAWTYPE, "7", water.getId()),currentX,currentY,DRAWTYPE);
                    }
                    // Dequeue the head whether or not its type matched, so the queue shrinks by
                    // one per tap.
                    watericons.remove(0);
                }
                // The claim is posted for every tap, queued replacement or not. The server call
                // only uses the id.
                postSignIn(water.getType(),water.getId());
                // Accumulates claimed amounts across taps in the "suspending" preference. postStep
                // resets this preference to 0 after a successful exchange.
                appPreferences.put("suspending",appPreferences.getInt("suspending",0)+Integer.parseInt(id));
                // The counter must hold a plain integer string, or parseInt throws. Example: the
                // counter shows "1200" and the tapped ball carries "30", so startValue is 1230 and
                // endValue is 1200, and the text counts up from 1200 to 1230.
                int startValue = Integer.parseInt(id)+Integer.parseInt(stepTextView.getText().toString().trim());
                int endValue = Integer.parseInt(stepTextView.getText().toString().trim());
                ValueAnimator valueAnimator = new ValueAnimator();
                // The names are swapped relative to their use: the animation runs from the current
                // count (endValue) up to the increased count (startValue).
                valueAnimator.setIntValues(endValue,startValue);
                //动画的持续时间，执行多久？
                valueAnimator.setDuration(500);
                //根据时间因子的变化系数进行设置
                valueAnimator.setInterpolator(new LinearInterpolator());
                //AnimatorUpdateListener监听器,用来监听动画执行的不同阶段
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // get方法获得的是对应时间点的数值
                        int t= (int) valueAnimator.getAnimatedValue();;
                        stepTextView.setText(t+"");
                    }
                });
                // The target value is saved before the animation plays, so the preference is
                // correct even if the view is torn down mid-animation.
                appPreferences.put("CURRENT_STEP", startValue+"");
                // This fragment subscribes to StepEvent, so this post triggers getStepNum and the
                // server balance soon overwrites the animated number.
                EventBusUtils.post(new StepEvent(0));
                // 重复次数，0为不重复
                valueAnimator.setRepeatCount(0);
                // 开始执行动画
                valueAnimator.start();
            }
        });
        // Pull-down re-runs the same six fetches as initData. finishRefresh is called right after
        // they are sent, not when their responses arrive, so the spinner closes while data may
        // still be loading.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStepNum();
                getUnclaimedStep();
                getRecordStep();
                getRecordList();
                getVipUserInfo();
                getExchangeYue();
                smart_refresh.finishRefresh();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Glide caches the decoded background resource on disk. The remaining steps seed the task
     * list, ask for storage permission, reset the lists and send the initial requests. Their
     * responses can arrive in any order, and each one only touches its own views and fields.
     */
    private void initData(View view) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(getContext())
                .load(R.mipmap.daren_bg)
                .apply(options)
                .into(img_da_bg);
        // Exactly two entries, matching the two positions handled in showTaskDialog's item click.
        taskBeans.clear();
        taskBeans.add(new TaskBean());
        taskBeans.add(new TaskBean());
        checkPermission();
        list = new ArrayList<>();
        teamBeans = new ArrayList<>();
        mWaters.clear();
        // These six calls are the same ones the refresh listener repeats.
        getStepNum();
        getUnclaimedStep();
        getRecordStep();
        getRecordList();
        getVipUserInfo();
        getExchangeYue();
        // Utils.checkPermissionStep receives the hosting activity.
        Utils.checkPermissionStep(getActivity());

    }
    /**
     * Fetches the member's step balance by mbrId. The code is compared as the string "200", and
     * the data string goes into stepTextView unchanged. Other code later parses that text as a
     * number (parseInt in the ball listener, parseLong in rl_duihuan), so it must be an integer
     * string.
     */
    public void getStepNum(){
        RequestParams params = new RequestParams();
        params.put("mbrId",appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.COINSTEPNUM, params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                BaseStatusBean cinStepNumBean= new Gson().fromJson(str, new TypeToken<BaseStatusBean>() {
                }.getType());
                if (cinStepNumBean.getCode().equals("200")){
                    stepTextView.setText(cinStepNumBean.getData());
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Reports the local step count by appending the member id and planWalk_QTY as path segments to
     * UPSTEPNUM and calling Http.putTempJson. Example: mbrId "42" and planWalk_QTY "5300" produce
     * UPSTEPNUM + "42/5300". A 200 response triggers no further action.
     */
    public void upStepNum(){
        RequestParams params = new RequestParams();
        params.put("mbrId",appPreferences.getString("mbrId", ""));
        params.put("step",appPreferences.getString("planWalk_QTY", "0"));
        Http.putTempJson("上传当前步数",Http.UPSTEPNUM +appPreferences.getString("mbrId", "")+"/"+appPreferences.getString("planWalk_QTY", "0"), new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                BaseStatusBean cinStepNumBean= new Gson().fromJson(str, new TypeToken<BaseStatusBean>() {
                }.getType());
                if (cinStepNumBean.getCode().equals("200")){
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });

    }
    /**
     * Converts the member's steps by posting to STEPTEXCHANGE with mbrId appended to the path.
     * Only code "200" with non-null data counts as success, which shows a toast and re-fetches the
     * balance and accumulated total. Code 200 with null data does nothing, and any other code
     * shows the failure toast.
     */
    public void postConversion() {
        RequestParams params = new RequestParams();
        Http.postTemp(Http.STEPTEXCHANGE + appPreferences.getString("mbrId", ""), params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                BaseStatusBean cinStepNumBean= new Gson().fromJson(str, new TypeToken<BaseStatusBean>() {
                }.getType());
                if (cinStepNumBean.getCode().equals("200")){
                    if (cinStepNumBean.getData()!=null){
                        ToastUtil.normal("兑换成功");
                        getStepNum();
                        getExchangeYue();
                    }
                }else{
                    ToastUtil.error("兑换失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
    /**
     * Loads the accumulated exchange total and the avatar. The code here is compared as an int,
     * unlike the string comparison in getStepNum.
     */
    private void getExchangeYue() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.EXCHANGEYUE, params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                ExchangeYueBean vipUserInfoBean = new Gson().fromJson(str, new TypeToken<ExchangeYueBean>() {
                }.getType());
                if (vipUserInfoBean.getCode() == 200 && vipUserInfoBean.getData()!= null) {
                    // An empty total is shown as "0.000" so the credit text never goes blank. That
                    // text is forwarded to ConversionActivity as the "number" extra.
                    if (TextUtils.isEmpty(vipUserInfoBean.getData().getAccumulative())){
                        tv_credit.setText("0.000");
                    }else{
                        tv_credit.setText(vipUserInfoBean.getData().getAccumulative()+"");
                    }
                    // "Power" is stored with the raw server value, even when the label above
                    // showed the "0.000" fallback.
                    appPreferences.put("Power",vipUserInfoBean.getData().getAccumulative());
                    Picasso.get().load(vipUserInfoBean.getData().getAvatarUrl()).placeholder(R.mipmap.jiazai_21).into(iv_my);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Loads power, avatar and star flag by telephone. A literal "1" response is treated as no data
     * and skipped before JSON parsing.
     */
    public void getConversion() {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("telephone", ""));
        Http.getTemp(Http.STEPEXCHANGE, params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                if (!str.equals("1")) {
                    CreditBean creditBean = new Gson().fromJson(str, new TypeToken<CreditBean>() {
                    }.getType());
                    tv_credit.setText(creditBean.getPower());
                    // Power and avatar are saved only when non-empty, so a blank field does not
                    // wipe an earlier value. "headpicture" is read later by the HeadPortraitEvent
                    // handler.
                    if (!TextUtils.isEmpty(creditBean.getPower())) {
                        appPreferences.put("Power", creditBean.getPower());
                    }
                    if (!TextUtils.isEmpty(creditBean.getHead())){
                        Picasso.get().load(creditBean.getHead()).into(iv_my);
                        appPreferences.put("headpicture",creditBean.getHead());
                    }
                    // "isstart" is stored unconditionally. rl_duihuan treats empty as not a star,
                    // "1" as a star, and any other value as not a star.
                    appPreferences.put("isstart", creditBean.getIs_star());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
/**
 * Raw unclaimed entries from the latest getUnclaimedStep response. getBatchSteps builds its id
 * list from this, including entries whose type produced no ball.
 */
private List<UnclaimedStepBean.DataDTO> mBeans = new ArrayList<>();
    /**
     * Flies an 18dp copy of iv_duihuan's drawable from view to iv_icon along a quadratic curve,
     * then removes it. The window coordinates of both ends are made relative to parent by
     * subtracting parent's own window location, because the copy is added to parent at its
     * top-left and is moved only by translation.
     */
    public void move(View view, final int i) {
        final ImageView goods = new ImageView(getContext());
        //设置imageview图片
        goods.setImageDrawable(iv_duihuan.getDrawable());
        //把这个视图添加到父布局中去
        parent.addView(goods, Utils.dip2px(getContext(), 18), Utils.dip2px(getContext(), 18));
        //得到父布局的起始点坐标
        int[] parentLocation = new int[2];
        // Origin used to convert the start and end window coordinates into parent-relative ones.
        parent.getLocationInWindow(parentLocation);
        //得到起点视图的坐标（用于计算动画开始的坐标）
        int startLoc[] = new int[2];
        view.getLocationInWindow(startLoc);
        //得到终点图标的坐标(用于计算动画结束后的坐标)
        int endLoc[] = new int[2];
        iv_icon.getLocationInWindow(endLoc);
        // 这里给了三个点（开始，结束，和控制点）
        float startX = startLoc[0] - parentLocation[0];
        // Example: parent at window (0,200), view at (100,600) and iv_icon at (300,300) give a
        // start of (100,400) and an end of (300,100).
        float startY = startLoc[1] - parentLocation[1];
        float endX = endLoc[0] - parentLocation[0];
        float endY = endLoc[1] - parentLocation[1];
        // The control point is halfway across in x, shifted 50px left, at the start height, so the
        // path bows sideways before rising. For the example above the control point is (150,400).
        Path path = new Path();
        //移动到开始点
        path.moveTo(startX, startY);
        // 设置控制点mControllPoint以及mEndPoint的方法
        path.quadTo((startX + endX) / 2 - 50,  startY, endX, endY);
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        // Animates distance along the curve from 0 to its full length, and getPosTan turns each
        // distance into an x,y position.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // The duration grows with i. rl_duihuan calls this with i from 8 down to 1, giving 900ms
        // down to 200ms, so the eight copies arrive one after another. The end listener added
        // after start() still fires, because the end callback comes in a later frame. Removing the
        // copy there stops copies from piling up in parent.
        valueAnimator.setDuration((i+1) * 100);
        //AnimatorUpdateListener监听器,用来监听动画执行的不同阶段
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //float getAnimatedValue()方法获得的是对应时间点的数值
                float current = (float) valueAnimator.getAnimatedValue();
                //path简单来说就是记录一条路径，然后计算出对应路径的坐标点
                mPathMeasure.getPosTan(current, mCurrentPosition, null);
                //给imageview设置给定坐标的动态变化的值
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        // 开始执行动画
        valueAnimator.start();
        //动画的监听
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束后移除视图
                parent.removeView(goods);
            }
        });
    }
    /**
     * Dispatches every registered view by id. Most cases open an activity or a dialog; rl_duihuan
     * holds the exchange rules.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_conversion:
                Intent intent = new Intent(getContext(), ConversionActivity.class);
                // The credit text, which getExchangeYue or getConversion filled, is handed to
                // ConversionActivity as-is.
                intent.putExtra("number",tv_credit.getText().toString().trim());
                getActivity().startActivity(intent);
                break;
            case R.id.rel_dialog:
                startActivity(new Intent(getContext(), ExpertGiftBagActivity.class));
                break;
            case R.id.iv_gonglv:
                startActivity(new Intent(getContext(), GonglvActivity.class));
                break;
            case R.id.iv_dynamic:
                showDlialog();
                break;
            case R.id.iv_my:
                startActivity(new Intent(getContext(), HierarchyActivity.class));
                break;
            case R.id.iv_ranking:
                startActivity(new Intent(mActivity, RankingListActivity.class));
                break;
            case R.id.iv_sign_in:
                startActivity(new Intent(mActivity, NewSignInActivity.class));
                break;
            case R.id.iv_task:
                showTaskDialog();
                break;
            // Claims every unclaimed ball in one request instead of tapping each one.
            case R.id.iv_gather:
                getBatchSteps();
                break;
            // Hides the exchange-success overlay that postStep shows.
            case R.id.tv_close:
                rl_conversion.setVisibility(View.GONE);
                break;
            // Three cases follow. An empty "isstart" shows the upgrade popup. "1" with a positive
            // balance animates and converts. Any other value shows the same upgrade popup. A star
            // with a balance of 0 gets no feedback at all.
            case R.id.rl_duihuan:
                // Empty means no star status has been stored yet, for example before
                // getVipUserInfo or getConversion has answered.
                if (TextUtils.isEmpty(appPreferences.getString("isstart", ""))) {
                    new DialogPopup(getActivity()).setContent("您还不是达人，升级达人能够尊享更多权益哦~").setConfirmText("去升级").setCancelText("取消").setdialog_title("升级达人").setClickListener(new DialogPopup.ViewClickListener() {
                        @Override
                        public void confirm(View v) {
                            startActivity(new Intent(getContext(), ExpertGiftBagActivity.class));
                        }

                        @Override
                        public void cancel(View v) {

                         }
                     }).showPopupWindow();
                }else{
                    if (appPreferences.getString("isstart", "").equals("1")){
                        // parseLong requires the counter to hold an integer string; "0" skips the
                        // conversion.
                        if (Long.parseLong(stepTextView.getText().toString().trim())>0){
                            // Eight flying copies with i from 8 to 1; see move for the durations.
                            for (int i=8;i>0;i--){
                                move(iv_duihuan,i);
                            }
                            // postStep reads this flag, not postConversion, so it only has an
                            // effect if postStep runs before the flag is cleared.
                            isNotify = true;
                            postConversion();
                        }
                    }else {
                        // Any stored value other than "1", such as "0", is treated as not a star.
                        new DialogPopup(getActivity()).setContent("您还不是达人，升级达人能够尊享更多权益哦~").setConfirmText("去升级").setCancelText("取消").setdialog_title("升级达人").setClickListener(new DialogPopup.ViewClickListener() {
                            @Override
                            public void confirm(View v) {
                                startActivity(new Intent(getContext(), ExpertGiftBagActivity.class));
                            }

                            @Override
                            public void cancel(View v) {

                            }
                        }).showPopupWindow();
                    }
                }
                break;
            default:
                break;
        }

    }
    /**
     * Returns the "MM-dd" date beforDay days before now. Example: beforDay 3 subtracts 3 ×
     * 86,400,000 ms. The 24L factor forces long arithmetic, so the product cannot overflow int for
     * large day counts.
     */
    public static String AfterDate(int beforDay) {
        long currentTime = System.currentTimeMillis();//当前时间
        long longBeforDay = currentTime - (beforDay * 24L * 60L * 60L * 1000L);//指定天数前的时间
        String fiveAgo = String.valueOf(longBeforDay);
        String strTime = getStrTime(fiveAgo,"MM-dd");
        return strTime;

    }
    /**
     * cc_time must be a decimal string of milliseconds since the epoch; Long.valueOf throws on
     * anything else. The date is formatted in the default time zone.
     */
    public static String getStrTime(String cc_time,String datepattern) {
        SimpleDateFormat format = new SimpleDateFormat(datepattern);//转换格式
        long lcc_time = Long.valueOf(cc_time);
        return format.format(new Date(lcc_time));
    }
    /**
     * Reads the member's star flag. rel_dialog, the gift-bag entry, is shown unless isStar is
     * exactly 1.
     */
    private void getVipUserInfo() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.VIPUSERINFO, params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                UserVipInfoBean vipUserInfoBean = new Gson().fromJson(str, new TypeToken<UserVipInfoBean>() {
                }.getType());
                if (vipUserInfoBean.getCode() == 200 && vipUserInfoBean.getData()!= null) {
                    if (vipUserInfoBean.getData().getIsStar()!=1) {
                        rel_dialog.setVisibility(View.VISIBLE);
                    } else {
                        rel_dialog.setVisibility(View.GONE);
                    }
                    // Stored as a string such as "1" or "0", which is the form rl_duihuan compares
                    // against.
                    appPreferences.put("isstart",vipUserInfoBean.getData().getIsStar()+"");
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000, 5000);
    }



    /**
     * Uploads the step count with allstep set to the increase since the last successful upload.
     * Example: step "5300" and currentStep "5000" send allstep 300. On status "1", currentStep
     * advances to step, so the next call sends only new steps. When isNotify is set, a second
     * request converts the steps. On success that request resets the counters and shows the
     * success overlay.
     */
    public void postStep(String step) {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("telephone", ""));
        // Both values must be integer strings, or parseLong throws before any request is sent.
        params.put("allstep", Long.parseLong(step) - Long.parseLong(appPreferences.getString("currentStep", "0")));
        params.put("step", step);
        Http.postTempJson(Http.USERSTEP, "", params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                // A literal "1" response is skipped, as in getConversion.
                if (!str.equals("1")) {
                    BaseStatusBean creditBean = new Gson().fromJson(str, new TypeToken<BaseStatusBean>() {
                    }.getType());
                    if (!TextUtils.isEmpty(creditBean.getStatus())){
                        if (creditBean.getStatus().equals("1")){
                            // Saved only after the server accepts, so a failed upload keeps the
                            // old baseline and the next call resends the difference.
                            appPreferences.put("currentStep",step);
                            // Set by rl_duihuan. Without it, the upload ends here and no exchange
                            // is attempted.
                            if (isNotify) {
                                RequestParams param = new RequestParams();
                                param.put("mobile",appPreferences.getString("telephone", ""));
                                param.put("step", step);
                                String s = new Gson().toJson(param);
                                Http.postTempJson(Http.STEPEXCHANGE, "", param, new MyTextAsyncResponseHandler(getContext(), "") {
                                    @Override
                                    public void onSuccess(String str) {
                                        super.onSuccess(str);
                                        BaseMsgBean baseMssageBeam = new Gson().fromJson(str, new TypeToken<BaseMsgBean>() {
                                        }.getType());

                                        // Success path: show the overlay, notify with InitToday,
                                        // clear isNotify so later uploads do not exchange again,
                                        // animate the counter to zero, and zero the local step
                                        // preferences.
                                        if (baseMssageBeam.getStatus().equals("1")){
                                            rl_conversion.setVisibility(View.VISIBLE);
                                            EventBusUtils.post(new InitToday());
                                            isNotify = false;
                                            // The counter must hold an integer string. It counts
                                            // down to 0 over one second.
                                            ValueAnimator valueAnimator = ValueAnimator.ofInt(Integer.parseInt(stepTextView.getText().toString().trim()), 0);
                                            valueAnimator.setDuration(1000);
                                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                    stepTextView.setText(valueAnimator.getAnimatedValue().toString());
                                                }
                                            });
                                            // Claims collected so far are cleared along with the
                                            // exchanged steps.
                                            appPreferences.put("suspending",0);
                                            valueAnimator.start();
                                            // Zeroing both values makes the next postStep's
                                            // allstep start from zero again.
                                            appPreferences.put("planWalk_QTY","0");
                                            appPreferences.put("currentStep","0");
                                            // Re-reads power, avatar and star flag after the
                                            // exchange.
                                            getConversion();
                                        }else{
                                            // On failure the server message is shown only when it
                                            // is non-empty.
                                            if (!TextUtils.isEmpty(baseMssageBeam.getMsg())){
                                                ToastUtils.shortToast(mActivity,baseMssageBeam.getMsg());
                                            }
                                        }
                                    }
                                    @Override
                                    public void onFailure(Throwable error) {
                                        super.onFailure(error);
                                    }
                                });
                            }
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
     * Works out whether the user can sign in today. A literal "1" response means yes. Otherwise
     * the last sign-in's create_time, in seconds and multiplied by 1000 into milliseconds, is
     * formatted with the same year-month-day pattern as today. A match means the user already
     * signed today, so iscurrent becomes false.
     */
    private void getUsersign() {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("telephone", ""));
        Http.getTemp(Http.USERSIGN, params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                if (str.equals("1")) {
                    iscurrent = true;
                } else {
                    // Clears the shown-ball list here, although setWaters is not called in this
                    // method.
                    mWaters.clear();
                    UsersignBean usersignBean = new Gson().fromJson(str, new TypeToken<UsersignBean>() {
                    }.getType());
                    signNumber = usersignBean.getAllnumber();
                    //初始化日期格式
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                    //初始化时间
                    Date now = new Date(System.currentTimeMillis());
                    try {
                        // A ParseException from Utils.longToString is caught and printed, which
                        // leaves iscurrent at its previous value.
                        if (Utils.longToString(Long.parseLong(usersignBean.getCreate_time()) * 1000, "yyyy年MM月dd日").equals(format.format(now))) {
                            iscurrent = false;
                            int s = Integer.parseInt(signNumber) % 7;

                        } else {
                            iscurrent = true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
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
     * Posts a sign-in by telephone. Status "1" re-reads the sign state, so iscurrent turns false
     * for the rest of the day.
     */
    private void postUsersign() {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("telephone", ""));
        Http.postTempJson(Http.USERSIGN, "", params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String str) {

                super.onSuccess(str);
                BaseMsgBean baseMssageBeam = new Gson().fromJson(str, new TypeToken<BaseMsgBean>() {
                }.getType());
                if (baseMssageBeam.getStatus().equals("1")) {
                    getUsersign();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Claims one ball by appending its id to FLOATINGBALLSIGN. Only code "200" with non-null data
     * shows the success toast and refreshes the balance and the ball list. The type argument does
     * not affect the request.
     */
    private void postSignIn(String type, String id) {
        RequestParams params = new RequestParams();
        Http.postTemp(Http.FLOATINGBALLSIGN+ id, params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String str) {

                super.onSuccess(str);
                BaseStatusBean baseMssageBeam = new Gson().fromJson(str, new TypeToken<BaseStatusBean>() {
                }.getType());
                if (baseMssageBeam.getCode().equals("200")) {
                    if (baseMssageBeam.getData()!=null){
                        ToastUtils.shortToast(getContext(),"领取成功");
                        getStepNum();
                        getUnclaimedStep();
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
     * Replaces todayStepBeans with the parsed list. It finishes refresh and load-more after 500ms
     * on both success and failure, so the refresh indicator does not stay open.
     */
    private void postTodaystep() {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("telephone", ""));
        Http.getTemp(Http.TODAYSTEP, params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                todayStepBeans = new Gson().fromJson(str, new TypeToken<List<TodayStepBean>>() {
                }.getType());
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    /**
     * Rebuilds the balls from the server's unclaimed list. On code 200, mWaters, watericons and
     * mBeans are reset, and each entry's stepType 0 to 6 maps to a type string "1" to "7", a
     * label, its list index as position and its stepId as the id. Example: stepType 2 at index 3
     * becomes a "3"-type ball at position 3. Other stepTypes are skipped for display but stay in
     * mBeans.
     */
    public void getUnclaimedStep() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.UNCLAIMEDSTEP, params, new MyTextAsyncResponseHandler(getActivity(), "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                UnclaimedStepBean stepBeans = new Gson().fromJson(s, new TypeToken<UnclaimedStepBean>() {
                }.getType());
                if (stepBeans.getCode() == 200) {
                    mWaters.clear();
                    watericons.clear();
                    mBeans.clear();
                    // mBeans now points at the response's own list, so getBatchSteps sends every
                    // returned id.
                    mBeans = stepBeans.getData();
                    for (int i = 0; i < stepBeans.getData().size(); i++) {
                        if (stepBeans.getData().get(i).getStepType()==0){
                            mWaters.add(new Water(stepBeans.getData().get(i).getStep(), "签到奖励", "1", i, "1",stepBeans.getData().get(i).getStepId()+""));
                        }else if (stepBeans.getData().get(i).getStepType()==1){
                            mWaters.add(new Water(stepBeans.getData().get(i).getStep(), "好友助力", "2", i, "2",stepBeans.getData().get(i).getStepId()+""));
                        }else if (stepBeans.getData().get(i).getStepType()==2){
                            mWaters.add(new Water(stepBeans.getData().get(i).getStep(), "运动奖励", "3", i, "3",stepBeans.getData().get(i).getStepId()+""));
                        }else if (stepBeans.getData().get(i).getStepType()==3){
                            mWaters.add(new Water(stepBeans.getData().get(i).getStep(), "连续签到", "4", i, "4",stepBeans.getData().get(i).getStepId()+""));
                        }else if (stepBeans.getData().get(i).getStepType()==4){
                            mWaters.add(new Water(stepBeans.getData().get(i).getStep(), "好友助力", "5", i, "5",stepBeans.getData().get(i).getStepId()+""));
                        }else if (stepBeans.getData().get(i).getStepType()==5){
                            mWaters.add(new Water(stepBeans.getData().get(i).getStep(), "偷取奖励", "6", i, "6",stepBeans.getData().get(i).getStepId()+""));
                        }else if (stepBeans.getData().get(i).getStepType()==6){
                            mWaters.add(new Water(stepBeans.getData().get(i).getStep(), "任务奖励", "7", i, "7",stepBeans.getData().get(i).getStepId()+""));
                        }
                    }
                    // Only a 200 response replaces the view's balls; a failure leaves the old ones
                    // on screen.
                    mWaterView.setWaters(mWaters);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
    /**
     * Joins every stepId in mBeans with commas and drops the trailing one. Example: ids 11, 12 and
     * 15 produce "11,12,15". An empty list only shows a toast. Success with non-null data
     * re-fetches the balance and ball list and clears the drawn views until the new list arrives.
     */
    public void getBatchSteps(){
        if (mBeans.size()>0){
            StringBuilder str = new StringBuilder();
            for (int i = 0;i<mBeans.size();i++){
                str.append(mBeans.get(i).getStepId());
                str.append(",");
            }
            RequestParams params = new RequestParams();
            // The length is at least 2 here (one id plus a comma), so the substring never goes out
            // of range.
            params.put("stepId", str.toString().substring(0,str.toString().length()-1));
            Http.postTemp(Http.BATCHSTEP, params, new MyTextAsyncResponseHandler(getActivity(), "") {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    BaseStatusBean stepBeans = new Gson().fromJson(s, new TypeToken<BaseStatusBean>() {
                    }.getType());
                    if (stepBeans.getCode().equals("200")) {
                        if (stepBeans.getData()!=null){
                            getStepNum();
                            getUnclaimedStep();
                            watericons.remove(true);
                            // Clears the drawn balls right away; getUnclaimedStep's response
                            // redraws whatever is still unclaimed.
                            mWaterView.removeAllViews();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                }
            });
        }else{
            ToastUtil.normal("暂无可领取步数球");
        }

    }
    /**
     * Replaces mReordBean with the parsed response; showDlialog reads its totals.
     */
    public void getRecordStep() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.RECORDSTEP, params, new MyTextAsyncResponseHandler(getActivity(), "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mReordBean = new Gson().fromJson(s, new TypeToken<RecordStepBean>() {
                }.getType());
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
    /**
     * Replaces mRecordList with the parsed response; showDlialog passes its data to the dialog
     * adapter.
     */
    public void getRecordList() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.RECORDSTEPLIST, params, new MyTextAsyncResponseHandler(getActivity(), "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mRecordList = new Gson().fromJson(s, new TypeToken<RecordStepListBeas>() {
                }.getType());
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
    /**
     * Flattens the nested response into messageStepBeans. With iscurrent true, indices 0 to 4
     * (five balls) are shown and the rest are queued; with iscurrent false, indices 0 to 5 (six
     * balls) are shown. The freed slot goes to an extra sign-in ball. Example: eight entries with
     * iscurrent true give five balls plus the sign-in ball, with three queued.
     */
    public void getUsablestep() {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("telephone", ""));
        Http.getTemp(Http.USABLESTEP, params, new MyTextAsyncResponseHandler(getActivity(), "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                List<List<MessageStepBean>> liststep = new Gson().fromJson(s, new TypeToken<List<List<MessageStepBean>>>() {
                }.getType());
                mWaters.clear();
                watericons.clear();
                messageStepBeans.clear();
                for (int i = 0; i < liststep.size(); i++) {
                    messageStepBeans.addAll(liststep.get(i));
                }

                // Types "1", "2" and "3" each take their id from a different getter. A shown entry
                // with another type adds no ball and is not queued either.
                for (int i = 0; i < messageStepBeans.size(); i++) {
                    if (iscurrent) {
                        if (i <= 4) {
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
                    } else {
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
                }
                // The sign-in ball always has fixed values and sits at the next position after the
                // shown balls.
                if (iscurrent) {
                    mWaters.add(new Water(200, "签到奖励", "4", mWaters.size(), "4","666"));
                }
                mWaterView.setWaters(mWaters);
                // Chained so the today-step request runs only after a successful response here.
                postTodaystep();

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //判断是否有存储权限，没有则申请
    public void checkPermission() {
        // Storage permission is checked against the hosting activity, so this must run while the
        // fragment is attached.
        int hasWriteExternalStorage = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
            // The explanation toast appears only when the system reports a rationale should be
            // shown, for example after an earlier denial. The request is made either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.shortToast(getActivity(), "请开通相关权限，否则无法正常使用本应用！");
            }
            // Request code 0 is the code onRequestPermissionsResult checks.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // An empty result array (request cancelled) or a first result other than 0, the value
            // of PERMISSION_GRANTED, counts as denied and shows a toast. Other request codes go to
            // the superclass.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(getActivity(), "相机权限申请被拒绝！", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows a full-width bottom dialog with the day's step records. The list comes from
     * mRecordList and the summary texts from mReordBean, both of which exist from onCreateView on.
     */
    public void showDlialog() {
        LayoutInflater inflater1 = getLayoutInflater();
        View layoutDialog = LayoutInflater.from(getContext()).inflate(R.layout.obtain_dynamic_dialog_layout, null);
        RecyclerView recyclerView = layoutDialog.findViewById(R.id.recyclerview);
        LinearLayout liearlayout_step = layoutDialog.findViewById(R.id.ll_step);
        ImageView iv_close = layoutDialog.findViewById(R.id.iv_close);
        TextView tv_gain = layoutDialog.findViewById(R.id.tv_gain);
        TextView tv_harvesting = layoutDialog.findViewById(R.id.tv_harvesting);
        TextView total = layoutDialog.findViewById(R.id.total);
        TextView tv_total_step = layoutDialog.findViewById(R.id.tv_total_step);

        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyDialog)
                .create();
        // show() comes before setContentView because AlertDialog sets up its window when it is
        // first shown. Setting the content after that replaces the default layout with
        // layoutDialog.
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager wm = window.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参值
        // Stretches the dialog to the display width; the style alone leaves it narrower.
        p.width = d.getWidth(); // 宽度设置为屏幕
        window.setAttributes(p); // 设置生效
        window.setContentView(layoutDialog);
        // The second show() runs on a dialog that is already showing.
        dialog.show();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Gets whatever list getRecordList last stored, which can be the initial empty bean's data
        // if no response has arrived yet.
        ObtainDynamicDialogAdapter obtainDynamicDialogAdapter = new ObtainDynamicDialogAdapter(mActivity, mRecordList.getData(),appPreferences);
        recyclerView.setAdapter(obtainDynamicDialogAdapter);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The summary lines are filled only when record data exists, so they keep their layout
        // defaults before getRecordStep answers.
        if (mReordBean.getData()!=null){
            tv_total_step.setText(mReordBean.getData().getAccumulativeExchangeToday()+"");
            total.setText("今日共获得"+mReordBean.getData().getTodaysTotal()+"步");
            tv_gain.setText("获取他人"+mReordBean.getData().getPickNum()+"步");
            tv_harvesting.setText("被收取"+mReordBean.getData().getByHarvestingNum()+"步");
        }
    }

    /**
     * Shows the task list in the same bottom full-width dialog setup as showDlialog. Tapping task
     * 0 opens the ll_get panel inside the dialog, and task 1 opens TalentSystemActivity.
     */
    public void showTaskDialog() {
        LayoutInflater inflater1 = getLayoutInflater();
        View layoutDialog = LayoutInflater.from(getContext()).inflate(R.layout.task_dialog_layout, null);
        RecyclerView recyclerView = layoutDialog.findViewById(R.id.recyclerview);
        ImageView iv_close = layoutDialog.findViewById(R.id.iv_close);
        LinearLayout ll_get = layoutDialog.findViewById(R.id.ll_get);
        ImageView iv_get_close = layoutDialog.findViewById(R.id.iv_get_close);
        TextView tv_close = layoutDialog.findViewById(R.id.tv_close);
        TextView tv_award = layoutDialog.findViewById(R.id.tv_award);
        TextView tv_time = layoutDialog.findViewById(R.id.tv_time);


        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyDialog)
                .create();
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager wm = window.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参值
        p.width = d.getWidth(); // 宽度设置为屏幕
        window.setAttributes(p); // 设置生效
        window.setContentView(layoutDialog);
        dialog.show();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Positions 0 and 1 correspond to the two placeholder entries added in initData; any other
        // position does nothing.
        TaskDialogRVAdapter taskDialogRVAdapter = new TaskDialogRVAdapter(mActivity, taskBeans,appPreferences, new RechargeItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                if (position == 0) {
                    ll_get.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    startActivity(new Intent(mActivity, TalentSystemActivity.class));
                }
            }
        });
        recyclerView.setAdapter(taskDialogRVAdapter);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This tv_close belongs to the dialog layout and shadows the field of the same name. It
        // only hides the ll_get panel, while iv_close dismisses the whole dialog.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_get.setVisibility(View.GONE);


            }
        });
        // A second way to hide the ll_get panel without closing the dialog.
        iv_get_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_get.setVisibility(View.GONE);
            }
        });
    }


}
