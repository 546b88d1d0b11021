/*
 * Shows the user's collections in two swipeable tabs, each backed by its own fragment, with one
 * shared edit button in the header. Each tab keeps its own edit flag. The button toggles the flag
 * of the visible tab and passes it to that tab's fragment through setEdit. On every page change
 * the button's text and colour are redrawn from the flag of the tab now shown. A MagicIndicator
 * title bar is bound to the pager, and tapping a title switches pages.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.fragment.adapter.AnnualCardActivityVPAdapter;
import com.lannofen.dongfnagjian.fragment.my.CollectFragment;
import com.lannofen.dongfnagjian.fragment.my.CollectFragmentCircle;
import com.lannofen.dongfnagjian.view.CouponCollectPagerTitleView;
import com.lannofen.dongfnagjian.view.HomeLinePagerIndicator;
import com.lannofen.dongfnagjian.view.NoScrollViewPager;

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

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity {

    // LinearLayout
    private LinearLayout ll_return, ll_edit;
    // TextView
    private TextView tv_edit;
    // View
    private NoScrollViewPager view_pager;
    /**
     * Fragment at pager position 0, switched into and out of edit mode with the collect flag.
     */
    private CollectFragment collectFragment;
    /**
     * Fragment at pager position 1, driven by the circleCollect flag.
     */
    private CollectFragmentCircle fragmentCircle;
    private MagicIndicator indicatior;
    /**
     * Separate edit flags, circleCollect for position 1 and collect for position 0, so each tab
     * keeps its mode while the user swipes between them.
     */
    private boolean circleCollect, collect;
    /**
     * Pager position last reported by onPageSelected; it starts at 0, so the edit button acts on
     * the first tab until a page change arrives.
     */
    private int currrentPosition;

    @Override
    public void setContentView() {
        setContentView(R.layout.my_collect_layout);
    }

    @Override
    public void initViews() {
        view_pager = findViewById(R.id.view_pager);
        indicatior = findViewById(R.id.colllect_indicatior);
        tv_edit = findViewById(R.id.tv_edit);
        ll_edit = findViewById(R.id.ll_edit);
        ll_edit.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_edit, View.VISIBLE);
        ll_return = findViewById(R.id.ll_return);
    }

    @Override
    public void initListeners() {
        tv_edit.setOnClickListener(this);
        ll_return.setOnClickListener(this);
    }

    /**
     * Reads CHANNELS even though that field is declared below it: a static array is set when the
     * class is initialised, before any instance field, so the list is never built from null. Its
     * order must match fragmentList, which gives the pager titles and fragments in step.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private static final String[] CHANNELS = new String[]{"商品", "健康圈"};
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void initData() throws IOException {
        collectFragment = new CollectFragment();
        fragmentCircle = new CollectFragmentCircle();
        fragmentList.add(collectFragment);
        fragmentList.add(fragmentCircle);
        AnnualCardActivityVPAdapter adapter1 = new AnnualCardActivityVPAdapter(getSupportFragmentManager(), 0, fragmentList, mDataList);
        view_pager.setAdapter(adapter1);
        initMagicIndicator();
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currrentPosition = position;
                // Only one button serves both tabs, so it is redrawn from the shown tab's flag:
                // red "完成" while that tab is in edit mode, grey "编辑" otherwise.
                if (currrentPosition == 1) {
                    if (circleCollect) {
                        tv_edit.setTextColor(Color.parseColor("#FFFC3738"));
                        tv_edit.setText("完成");
                    } else {
                        tv_edit.setTextColor(Color.parseColor("#FF666666"));
                        tv_edit.setText("编辑");

                    }

                } else {
                    if (collect) {
                        tv_edit.setTextColor(Color.parseColor("#FFFC3738"));
                        tv_edit.setText("完成");
                    } else {
                        tv_edit.setTextColor(Color.parseColor("#FF666666"));
                        tv_edit.setText("编辑");
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, each title keeps its natural width instead of the titles splitting
        // the bar evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 2 here, one title per entry in CHANNELS.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CouponCollectPagerTitleView simplePagerTitleView = new CouponCollectPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setSelectedSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Moving the pager to another page fires onPageSelected, which updates the
                        // edit button for the new tab.
                        view_pager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HomeLinePagerIndicator customIndicator = new HomeLinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of the
                // title's width. The line sits 3dp up from the bottom and has rounded ends.
                customIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                customIndicator.setYOffset(UIUtil.dip2px(context, 3));
                customIndicator.setRoundRadius(5);
                customIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                customIndicator.setColors(Color.parseColor("#FFED061B"));
                return customIndicator;
            }
        });
        indicatior.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection callbacks to the indicator, so the
        // highlighted title follows the page.
        ViewPagerHelper.bind(indicatior, view_pager);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_edit:

                // Only the visible tab's flag is flipped, and only its fragment is told. Example:
                // turn on edit on tab 0 and swipe to tab 1, and the button shows "编辑" again
                // because circleCollect is still false.
                if (currrentPosition == 1) {
                    circleCollect = !circleCollect;

                    if (circleCollect) {
                        tv_edit.setTextColor(Color.parseColor("#FFFC3738"));
                        tv_edit.setText("完成");
                    } else {
                        tv_edit.setTextColor(Color.parseColor("#FF666666"));
                        tv_edit.setText("编辑");
                    }
                    fragmentCircle.setEdit(circleCollect);
                } else {
                    collect = !collect;
                    if (collect) {
                        tv_edit.setTextColor(Color.parseColor("#FFFC3738"));
                        tv_edit.setText("完成");
                    } else {
                        tv_edit.setTextColor(Color.parseColor("#FF666666"));
                        tv_edit.setText("编辑");
                    }
                    collectFragment.setEdit(collect);
                }

                break;

        }
    }
}
