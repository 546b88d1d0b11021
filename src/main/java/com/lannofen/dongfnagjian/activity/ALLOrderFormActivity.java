/*
 * Shows the user's orders as five swipeable tabs, with a top-of-screen shortcut menu and a back
 * button. The tab to open first comes from the launching Intent's "index" extra, read in
 * setContentView and applied in initData once the pager has its adapter. initData pairs each title
 * in mDataList with the fragment at the same position in fragmentList, and initMagicIndicator
 * builds a tab strip from the same titles and binds it to the ViewPager so that swipes and taps
 * stay in step. Clicks on the back button and the menu icon arrive through onClick. Closing the
 * screen posts a MyfragmentEvent on the default EventBus.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.event.MyfragmentEvent;
import com.lannofen.dongfnagjian.fragment.adapter.AnnualCardActivityVPAdapter;
import com.lannofen.dongfnagjian.fragment.my.AllorderFragment;
import com.lannofen.dongfnagjian.fragment.my.AllorderFragment2;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.view.HomeLinePagerIndicator;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen-level state: the five tabs, their fragments and the starting tab position live in fields
 * shared by initData and the navigator adapter.
 */
public class ALLOrderFormActivity extends BaseActivity {

    private ImageView iv_flexo;
    private TextView tv_title;
    private LinearLayout ll_return;
    private MagicIndicator magicIndicator;
    private ViewPager view_pager;

    @Override
    public void setContentView() {
        setContentView(R.layout.all_order_form_layout);
        // Defaults to 0, the first tab. The field initializer below runs when the object is built,
        // before any lifecycle method, so it cannot overwrite this value.
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    public void initViews() {
        iv_flexo = (ImageView) findViewById(R.id.iv_flexo);
        // The icon is made visible here and its click opens the shortcut menu dialog.
        iv_flexo.setVisibility(View.VISIBLE);

        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的订单");

        magicIndicator = (MagicIndicator) findViewById(R.id.indicatior);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initListeners() {
        iv_flexo.setOnClickListener(this);
        ll_return.setOnClickListener(this);
    }

    /**
     * Tab titles (all, awaiting payment, awaiting shipment, awaiting receipt, awaiting review).
     * Position i must match the fragment at position i in fragmentList, and getCount in the
     * navigator takes its size from this list.
     */
    private List<String> mDataList = Arrays.asList("全部", "待付款", "待发货", "待收货", "待评价");
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private int index = 0;

    @Override
    public void initData() throws IOException {
        // The first tab uses AllorderFragment2. The other four share AllorderFragment and differ
        // only by the position number passed in, so adding a tab means growing both lists
        // together.
        fragmentList.add(new AllorderFragment2(0));
        fragmentList.add(new AllorderFragment(1));
        fragmentList.add(new AllorderFragment(2));
        fragmentList.add(new AllorderFragment(3));
        fragmentList.add(new AllorderFragment(4));
        AnnualCardActivityVPAdapter mAdapter = new AnnualCardActivityVPAdapter(getSupportFragmentManager(), 0, fragmentList, mDataList);
        view_pager.setAdapter(mAdapter);
        // The indicator is built after the adapter is set, so ViewPagerHelper.bind is linked to a
        // pager that already holds its pages.
        initMagicIndicator();

        // ViewPager clamps out-of-range values, so an extra of 7 opens the last tab (position 4)
        // and -1 opens the first.
        view_pager.setCurrentItem(index);
    }


    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO tracking agent before the normal dispatch; every
        // click handler in this code does the same.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.iv_flexo:
                showFlexoDlialog();
                break;
        }
    }

    /**
     * Builds a full-width dialog pinned to the top of the screen. Each entry in it either opens
     * another screen or posts a MainActivityEvent, and each entry dismisses the dialog.
     */
    public void showFlexoDlialog() {
        LayoutInflater inflater = getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.flexo_layout, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_message_count = (TextView) view.findViewById(R.id.tv_message_count);
        LinearLayout ll_message = (LinearLayout) view.findViewById(R.id.ll_message);
        LinearLayout ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        LinearLayout ll_run = (LinearLayout) view.findViewById(R.id.ll_run);
        LinearLayout ll_shopping = (LinearLayout) view.findViewById(R.id.ll_shopping);
        LinearLayout ll_foot = (LinearLayout) view.findViewById(R.id.ll_foot);
        LinearLayout ll_camera = (LinearLayout) view.findViewById(R.id.ll_camera);
        LinearLayout ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);

        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog_waiting).create();
        // The dialog is shown before its window is set up because AlertDialog installs its own
        // content when first shown. A custom view set before show() would be replaced, which is
        // why window.setContentView comes after this call.
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        //获取屏幕的宽高
        Display d = window.getWindowManager().getDefaultDisplay();
        // The window's layout params are changed in place and written back with setAttributes;
        // changing the copy alone would have no effect.
        WindowManager.LayoutParams p = window.getAttributes();
        //设置dialog的宽度为当前手机屏幕的宽度
        p.width = d.getWidth();
        window.setAttributes(p);
        window.setContentView(view);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                startActivity(new Intent(mContext, MessageActivity.class));
            }
        });
        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Home, run and shopping do not start anything here. Each posts a
                // MainActivityEvent with a code (1, 3 or 4) for its subscriber and leaves this
                // activity open behind it.
                EventBusUtils.post(new MainActivityEvent(1));
                dialog.dismiss();
            }
        });
        ll_run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBusUtils.post(new MainActivityEvent(3));
                dialog.dismiss();
            }
        });
        ll_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBusUtils.post(new MainActivityEvent(4));
                dialog.dismiss();
            }
        });
        ll_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The footprint, camera, search and opinion entries start their screen on top of
                // this one, and only then close the menu.
                startActivity(new Intent(mContext, FootprintActivity.class));
                dialog.dismiss();
            }
        });
        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(mContext, ReleaseHistoryActivity.class));
                dialog.dismiss();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(mContext, SearchActivity.class));
                dialog.dismiss();
            }
        });
        ll_opinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(mContext, FeedbackActivity.class));
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the tab strip. The navigator asks its adapter for the count, one title view per
     * position and a single indicator, then the strip is bound to the pager.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // In adjust mode the titles share the full strip width instead of scrolling, which suits
        // five short titles.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#757575"));
                simplePagerTitleView.setSelectedColor(Color.RED);
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this,v);

                        // Tapping a title only moves the pager; the strip then follows the page
                        // change through the binding below.
                        view_pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HomeLinePagerIndicator indicator = new HomeLinePagerIndicator(context);
                // In MODE_EXACTLY the underline has a fixed width of 36dp whatever the title
                // width, and sits 3dp up from the bottom edge.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(5);
                indicator.setLineWidth(UIUtil.dip2px(context, 36));
                indicator.setColors(Color.parseColor("#FFED061B"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection callbacks to the strip, so the
        // underline tracks a swipe as it happens.
        ViewPagerHelper.bind(magicIndicator, view_pager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets subscribers know the order screen has closed. It is posted after super.onDestroy,
        // so it fires on every exit path, back button included.
        EventBus.getDefault().post(new MyfragmentEvent());
    }


}
