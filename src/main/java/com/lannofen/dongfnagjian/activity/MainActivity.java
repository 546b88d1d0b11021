/*
 * Hosts the app's five-tab main screen: the bottom bar swaps five lazily created fragments inside
 * fl_main, and EventBus events can switch tabs, update the step progress ring or reset the step
 * count. At startup, initData checks for an app update through XUpdate with CustomUpdateParser,
 * loads the member's profile, and requests an IM signature that is used to log in through
 * TCUserMgr. The profile reply can start StepService through setupService1. A Timer then polls
 * that service over a Messenger, and each step count it returns is uploaded by upStepNum. EventBus
 * registration happens in setContentView and is paired with unregistration in onDestroy.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.today.step.lib.ISportStepInterface;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.FragmentBanner;
import com.lannofen.dongfnagjian.bean.IMSignBean;
import com.lannofen.dongfnagjian.bean.InitToday;
import com.lannofen.dongfnagjian.bean.MyFragmentBean;
import com.lannofen.dongfnagjian.bean.ProgressBean;
import com.lannofen.dongfnagjian.bean.StepEventTwo;
import com.lannofen.dongfnagjian.bean.StepToday;
import com.lannofen.dongfnagjian.bean.UpVersionBean;
import com.lannofen.dongfnagjian.customprogressview.ProgressCircleView;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.event.StepEvent;
import com.lannofen.dongfnagjian.fragment.Fragment_Healthily;
import com.lannofen.dongfnagjian.fragment.Fragment_Home;
import com.lannofen.dongfnagjian.fragment.Fragment_Message;
import com.lannofen.dongfnagjian.fragment.Fragment_My;
import com.lannofen.dongfnagjian.fragment.Fragment_Shopping;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.status.StatusBarUtil;
import com.lannofen.dongfnagjian.step.service.StepService;
import com.lannofen.dongfnagjian.tencentlive.xiaozhibo.login.TCUserMgr;
import com.lannofen.dongfnagjian.utils.AppManager;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Handler.Callback so the activity itself can be the callback behind mGetReplyMessenger
 * and receive the step service's replies in handleMessage.
 */
