/*
 * Runs a 15-second browsing countdown beside a banner carousel and a tabbed pager of six channel
 * pages. The channel names feed both the tab strip built in initMagicIndicator2 and the pager
 * adapter, so tab i and page i refer to the same channel. A main-looper Handler ticks once a
 * second and updates a seconds label and a progress bar from the shared countnumber and browse
 * fields. When the count reaches zero it shows a dialog, hides the countdown area and stops
 * ticking. onDestroy clears pending ticks so that none run after the screen is gone.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.fragment.adapter.AnnualCardActivityVPAdapter;
import com.lannofen.dongfnagjian.fragment.home.TalentSystemPagerItem;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.HomeLinePagerIndicator;
import com.lannofen.dongfnagjian.view.TalentSystemPagerTitleView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TalentSystemActivity extends BaseActivity implements OnBannerListener {

    /**
     * These tab titles also decide how many pager fragments are created and which index each one
     * receives.
     */
    private final static String[] CHANNELS ={"首页","农副产品","健康食品","营养保健","美妆个护","婴儿保健"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private LinearLayout ll_return;
    private TextView tv_title;
    private MagicIndicator magicIndicator;
    private ViewPager view_pager;
    private AnnualCardActivityVPAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private LinearLayout ll_browse;
    private ProgressBar progress_view;
    private Banner banner;
    private List<Integer> imageList= new ArrayList<>();
    /**
     * Remaining milliseconds. Each handler tick takes 1000 off, so starting from 15000 it takes 15
     * ticks to reach zero.
     */
    private double countnumber = 15 * 1000; //计数时间
    /**
     * Full duration, used as the denominator of the progress percentage, so it must stay non-zero.
     */
    private double browse = 15 * 1000; //总时间
    private TextView tv_browse;

    @Override
    public void setContentView() {
        setContentView(R.layout.talent_system_layout);
    }

    @Override
    public void initViews() {
        tv_browse = findViewById(R.id.tv_browse);
        progress_view = findViewById(R.id.progress_view);
        ll_browse = findViewById(R.id.ll_browse);
        banner =  findViewById(R.id.bannerDemo_banner);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("达人系统");
        magicIndicator = findViewById(R.id.indicatior);
        view_pager = findViewById(R.id.view_pager);
        // The banner entries are drawable resource ids, which MyLoader casts back to Integer when
        // it loads them.
        imageList.add(R.mipmap.walk_competition);
        imageList.add(R.mipmap.walk_competition);
        imageList.add(R.mipmap.walk_competition);

    }

    @Override
    public void initData() throws IOException {
        initMagicIndicator2();
        //初始化ViewPager
        for (int i=0;i<CHANNELS.length;i++){
            TalentSystemPagerItem recommendVpItem =new TalentSystemPagerItem(i);
            fragmentList.add(recommendVpItem);
        }
        // The limit equals the number of channels, so every page stays alive while the user
        // swipes.
        view_pager.setOffscreenPageLimit(CHANNELS.length);
        // The adapter gets the fragment list and the title list together; both come from CHANNELS
        // and so have the same length.
        adapter = new AnnualCardActivityVPAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragmentList,mDataList);
        view_pager.setAdapter(adapter);
        setBanner();
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        // Schedules the first countdown tick one second from now; every later tick is scheduled by
        // the handler itself.
        handler.sendEmptyMessageDelayed(1,1000);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
           case R.id.ll_return:
               finish();
               break;
        }
    }

    private void initMagicIndicator2(){
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Guards against a null list; with CHANNELS this gives six tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TalentSystemPagerTitleView colorTransitionPagerTitleView = new TalentSystemPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#000000"));
                colorTransitionPagerTitleView.setSelectedColor(Color.RED);
                colorTransitionPagerTitleView.setTextSize(13);
                colorTransitionPagerTitleView.setSelectedSize(14);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Tapping a title moves the pager to the same index; the binding below
                        // handles the other direction.
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HomeLinePagerIndicator indicator = new HomeLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(5);
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager so that swiping updates the highlighted tab and the
        // indicator position.
        ViewPagerHelper.bind(magicIndicator,view_pager);
    }

    /**
     * Configures the carousel to autoplay every 3000 ms through MyLoader, with clicks routed to
     * OnBannerClick on this activity.
     */
    private void setBanner(){
        //设置banner的样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置是否为自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置图片集合，banner设置方法全部调用完毕时最后调用
        banner.setImages(imageList)
                .setOnBannerListener(this)
                .start();
    }

    //自定义的图片加载器
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            // The path is a resource id taken from imageList; a non-Integer entry would throw
            // ClassCastException here.
            Picasso.get().load((Integer) path).into(imageView);
        }
    }

    //轮播图点击事件回调接口
    @Override
    public void OnBannerClick(int position) {
        // position is zero-based, so the first slide is reported as 1.
        ToastUtils.shortToast(mContext,"你点了第"+(position+1)+"张轮播图");
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.e("播放状态", "循环");
                // Example: the first tick takes 15000 to 14000, the label shows 14s, and progress
                // is (15000-14000)/15000*100 = 6.67, truncated to 6. On the fifteenth tick the
                // count is 0 and progress is 100.
                countnumber = countnumber - 1000;
                tv_browse.setText(new Double(countnumber/1000).intValue()+"s");
                Double number = (browse-countnumber)/browse * 100;
                Log.e("number",number+"");
                progress_view.setProgress(new Double(number).intValue());
                // While time remains, the handler posts itself again one second later; this
                // self-rescheduling is the only thing that keeps the countdown running.
                if (countnumber>0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }else {
                    showBrowseDialog();
                    ll_browse.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_browse, View.GONE);
                    // Drops any queued tick so the countdown ends at zero.
                    handler.removeCallbacksAndMessages(null);
                }
            }
        };
    };

    @Override
    protected void onDestroy() {
        // Without this, a pending tick could touch the views of a destroyed activity and keep it
        // reachable through the queued message.
        handler.removeCallbacksAndMessages(null); // 移除所有消息和回调
        handler = null; // 释放handler引用
        super.onDestroy();
    }

    public void showBrowseDialog() {

        // Inflated with no parent; the view only becomes visible once it is set as the dialog
        // window's content below.
        final View view = getLayoutInflater().from(mContext).inflate(R.layout.browse_dialog_layout, null);
        TextView tv_close = view.findViewById(R.id.tv_close);
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager manager = window.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog window to the display's full width, with the gravity above keeping
        // it centred.
        lp.width = display.getWidth();
        window.setAttributes(lp);
        // Replaces the dialog's default content with the inflated layout, so the tv_close found
        // earlier is the one the user sees.
        window.setContentView(view);
        dialog.show();
        VdsAgent.showDialog(dialog);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closing only dismisses the dialog; the countdown has already finished and does
                // not restart.
                dialog.dismiss();
            }
        });
    }

}
