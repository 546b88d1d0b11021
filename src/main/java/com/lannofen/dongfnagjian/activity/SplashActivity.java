/*
 * Shows either a first-run guide pager or a short countdown splash, then hands off to the next
 * screen. The saved flag isSplsh picks the mode: without it, a three-page ViewPager with indicator
 * dots and skip/experience buttons is built; with it, a Timer ticks onto mHandler until the
 * countdown reaches zero and checkNewVersion routes by the stored mbrId. onCreate locks portrait,
 * styles the status bar, runs init() then listener(), and on API 23+ asks for storage write
 * permission. Leaving the screen through checkNewVersion or the back key cancels the timer and
 * clears mHandler first.
 */
package com.lannofen.dongfnagjian.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.status.StatusBarUtil;
import com.lannofen.dongfnagjian.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.grandcentrix.tray.AppPreferences;

/**
 * 引导页、闪屏页
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    //引导页数据
    private int[] list = new int[]{R.mipmap.splash_02, R.mipmap.splash_01, R.mipmap.splash_03};
    /**
     * Page titles and subtitles, read in parallel with list by setViewListData at the same index,
     * so each needs at least list.length entries or building a page throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] strings = new String[]{"制造业+互联网综合发展", "智能物流统一管控信息化平台", "大数据注入工业转型新动力"};
    private String[] stringlist = new String[]{"打造高效协同的生产流通一体化新系统", "打造高效,安全,稳定,可靠的智能运输系统", "为客户拓展上百亿收入的新业务"};

    private Activity mActivity;
    private Timer timer;
    /**
     * Indicator dots, one per guide page in page order; onPageSelected recolours them by index.
     */
    private List<View> Listdot = new ArrayList<>();
    private LinearLayout ll_skip;
    private LinearLayout llSplash;
    private RelativeLayout rlSplash;
    private ViewPager vpSplash;
    private LinearLayout llDot;
    private TextView tvSkip;
    private TextView tvExperience;
    private TextView tv_times, tv_version;
    private List<View> viewList = new ArrayList<>();
    /**
     * Countdown value shown in tv_times; each timer tick lowers it by one, and the splash leaves
     * when it hits 0.
     */
    private int times = 2;
    public AppPreferences appPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        // Must exist before init(), which reads isSplsh from it, and before checkNewVersion reads
        // the login keys.
        appPreferences = new AppPreferences(this);
        //设置状态栏
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // init(), listener() and the status bar helpers are handed mActivity, so it has to be
        // assigned before they run.
        mActivity = this;
        StatusBarUtil.hideFakeStatusBarView(this);
        StatusBarUtil.setLightStatusBar(mActivity, false, true);
        init();
        listener();

        /*配置适配*/
        if(Build.VERSION.SDK_INT>=23){
            // Runtime permission checks only exist from API 23, so older devices skip straight
            // past this with the permission granted at install.
            if(PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PermissionChecker.PERMISSION_DENIED){
                // 应用未被授予权限，执行想要执行的操作
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // 10001 is the request code the result callback would receive to match this
                // request.
                requestPermissions(perms,10001);
            }

        }

    }

    /**
     * Built in a field initializer, so it binds to the thread constructing the activity (the main
     * thread) and its callback may update views; MyTask posts to it from the Timer thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                // Pre-decrement: with times = 2 the first tick shows "1" and the second shows "0"
                // and triggers the hand-off.
                tv_times.setText("" + (--times));
                if (times == 0) {
                    checkNewVersion();
                }
            }
            return false;
        }
    });

    /**
     * Leaves the splash for the next screen according to the stored login state.
     */
    private void checkNewVersion() {
        // Stops further ticks and drops any still queued, so a late message cannot run this method
        // a second time and open a second screen.
        if (timer != null) {
            timer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // A non-empty mbrId leads to MainActivity whatever interestId holds; an empty or missing
        // mbrId leads to LoginActivity.
        if (!TextUtils.isEmpty(appPreferences.getString("mbrId", ""))) {
            if (TextUtils.isEmpty(appPreferences.getString("interestId", ""))) {
                startActivity(new Intent(mActivity, MainActivity.class));
            } else {
                startActivity(new Intent(mActivity, MainActivity.class));
            }
        } else {
            //登录页
            startActivity(new Intent(mActivity, LoginActivity.class));
        }
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }

    /**
     * Shows a dialog only when the system reports notifications disabled for the app; the positive
     * button opens the matching settings page.
     */
    private void notifyf() {
        if (!NotificationManagerCompat.from(SplashActivity.this).areNotificationsEnabled()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请在“通知”中打开通知权限")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.cancel();
                        }
                    }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.cancel();
                            Intent intent = new Intent();
                            // The settings intent differs by SDK level: 26+ passes the package
                            // under the provider extra key, 21–25 passes app_package and app_uid,
                            // 19 opens the app details page, and other levels from 15 up also open
                            // app details.
                            if (Build.VERSION.SDK_INT >= 26) {
                                // android 8.0引导
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                                startActivity(intent);
                            } else if (Build.VERSION.SDK_INT >= 21) {
                                // android 5.0-7.0
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                                startActivity(intent);
                            } else if (Build.VERSION.SDK_INT == 19) {
                                //andorid 4.4
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            } else if (Build.VERSION.SDK_INT >= 15) {
                                //4.0
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // This branch adds FLAG_ACTIVITY_NEW_TASK and builds the package
                                // URI with Uri.fromParts instead of parsing a string.
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }
                    }).create();
            alertDialog.show();
            VdsAgent.showDialog((Dialog) alertDialog);
            // getButton only returns the buttons once show() has built the dialog, so the colours
            // are applied after it.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
    }

    /**
     * Looks up the views, then shows either the countdown splash (isSplsh true) or the guide pager
     * (false or unset), and fills in the version label.
     */
    public void init() {
        notifyf();
        tv_version = findViewById(R.id.tv_version);
        tv_times = findViewById(R.id.tv_times);
        llSplash = findViewById(R.id.ll_splash);
        rlSplash = findViewById(R.id.rl_splash);
        ll_skip = findViewById(R.id.ll_skip);
        tvSkip = findViewById(R.id.tv_skip);
        tvExperience = findViewById(R.id.tv_experience);

        vpSplash = findViewById(R.id.vp_splash);
        llDot = findViewById(R.id.ll_index);
        tv_times.setText("" + times);
        if (appPreferences.getBoolean("isSplsh", false)) {
            rlSplash.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlSplash, View.VISIBLE);
            llSplash.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llSplash, View.GONE);
            timer = new Timer();
            // First tick after 1 ms, then every 800 ms; with times = 2 the hand-off happens about
            // 801 ms after start.
            timer.scheduleAtFixedRate(new MyTask(), 1, 800);
        } else {
            rlSplash.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlSplash, View.GONE);
            llSplash.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llSplash, View.VISIBLE);
            //引导页
            setSplashData();
        }
        // Uses mActivity, which onCreate assigns before calling init().
        String versionName = getVersionName(mActivity);
        tv_version.setText(versionName);
    }

    /**
     * Reads versionName from the installed package info; returns null if the package lookup throws
     * NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Rebuilds one page view and one 8 dp dot per entry in list; clearing first keeps viewList,
     * Listdot and the dot row matched to list if this runs again.
     */
    public void initPerson() {
        viewList.clear();
        Listdot.clear();
        llDot.removeAllViews();
        for (int i = 0; i < list.length; i++) {
            ImageView iv_dot = new ImageView(this);
            viewList.add(setViewListData(null, i));
            if (i == 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = Utils.dip2px(mActivity, 8);
                layoutParams.height = Utils.dip2px(mActivity, 8);
                iv_dot.setLayoutParams(layoutParams);
                // Set after setLayoutParams but on the same params object, so the margin still
                // applies at layout; the first and last dots get only a right margin, middle dots
                // get both.
                layoutParams.rightMargin = Utils.dip2px(mActivity, 4);
                iv_dot.setImageResource(R.drawable.green_shape);
            } else if (i == list.length - 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = Utils.dip2px(mActivity, 8);
                layoutParams.height = Utils.dip2px(mActivity, 8);
                iv_dot.setLayoutParams(layoutParams);
                layoutParams.rightMargin = Utils.dip2px(mActivity, 4);
                iv_dot.setImageResource(R.drawable.yuan2);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = Utils.dip2px(mActivity, 8);
                layoutParams.height = Utils.dip2px(mActivity, 8);
                layoutParams.rightMargin = Utils.dip2px(mActivity, 4);
                layoutParams.leftMargin = Utils.dip2px(mActivity, 4);
                iv_dot.setLayoutParams(layoutParams);
                iv_dot.setImageResource(R.drawable.yuan2);
            }
            Listdot.add(iv_dot);
        }
        // Dots are added in index order, so dot i sits under page i.
        for (int i = 0; i < Listdot.size(); i++) {
            llDot.addView(Listdot.get(i));
        }
    }

    /**
     * Inflates a fresh page and fills it from list, strings and stringlist at position;
     * convertView is not read.
     */
    public View setViewListData(View convertView, int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.splash_viewpager_item, null);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tv_contnet = (TextView) view.findViewById(R.id.tv_contnet);
        TextView tv_contnect = (TextView) view.findViewById(R.id.tv_contnet_smill);
        iv_icon.setImageResource(list[position]);
        tv_contnet.setText(strings[position]);
        tv_contnect.setText(stringlist[position]);
        return view;
    }

    public void listener() {
        tvExperience.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        ll_skip.setOnClickListener(this);
    }

    /**
     * ll_skip goes through the login-state routing; tv_skip and tv_experience instead save isSplsh
     * so later launches use the countdown splash, then open LogincodeActivity.
     */
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_skip:
                checkNewVersion();
                break;
            case R.id.tv_skip:
            case R.id.tv_experience:
                appPreferences.put("isSplsh", true);
                startActivity(new Intent(mActivity, LogincodeActivity.class));//登录页面
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds pages and dots before attaching the adapter, because the adapter reads viewList by
     * position.
     */
    private void setSplashData() {
        initPerson();//初始化数据(设置引导页面显示数量和点点的数量)
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter();
        vpSplash.setAdapter(myViewPagerAdapter);
        vpSplash.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset on each selection: the selected one gets green_shape, all
                // others yuan2, so exactly one dot is highlighted.
                for (int i = 0; i < Listdot.size(); i++) {
                    ImageView iv_dot = (ImageView) Listdot.get(i);
                    if (i == position) {
                        if (position == 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_dot.getLayoutParams();
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.width = Utils.dip2px(mActivity, 8);
                            layoutParams.height = Utils.dip2px(mActivity, 8);
                            layoutParams.rightMargin = Utils.dip2px(mActivity, 4);
                            iv_dot.setLayoutParams(layoutParams);
                            iv_dot.setImageResource(R.drawable.green_shape);
                        } else if (position == Listdot.size() - 1) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_dot.getLayoutParams();
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.width = Utils.dip2px(mActivity, 8);
                            layoutParams.height = Utils.dip2px(mActivity, 8);
                            layoutParams.leftMargin = Utils.dip2px(mActivity, 4);
                            iv_dot.setLayoutParams(layoutParams);
                            iv_dot.setImageResource(R.drawable.green_shape);
                        } else {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_dot.getLayoutParams();
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.width = Utils.dip2px(mActivity, 8);
                            layoutParams.height = Utils.dip2px(mActivity, 8);
                            layoutParams.rightMargin = Utils.dip2px(mActivity, 4);
                            layoutParams.leftMargin = Utils.dip2px(mActivity, 4);
                            iv_dot.setLayoutParams(layoutParams);
                            iv_dot.setImageResource(R.drawable.green_shape);
                        }
                    } else {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_dot.getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER;
                        layoutParams.width = Utils.dip2px(mActivity, 8);
                        layoutParams.height = Utils.dip2px(mActivity, 8);
                        layoutParams.rightMargin = Utils.dip2px(mActivity, 4);
                        layoutParams.leftMargin = Utils.dip2px(mActivity, 4);
                        iv_dot.setLayoutParams(layoutParams);
                        iv_dot.setImageResource(R.drawable.yuan2);
                    }
                }
                // On the last page (index 2 of 3) the experience button replaces skip; any other
                // page shows skip.
                if (position == Listdot.size() - 1) {
                    tvExperience.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvExperience, View.VISIBLE);
                    tvSkip.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvSkip, View.GONE);
                } else {
                    tvSkip.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvSkip, View.VISIBLE);
                    tvExperience.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvExperience, View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Serves the pre-built views in viewList instead of inflating per position; the page count
     * comes from list.length.
     */
    private class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the cached view and returns it as the page key; destroyItem removes that same
            // view.
            View view = viewList.get(position);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check works because instantiateItem returns the view itself as the key.
            return arg0 == arg1;
        }
    }

    /**
     * Runs on the Timer thread, so it only posts what = 1 to mHandler, which updates the UI on the
     * main thread.
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the timer and pending ticks before finishing, so a queued tick cannot open
        // the next screen after the user has left; other keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (timer != null) {
                timer.cancel();
            }
            mHandler.removeCallbacksAndMessages(null);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