public class MainActivity extends BaseActivity implements Handler.Callback {
    private RelativeLayout rl_update;
    private FrameLayout fl_main;
    private ProgressCircleView progressCircleview;
    private ImageView img_home, img_healthily, img_message, img_shopping, img_my;
    private TextView tv_home, tv_healthily, tv_message, tv_shopping, tv_my;
    private RelativeLayout layout_home, layout_healthily, layout_message, layout_shopping, layout_my;
    /**
     * Each fragment stays null until its tab is first shown, and showFragment creates it exactly
     * once and then only hides or shows it.
     */
    private Fragment_Home homefragment;
    private Fragment_Healthily fragment_healthily;
    private Fragment_Shopping fragment_shopping;
    private Fragment_Message fragment_message;
    private Fragment_My fragment_my;
    /**
     * A new transaction is assigned on every showFragment call, so this field only holds the most
     * recent one.
     */
    private FragmentTransaction ft;
    private static final int REFRESH_STEP_WHAT = 0;
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Set only by the connection inside setupService, so it is null until that bind completes;
     * every caller checks for null first.
     */
    private ISportStepInterface iSportStepInterface;
    /**
     * Holds the last step count read through the AIDL interface; the refresh loop compares against
     * it, and upStepNum posts it after a successful upload.
     */
    private int mStepSum;
    /**
     * Replies from StepService arrive through this Messenger; its Handler is built with this
     * activity as callback, so replies run in handleMessage on the thread that constructed the
     * activity.
     */
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this));
    /**
     * Recreated from the service binder on every timer tick inside connection.
     */
    private Messenger messenger = null;
    private String curSelDate = "";
    /**
     * isforce and isupdata are written by CustomUpdateParser while it parses the version response.
     */
    private boolean isforce = false;
    private boolean isupdata = false;

    @Override
    public void setContentView() {

        // Registering before the layout is set means the @Subscribe methods below can receive
        // events from here until onDestroy unregisters them.
        EventBusUtils.register(this);
        setContentView(R.layout.activity_main);
    }

    //重置步数的操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InitToday event) {
        // The reset is silently dropped if the AIDL step interface has not been bound yet.
        if (iSportStepInterface != null) {
            try {
                iSportStepInterface.cleanCurrentStep();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //设置步数进度的操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressBean event) {
        // Depends on initViews having already found progressCircleview.
        progressCircleview.setProgress(event.getProgress());
    }

    /**
     * Subscribing with an empty body means StepToday posts have a receiver on this screen, but the
     * screen does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StepToday event) {
    }


    //底部的切换操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainActivityEvent event) {
        // Closes the other activities first, then clears every tab. Types 1 to 5 map to fragment
        // indexes 0 to 4; for example, type 3 shows Fragment_Message. Unlike onClick, this sets
        // the static highlighted image at once, with no GIF, and sets clickability directly, so
        // the chosen tab is disabled and the rest are enabled immediately. Any other type leaves
        // all tabs cleared and the fragment unchanged.
        AppManager.getAppManager().finishMainActivityOtherActivity();
        clearColor();
        setStatusBar(true);
        if (event.getType() == 1) {
            img_home.setImageResource(R.mipmap.index_102);
            tv_home.setTextColor(getResources().getColor(R.color.date_picker_text_dark));
            showFragment(0);
            layout_home.setClickable(false);
            layout_healthily.setClickable(true);
            layout_message.setClickable(true);
            layout_shopping.setClickable(true);
            layout_my.setClickable(true);
        } else if (event.getType() == 2) {
            img_healthily.setImageResource(R.mipmap.index_56);
            tv_healthily.setTextColor(getResources().getColor(R.color.date_picker_text_dark));
            showFragment(1);
            layout_home.setClickable(true);
            layout_healthily.setClickable(false);
            layout_message.setClickable(true);
            layout_shopping.setClickable(true);
            layout_my.setClickable(true);
        } else if (event.getType() == 3) {
            showFragment(2);
            String title = event.getName();
            if (title.equals("今日任务")) {
            } else {
            }

            layout_home.setClickable(true);
            layout_healthily.setClickable(true);
            layout_message.setClickable(false);
            layout_shopping.setClickable(true);
            layout_my.setClickable(true);
            img_message.setImageResource(R.mipmap.index_54g);
            tv_message.setTextColor(getResources().getColor(R.color.date_picker_text_dark));
        } else if (event.getType() == 4) {
            layout_home.setClickable(true);
            layout_healthily.setClickable(true);
            layout_message.setClickable(true);
            layout_shopping.setClickable(false);
            layout_my.setClickable(true);
            img_shopping.setImageResource(R.mipmap.index_58);
            tv_shopping.setTextColor(getResources().getColor(R.color.date_picker_text_dark));
            showFragment(3);
        } else if (event.getType() == 5) {
            layout_home.setClickable(true);
            layout_healthily.setClickable(true);
            layout_message.setClickable(true);
            layout_shopping.setClickable(true);
            layout_my.setClickable(false);
            img_my.setImageResource(R.mipmap.index_101);
            tv_my.setTextColor(getResources().getColor(R.color.date_picker_text_dark));
            showFragment(4);
        }
    }

    /**
     * Used by setupService1. Instead of AIDL, it talks to the service through Messenger messages
     * on a 5000 ms Timer.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 每隔5秒向计步服务请求一次步数，回复在handleMessage中处理
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Each tick wraps the same binder in a fresh Messenger and sends what=0
                        // with replyTo set, so the service knows where to answer. Any send failure
                        // is printed, and the timer keeps running.
                        messenger = new Messenger(service);
                        Message msg = Message.obtain(null, 0);
                        msg.replyTo = mGetReplyMessenger;
                        messenger.send(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            timer = new Timer();
            // The zero delay sends the first request as soon as the bind completes; later requests
            // run on the Timer's own background thread.
            timer.schedule(timerTask, 0, 5000);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cancelling stops the polling; the timer exists here because onServiceConnected
            // created it earlier.
            timer.cancel();
        }
    };
    /**
     * These are shared between the connection above, which creates them, and onDestroy, which
     * cancels the timer.
     */
    private TimerTask timerTask = null;
    private Timer timer = null;
    //步数
    private void setupService() {
        // Starts StepService and binds it with a local connection that reads steps through the
        // AIDL interface instead of Messenger polling, then starts the one-second timeRunable
        // counter.
        Intent intent = new Intent(this, StepService.class);
        startService(intent);
        ServiceConnection conn = new ServiceConnection() {
            /**
             * 回调函数，用于在Activity与Service建立关联后进行调用，在此方法中可以得到一个IBinder类型的参数，这就是我们在前面一直提到的跨进程
             * 对象，有了它，我们就能够与另一个进程中的Service进行通信了。
             *
             * @param name    已经与Activity绑定的service的组件名称
             * @param service service中的onBind()方法返回的Binder对象
             */
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
                try {
                    // Posts the current count once right away, so subscribers don't wait for the
                    // first 500 ms refresh.
                    mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                    EventBusUtils.post(new StepEvent(mStepSum));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Starts the self-rescheduling loop handled by TodayStepCounterCall.
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }

            /**
             * 回调函数，用于在Activity与Service解除关联后进行调用。
             *
             * @param name 已经与Activity绑定的service的组件名称
             */
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // Starts the timeRunable chain, which keeps reposting itself each second while isPause is
        // false.
        mhandmhandlele.post(timeRunable);
    }










    private boolean isBind = false;
    /**
     * The refresh period in milliseconds for the mDelayHandler loop.
     */
    private long TIME_INTERVAL_REFRESH = 500;
    /**
     * Created on the activity's thread, so TodayStepCounterCall runs there and can post events
     * without switching threads.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());

    private void setupService1() {
        Intent intent = new Intent(mActivity, StepService.class);
        // Binds before starting, and isBind records whether bindService accepted the request.
        isBind = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // The check is strictly greater than 26, so API 26 itself takes the startService branch
        // and only API 27 and later call startForegroundService.
        if (Build.VERSION.SDK_INT > 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Handles the 500 ms polling loop. Every REFRESH_STEP_WHAT message reads the current step and
     * posts a StepEvent only when the value changed, then schedules the next message, even while
     * the interface is still null. If the remote call throws, step stays 0; with mStepSum at 120,
     * that case posts StepEvent(0) and stores 0.
     */
    class TodayStepCounterCall implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH_STEP_WHAT) {
                //每隔500毫秒获取一次计步数据刷新UI
                if (null != iSportStepInterface) {
                    int step = 0;
                    try {
                        step = iSportStepInterface.getCurrentTimeSportStep();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    if (mStepSum != step) {
                        mStepSum = step;
                        EventBusUtils.post(new StepEvent(mStepSum));

                    }
                }
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    }

    /**
     * Only step is used; date and reload have no effect on what is posted.
     */
    private void updateDashborad(String date, int step, int reload) {
        EventBusUtils.post(new StepEvent(step));
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1 is acted on; that reply carries the count as the int "steps" in its data
        // bundle. Other what values fall through and are ignored.
        int msgWhat = msg.what;
        switch (msgWhat) {
            case 1:
                int steps = msg.getData().getInt("steps");
                upStepNum("" + steps);
        }
        return false;
    }


    /**
     * The member id and count are placed in the URL path, for example UPSTEPNUM + mbrId + "/" +
     * "3500". On code "200" it posts mStepSum, the last value read through AIDL, not the stepNum
     * that was uploaded.
     */
    public void upStepNum(String stepNum) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("step", stepNum);
        Http.putTempJson("上传当前步数", Http.UPSTEPNUM + appPreferences.getString("mbrId", "") + "/" + stepNum,
                new MyTextAsyncResponseHandler(mActivity, "") {

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        Gson gson = new Gson();
                        BaseStatusBean bean = gson.fromJson(content, new TypeToken<BaseStatusBean>() {
                        }.getType());
                        if (bean.getCode().equals("200")) {
                            EventBusUtils.post(new StepEvent(mStepSum));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });
    }










    // 毫秒转换为 时:分:秒
    public static String getFormatHMS(long time) {
        // Milliseconds are truncated to whole seconds first, and hours are not wrapped at 24. For
        // example, 3,725,000 ms becomes 3725 s, which gives h=1, m=62%60=2 and s=5, formatted as
        // "01:02:05"; 90,000,000 ms gives "25:00:00".
        time = time / 1000;
        int s = (int) (time % 60);
        int m = (int) (time / 60 % 60);
        int h = (int) (time / 3600);
        return String.format("%02d:%02d:%02d", h, m, s);
    }


    /**
     * Adds 1000 to currentSecond on every tick, so the counter is kept in milliseconds. Once
     * isPause is true the chain stops reposting and has to be posted again to resume.
     */
    private Runnable timeRunable = new Runnable() {

        @Override
        public void run() {
            currentSecond += 1000;
            if (!isPause) {
                //继续下一次Runnable
                mhandmhandlele.postDelayed(this, 1000);
            }
        }
    };
    private Handler mhandmhandlele = new Handler();
    //是否暂停
    private boolean isPause;
    //总计秒
    private long currentSecond = 0;


    @Override
    public void initViews() {
        // Closes every other activity before looking up views, so this screen becomes the only one
        // in the AppManager stack.
        AppManager.getAppManager().finishAllOtherActivity();
        rl_update = findViewById(R.id.rl_update);
        fl_main = findViewById(R.id.fl_main);
        progressCircleview = findViewById(R.id.progress_circleview);
        img_home = findViewById(R.id.img_home);
        tv_home = findViewById(R.id.tv_home);
        img_healthily = findViewById(R.id.img_healthily);
        tv_healthily = findViewById(R.id.tv_healthily);
        img_message = findViewById(R.id.img_message);
        tv_message = findViewById(R.id.tv_message);
        img_shopping = findViewById(R.id.img_shopping);
        tv_shopping = findViewById(R.id.tv_shopping);
        img_my = findViewById(R.id.img_my);
        tv_my = findViewById(R.id.tv_my);
        layout_home = findViewById(R.id.layout_home);
        layout_healthily = findViewById(R.id.layout_healthily);
        layout_message = findViewById(R.id.layout_message);
        layout_shopping = findViewById(R.id.layout_shopping);
        layout_my = findViewById(R.id.layout_my);
    }

    @Override
    public void initListeners() {
        // The activity itself is the click listener, and each bottom layout is routed through
        // onClick by its view id.
        layout_home.setOnClickListener(this);
        layout_healthily.setOnClickListener(this);
        layout_message.setOnClickListener(this);
        layout_shopping.setOnClickListener(this);
        layout_my.setOnClickListener(this);


    }

    @Override
    public void initData() throws IOException {
        // clearColor needs the views found in initViews and resets all five tabs before the home
        // tab is highlighted. The update check, profile request and sign request are all
        // asynchronous, so their callbacks arrive after this method returns.
        clearColor();
        checkNewVersion();
        setStatusBar(true);
        //设置第一个按钮选中
        img_home.setImageResource(R.mipmap.index_102);
        tv_home.setTextColor(getResources().getColor(R.color.date_picker_text_dark));
        showFragment(0);
        getUserHead();

        // The network check only shows a toast; getSign is still called when the network is down.
        if (!isNetworkConnected(mContext)) {
            ToastUtils.shortToast(mContext, "当前网络错误，请检查网络链接");
        }
        getSign();

    }

    public void showProgress() {
        // Only reveals rl_update; nothing in this class hides it again.
        rl_update.setVisibility(View.VISIBLE);
    }

    /**
     * Sends mbrId in a GET request; the two trailing 3000 values are handed to Http.getTemp
     * unchanged. StepService is started only when the reply code is "200", data is present and
     * isStar equals "1"; otherwise no step polling starts.
     */
    public void getUserHead() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.USERHEAD, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                MyFragmentBean bean = gson.fromJson(content, new TypeToken<MyFragmentBean>() {
                }.getType());
                if (bean.getCode().equals("200")) {
                    if (bean!=null &&bean.getData() != null) {
                        if (bean.getData().getIsStar().equals("1")){
                            setupService1();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

            }
        }, 3000, 3000);
    }

    //检查版本操作
    private void checkNewVersion() {
        // XUpdate fetches from Http.HOSTV and hands the body to CustomUpdateParser, whose entity
        // decides whether the update prompt appears and whether it is forced.
        XUpdate.newBuild(this)
                .updateUrl(Http.HOSTV)
                .updateParser(new CustomUpdateParser())
                .update();
    }

    /**
     * Hides every fragment that already exists, then adds the requested one to fl_main on first
     * use (tagged with its class name) or shows it, so at most one is visible at a time. Indexes
     * map 0 home, 1 healthily, 2 message, 3 shopping, 4 my; any other index leaves everything
     * hidden.
     */
    private void showFragment(int index) {
        ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        switch (index) {
            case 0:
                if (homefragment == null) {
                    homefragment = new Fragment_Home();
                    ft.add(R.id.fl_main, homefragment, Fragment_Home.class.getName());
                } else {
                    ft.show(homefragment);
                }
                break;
            case 1:
                if (fragment_healthily == null) {
                    fragment_healthily = new Fragment_Healthily();
                    ft.add(R.id.fl_main, fragment_healthily, Fragment_Healthily.class.getName());
                } else {
                    ft.show(fragment_healthily);
                }
                break;
            case 2:
                if (fragment_message == null) {
                    fragment_message = new Fragment_Message();
                    ft.add(R.id.fl_main, fragment_message, Fragment_Message.class.getName());
                } else {
                    ft.show(fragment_message);
                }
                break;
            case 3:
                if (fragment_shopping == null) {
                    fragment_shopping = new Fragment_Shopping();
                    ft.add(R.id.fl_main, fragment_shopping, Fragment_Shopping.class.getName());
                } else {
                    ft.show(fragment_shopping);
                }
                break;
            case 4:
                if (fragment_my == null) {
                    fragment_my = new Fragment_My();
                    ft.add(R.id.fl_main, fragment_my, Fragment_My.class.getName());
                } else {
                    ft.show(fragment_my);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch commit even after the activity state is saved,
        // for example when an EventBus event arrives in the background, with the risk that the
        // change is lost if state is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * A null check is needed for each fragment because fragments are created only when their tab
     * is first opened.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homefragment != null) {
            transaction.hide(homefragment);
        }
        if (fragment_shopping != null) {
            transaction.hide(fragment_shopping);
        }
        if (fragment_my != null) {
            transaction.hide(fragment_my);
        }
        if (fragment_message != null) {
            transaction.hide(fragment_message);
        }
        if (fragment_healthily != null) {
            transaction.hide(fragment_healthily);
        }
    }

    //切换到首页
    public void changeIndex() {
        // Like tapping home, but it sets the static image directly and does not touch clickability
        // or play the GIF.
        clearColor();
        img_home.setImageResource(R.mipmap.index_102);
        tv_home.setTextColor(getResources().getColor(R.color.date_picker_text_dark));
        StatusBarUtil.setLightStatusBar(mActivity, false, true);
        showFragment(0);
    }

    //切换状态
    @Override
    public void onClick(View v) {
        // Each tab clears all highlights, starts its GIF through setcolor and shows its fragment.
        // The second argument to setLightStatusBar is false for the home and my tabs and true for
        // the other three.
        switch (v.getId()) {
            case R.id.layout_home:
                clearColor();
                setcolor(v.getId());
                StatusBarUtil.setLightStatusBar(mActivity, false, true);
                showFragment(0);
                break;
            case R.id.layout_healthily:
                clearColor();
                setcolor(v.getId());
                StatusBarUtil.setLightStatusBar(mActivity, true, true);
                showFragment(1);
                break;
            case R.id.layout_message:
                clearColor();
                setcolor(v.getId());
                StatusBarUtil.setLightStatusBar(mActivity, true, true);
                showFragment(2);
                break;
            case R.id.layout_shopping:
                clearColor();
                setcolor(v.getId());
                StatusBarUtil.setLightStatusBar(mActivity, true, true);
                showFragment(3);
                break;
            case R.id.layout_my:
                clearColor();
                setcolor(v.getId());
                StatusBarUtil.setLightStatusBar(mActivity, false, true);
                showFragment(4);
                break;
            default:
                break;

        }
    }

    private void clearColor() {
        // Releasing every Jzvd player here means any video playing in a fragment stops on every
        // tab switch.
        Jzvd.releaseAllVideos();//释放所有
        img_home.setImageResource(R.mipmap.index_41);
        tv_home.setTextColor(getResources().getColor(R.color.c9));
        img_healthily.setImageResource(R.mipmap.index_43);
        tv_healthily.setTextColor(getResources().getColor(R.color.c9));
        img_message.setImageResource(R.mipmap.index_54);
        tv_message.setTextColor(getResources().getColor(R.color.c9));
        img_shopping.setImageResource(R.mipmap.index_45);
        tv_shopping.setTextColor(getResources().getColor(R.color.c9));
        img_my.setImageResource(R.mipmap.index_47);
        tv_my.setTextColor(getResources().getColor(R.color.c9));
    }

    private void setcolor(int id) {
        // All five tabs are disabled before the GIF starts, so taps are blocked during the
        // animation. gifPlayComplete is the only path here that re-enables the four unselected
        // tabs, and it fires only after loadOneTimeGif has timed the GIF.
        layout_home.setClickable(false);
        layout_healthily.setClickable(false);
        layout_message.setClickable(false);
        layout_shopping.setClickable(false);
        layout_my.setClickable(false);
        switch (id) {
            // The case labels accept either a 0 to 4 index or the layout's view id, so callers may
            // pass either one.
            case 0:
            case R.id.layout_home:
                loadOneTimeGif(mActivity, R.mipmap.index_102, img_home, new GifListener() {
                    @Override
                    public void gifPlayComplete() {
                        layout_home.setClickable(false);
                        layout_healthily.setClickable(true);
                        layout_message.setClickable(true);
                        layout_shopping.setClickable(true);
                        layout_my.setClickable(true);
                    }
                }, 0);
                tv_home.setTextColor(getResources().getColor(R.color.button_bottom));
                break;
            case 1:
            case R.id.layout_healthily:
                loadOneTimeGif(mActivity, R.mipmap.index_56, img_healthily, new GifListener() {
                    @Override
                    public void gifPlayComplete() {
                        layout_home.setClickable(true);
                        layout_healthily.setClickable(false);
                        layout_message.setClickable(true);
                        layout_shopping.setClickable(true);
                        layout_my.setClickable(true);
                    }
                }, 1);
                tv_healthily.setTextColor(getResources().getColor(R.color.button_bottom));
                break;
            case 2:
            case R.id.layout_message:
                loadOneTimeGif(mActivity, R.mipmap.index_54g, img_message, new GifListener() {
                    @Override
                    public void gifPlayComplete() {
                        layout_home.setClickable(true);
                        layout_healthily.setClickable(true);
                        layout_message.setClickable(false);
                        layout_shopping.setClickable(true);
                        layout_my.setClickable(true);
                    }
                }, 2);
                tv_message.setTextColor(getResources().getColor(R.color.button_bottom));
                break;
            case 3:
            case R.id.layout_shopping:
                loadOneTimeGif(mActivity, R.mipmap.index_58, img_shopping, new GifListener() {
                    @Override
                    public void gifPlayComplete() {
                        layout_home.setClickable(true);
                        layout_healthily.setClickable(true);
                        layout_message.setClickable(true);
                        layout_shopping.setClickable(false);
                        layout_my.setClickable(true);
                    }
                }, 3);
                tv_shopping.setTextColor(getResources().getColor(R.color.button_bottom));
                break;
            case 4:
            case R.id.layout_my:
                loadOneTimeGif(mActivity, R.mipmap.index_101, img_my, new GifListener() {
                    @Override
                    public void gifPlayComplete() {
                        layout_home.setClickable(true);
                        layout_healthily.setClickable(true);
                        layout_message.setClickable(true);
                        layout_shopping.setClickable(true);
                        layout_my.setClickable(false);
                    }
                }, 4);
                tv_my.setTextColor(getResources().getColor(R.color.button_bottom));
                break;
            default:
                break;
        }
    }

    /**
     * Called once, after the single GIF loop set up by loadOneTimeGif should have finished.
     */
    public interface GifListener {
        void gifPlayComplete();
    }

    /**
     * Loads url as a GIF into imageView, using the idle icon for that index as the placeholder; an
     * index outside 0 to 4 loads nothing. When the GIF is ready, it limits playback to one loop
     * and schedules gifListener after the summed frame delays plus 50 ms. For example, 10 frames
     * of 40 ms each give a callback after 450 ms.
     */
    public static void loadOneTimeGif(Context context, Object url, ImageView imageView, GifListener gifListener, int index) {
        RequestListener listener =
                new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(
                            GifDrawable resource,
                            Object model,
                            Target<GifDrawable> target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                        // 通过反射读取每一帧的延时，累加得到动画总时长，播放结束后回调
                        try {
                            // GifDrawable does not expose per-frame delays, so reflection follows
                            // Glide's private chain: state, then GifState.frameLoader, then
                            // GifFrameLoader.gifDecoder, then GifDecoder.getDelay(int). If any of
                            // those names is not found, the caught exception is printed and no
                            // callback is scheduled.
                            Field getState = GifDrawable.class.getDeclaredField("state");
                            getState.setAccessible(true);
                            Object gifState = getState.get(resource);
                            Field getFrameLoader =
                                    Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")
                                            .getDeclaredField("frameLoader");
                            getFrameLoader.setAccessible(true);
                            Object frameLoader = getFrameLoader.get(gifState);
                            Field getDelegate =
                                    Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                                            .getDeclaredField("gifDecoder");
                            getDelegate.setAccessible(true);
                            Object gifDecoder = getDelegate.get(frameLoader);
                            Method getDelay =
                                    Class.forName("com.bumptech.glide.gifdecoder.GifDecoder")
                                            .getDeclaredMethod("getDelay", int.class);
                            getDelay.setAccessible(true);
                            // Setting the loop count to one makes the summed delay match the time
                            // until the animation stops.
                            resource.setLoopCount(1);
                            int totalDuration = 0;
                            int count = resource.getFrameCount();
                            for (int i = 0; i < count; i++) {
                                int duration = (int) getDelay.invoke(gifDecoder, i);
                                totalDuration += duration;
                            }
                            // Posting through the view runs the callback on the main thread, where
                            // the tab layouts can safely be changed.
                            imageView.postDelayed(

                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (gifListener != null) {
                                                gifListener.gifPlayComplete();
                                            }
                                        }
                                    },


                                    totalDuration + 50);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide still place the GIF into the target, so the
                        // listener only observes the load.
                        return false;
                    }



                    @Override
                    public boolean onLoadFailed(
                            GlideException e,
                            Object model,
                            Target<GifDrawable> target,
                            boolean isFirstResource) {
                        // A failed load schedules no callback and leaves display handling to
                        // Glide.
                        return false;
                    }
                };
        switch (index) {
            //主页
            case 0:
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .placeholder(R.mipmap.index_41)
                        .listener(listener)
                        .into(imageView);
                break;
            //保健
            case 1:
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .placeholder(R.mipmap.index_43)
                        .listener(listener)
                        .into(imageView);
                break;
            //消息
            case 2:
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .placeholder(R.mipmap.index_54)
                        .listener(listener)
                        .into(imageView);
                break;
            //商城
            case 3:
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .placeholder(R.mipmap.index_45)
                        .listener(listener)
                        .into(imageView);
                break;
            //我的
            case 4:
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .placeholder(R.mipmap.index_47)
                        .listener(listener)
                        .into(imageView);
                break;
        }
    }

    /**
     * 用来计算返回键的点击间隔时间
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms. Because exitTime starts at 0, the first
        // press always shows the toast. With a press at t and another at t+1500, the difference is
        // 1500, so super.onBackPressed runs; at t+2500 the toast shows again and the timer
        // restarts.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A StepEventTwo is posted every time this screen returns to the foreground, not only the
        // first time.
        EventBusUtils.post(new StepEventTwo());
    }


    private boolean isNeedCheck = true;

    /**
     * Returns false at the first non-granted result. An empty results array passes the loop and
     * returns true, so no dialog appears for it.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requests made with PERMISSON_REQUESTCODE, which is 0, are checked here.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // Cancelable is false, so the user has to choose: the negative button finishes this
        // activity and the positive button opens this app's system settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        // 拒绝, 退出应用
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });

        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:" URI to know which app's details
        // page to open.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The timer exists only if connection has been bound, hence the null check; unregistering
        // pairs with the registration in setContentView.
        if (timer != null) {
            timer.cancel();
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    public void postAdvertIndex() {
        // Requests advertisements with advType 1 and uses only the first entry. A linkType of "0"
        // shows the image dialog, any other value opens WebViewActivity with linkurl, and an empty
        // list does nothing.
        RequestParams params = new RequestParams();
        params.put("advType", 1);
        Http.getTemp("http://api-server.example/api/v1/adv/list", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                FragmentBanner bean = gson.fromJson(content, new TypeToken<FragmentBanner>() {
                }.getType());
                if (bean != null) {
                    if (bean.getData().size() > 0) {
                        if (bean.getData().get(0).getLinkType().equals("0")) {
                            showAdvertisingDlialog(bean.getData().get(0).getAdvImg(), bean.getData().get(0).getLinkurl());
                        } else {
                            Intent intent = new Intent(new Intent(mContext, WebViewActivity.class));
                            intent.putExtra("url", bean.getData().get(0).getLinkurl());
                            startActivity(intent);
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
     * The second parameter receives the ad's linkurl from postAdvertIndex and is forwarded to
     * SpecialPageActivity as the "goods_id" extra. The dialog is not cancelable, so it closes only
     * through the close icon or by tapping the image, which opens the page first.
     */
    public void showAdvertisingDlialog(String url, String goods_id) {
        getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_advertising, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        ImageView iv_advertising = view.findViewById(R.id.iv_advertising);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);
        final AlertDialog dialog = builder.create();
        // The dialog is shown before its window is changed because AlertDialog installs its own
        // content on the first show; setting the view on the window afterwards replaces that
        // content.
        dialog.show();
        dialog.setCancelable(false); //用户不能取消
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //获取屏幕的高度和宽度
        Display display = window.getWindowManager().getDefaultDisplay();// 得到屏幕的高和宽
        WindowManager.LayoutParams lp = window.getAttributes();// 获取对话框当前的参数值
        // Makes the dialog as wide as the default display, while the height stays as the window
        // defines it.
        lp.width = display.getWidth(); // 设置宽度
        window.setAttributes(lp);
        window.setContentView(view);
        dialog.show();
        Glide.with(mContext).load(url).into(iv_advertising);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        iv_advertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SpecialPageActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * 检查网络是否连接
     *
     * @param mContext 上下文环境
     * @return true, 网络已连接; false, 网络未连接
     */
    public boolean isNetworkConnected(Context mContext) {
        // A null context or no active network both give false; otherwise the result is
        // NetworkInfo.isAvailable for the active network.
        if (mContext != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * 升级包解析
     */
    public class CustomUpdateParser implements IUpdateParser {

        /**
         * 解析请求后台返回了的服务端数据
         */
        @Override
        public UpdateEntity parseJson(String json) throws Exception {
            // A null result from Gson makes parseJson return null instead of an entity.
            UpVersionBean updateJson = new Gson().fromJson(json, UpVersionBean.class);
            if (updateJson != null) {
                // Any nonzero forcedUpdat marks the update as forced.
                if (updateJson.getData().getForcedUpdat() == 0) {
                    isforce = false;
                } else {
                    isforce = true;
                }
                // Offers an update only when the server's version code is strictly greater than
                // the installed one. For example, server 12 against installed 11 gives an update,
                // while 11 against 11 gives none.
                if (updateJson.getData().getAppVerexp() > UpdateUtils.getVersionCode(getApplicationContext())) {
                    isupdata = true;
                } else {
                    isupdata = false;
                }
                String updateContent = updateJson.getData().getAppExplain();
                String version_name = updateJson.getData().getAppVer();
                String url = updateJson.getData().getAppUrl();
                int version_code = updateJson.getData().getAppVerexp();
                // The update is never ignorable and is set to install automatically once
                // downloaded.
                return new UpdateEntity()
                        .setHasUpdate(isupdata)
                        .setIsIgnorable(false)
                        .setVersionCode(version_code)
                        .setVersionName(version_name)
                        .setUpdateContent(updateContent)
                        .setDownloadUrl(url)
                        .setForce(isforce)
                        .setIsAutoInstall(true);
            }
            return null;
        }

        /**
         * 是否异步解析，返回true,会调用 {@link #parseJson(String, IUpdateParseCallback)}
         * 否则调用{@link #parseJson(String)}
         */
        @Override
        public boolean isAsyncParser() {
            // Returning false makes XUpdate use the synchronous parseJson(String), so the callback
            // overload below is left empty.
            return false;
        }

        @Override
        public void parseJson(String json, IUpdateParseCallback callback) throws Exception {

        }
    }

    /**
     * Requests the IM signature for the stored mbrId; only on code "200" does it log in through
     * tcLoginMgr with that signature and the same mbrId.
     */
    public void getSign() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp("http://api-server.example/api/v1/tim/sign", params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                IMSignBean bean = gson.fromJson(content, new TypeToken<IMSignBean>() {
                }.getType());
                if (bean.getCode().equals("200")) {
                    tcLoginMgr.userLogin(bean.getData().getSign(), appPreferences.getString("mbrId", ""));

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * The TCUserMgr singleton is fetched when the activity is constructed, so it is ready before
     * getSign's callback runs.
     */
    TCUserMgr tcLoginMgr = TCUserMgr.getInstance();
}
