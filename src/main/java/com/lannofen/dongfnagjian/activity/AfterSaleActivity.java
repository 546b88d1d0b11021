/*
 * Shows an after-sale screen: a one-tab ViewPager holding a single TuiHuanorderFragment, a
 * MagicIndicator tab bar bound to that pager, and a top shortcut dialog. The tab titles in
 * mDataList drive both the pager adapter and the navigator adapter. Title i labels page i, and
 * tapping title i moves the pager to page i. Header clicks reach onClick, which either closes the
 * activity or opens the dialog. Each dialog entry dismisses the dialog, and some also post a
 * MainActivityEvent through EventBusUtils or start another activity.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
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
import com.lannofen.dongfnagjian.fragment.adapter.AnnualCardActivityVPAdapter;
import com.lannofen.dongfnagjian.fragment.my.TuiHuanorderFragment;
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

/**
 * 售后申请
 */
public class AfterSaleActivity extends BaseActivity {

    /**
     * Button in the header that opens the shortcut dialog built by showFlexoDlialog.
     */
    private ImageView iv_flexo;
    private LinearLayout ll_return;
    private TextView tv_title;
    private MagicIndicator magicIndicator;
    private ViewPager view_pager;
    /**
     * One entry here means one tab; the titles are read by index in getTitleView.
     */
    private final static String[] CHANNELS = new String[]{"售后申请"};
    /**
     * Arrays.asList gives a fixed-size list backed by CHANNELS, so titles cannot be added to or
     * removed from it later.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Pages for the ViewPager, filled once in initData; they line up by index with mDataList.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.after_sale_layout);
    }

    @Override
    public void initViews() {
        iv_flexo = (ImageView) findViewById(R.id.iv_flexo);
        // Makes the shortcut button visible on this screen; onClick opens the dialog when it is
        // tapped.
        iv_flexo.setVisibility(View.VISIBLE);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("售后");
        magicIndicator= (MagicIndicator) findViewById(R.id.indicatior);
        view_pager= (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initListeners() {
        // Both listeners point at this activity, so their clicks arrive in onClick below and are
        // told apart by view id.
        iv_flexo.setOnClickListener(this);
        ll_return.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // The only page; the argument 1 is passed to the fragment as is.
        fragmentList.add(new TuiHuanorderFragment(1));
        // The adapter gets the page list and the title list together, so the pager can report a
        // title for each position.
        AnnualCardActivityVPAdapter homeVPAdapter=new AnnualCardActivityVPAdapter(getSupportFragmentManager(),0,fragmentList,mDataList);
        view_pager.setAdapter(homeVPAdapter);
        // Runs after the adapter is set, so ViewPagerHelper.bind links the indicator to a pager
        // that already holds its page.
        initMagicIndicator();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the click is handled.
        VdsAgent.onClick(this, v);
        // Clicks from ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.iv_flexo:
                showFlexoDlialog();
                break;
            case R.id.ll_return:
                finish();
                break;
        }
    }
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the navigator's width instead of scrolling, which
        // suits a single fixed tab.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard yields zero tabs rather than throwing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // The title is grey when not selected and red when its page is current.
                simplePagerTitleView.setNormalColor(Color.parseColor("#757575"));
                simplePagerTitleView.setSelectedColor(Color.RED);
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        view_pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HomeLinePagerIndicator indicator = new HomeLinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set below (36 dp) rather
                // than at the title's text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // dip2px converts dp to pixels using the screen density; for example, 3 dp at
                // density 2.0 becomes 6 px.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(5);
                indicator.setLineWidth(UIUtil.dip2px(context, 36));
                indicator.setColors(Color.parseColor("#FFED061B"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator,view_pager);
    }
    /**
     * Builds a full-width dialog pinned to the top of the screen from flexo_layout and wires each
     * entry's click. Message, release history, search and feedback entries start their activities.
     * Home, run and shopping entries post MainActivityEvent with codes 1, 3 and 4 for subscribers
     * to handle. Every entry, including close, dismisses the dialog.
     */
    public void showFlexoDlialog() {
        getLayoutInflater();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.flexo_layout,
                null);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        TextView tv_message_count = (TextView) layout.findViewById(R.id.tv_message_count);
        LinearLayout ll_message = (LinearLayout) layout.findViewById(R.id.ll_message);
        LinearLayout ll_home = (LinearLayout) layout.findViewById(R.id.ll_home);
        LinearLayout ll_run = (LinearLayout) layout.findViewById(R.id.ll_run);
        LinearLayout ll_shopping = (LinearLayout) layout.findViewById(R.id.ll_shopping);
        LinearLayout ll_foot = (LinearLayout) layout.findViewById(R.id.ll_foot);
        LinearLayout ll_camera = (LinearLayout) layout.findViewById(R.id.ll_camera);
        LinearLayout ll_search = (LinearLayout) layout.findViewById(R.id.ll_search);
        LinearLayout ll_opinion = (LinearLayout) layout.findViewById(R.id.ll_opinion);
        // The dialog_waiting style is applied through the builder; the content view is set later
        // on the window.
        final AlertDialog dlg = new AlertDialog.Builder(mContext, R.style.dialog_waiting).create();
        dlg.show();
        VdsAgent.showDialog(dlg);
        dlg.setCancelable(true);
        Window window = dlg.getWindow();
        // Anchors the dialog window to the top edge of the screen.
        window.setGravity(Gravity.TOP);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the width to the default display's pixel width, so the panel spans the whole
        // screen.
        lp.width = display.getWidth();
        window.setAttributes(lp);
        // Replaces the window's content with the inflated layout, so the views found above are the
        // ones shown.
        window.setContentView(layout);
        dlg.show();
        VdsAgent.showDialog(dlg);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dlg.dismiss();
            }
        });
        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dlg.dismiss();
                startActivity(new Intent(mContext, MessageActivity.class));
            }
        });
        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The codes 1, 3 and 4 are passed unchanged in MainActivityEvent; what each
                // selects is decided by whatever subscribes to the event.
                EventBusUtils.post(new MainActivityEvent(1));
                dlg.dismiss();
            }
        });
        ll_run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBusUtils.post(new MainActivityEvent(3));
                dlg.dismiss();
            }
        });
        ll_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBusUtils.post(new MainActivityEvent(4));
                dlg.dismiss();
            }
        });
        ll_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dlg.dismiss();
            }
        });
        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(mContext, ReleaseHistoryActivity.class));
                dlg.dismiss();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(mContext, SearchActivity.class));
                dlg.dismiss();
            }
        });
        ll_opinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(mContext, FeedbackActivity.class));
                dlg.dismiss();
            }
        });
    }
}
