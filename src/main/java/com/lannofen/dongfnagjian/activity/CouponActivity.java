/*
 * Shows the user's coupons as three swipeable pages under a tab strip, with a link to the screen
 * for getting more coupons. initData builds three fragments in the same order as the CHANNELS
 * titles and hands them to a FragmentStatePagerAdapter. initMagicIndicator then builds one tab per
 * title and binds the indicator to the pager, so the page index and tab index must line up. The
 * return and more buttons go through the shared onClick.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.my_coupon.CouponFragment;
import com.lannofen.dongfnagjian.my_coupon.CouponFragmentStale;
import com.lannofen.dongfnagjian.my_coupon.CouponFragmentUnused;
import com.lannofen.dongfnagjian.view.CouponLinePagerIndicator;
import com.lannofen.dongfnagjian.view.CouponSimplePagerTitleView;
import com.lannofen.dongfnagjian.view.NoScrollViewPager;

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

/**
 * Describe:优惠券页面
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private LinearLayout llReturn;

    private TextView tv_more;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;

    /**
     * The tab titles are, in order, unused, used and expired; they must stay in step with the
     * fragments added in initData.
     */
    private static final String[] CHANNELS = new String[]{"未使用", "已使用", "已过期"};

    /**
     * Fixed-size list backed by CHANNELS, shared by the pager adapter for page titles and by the
     * navigator for tab count and text.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> mFragments;
    private CommonNavigator commonNavigator;
    private MyPagerAdapter mAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_serve_coupon);
    }

    @Override
    public void initViews() {
        tv_more = findViewById(R.id.tv_more);
        llReturn = findViewById(R.id.ll_return);
        tvTitle = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.indicatior);
        tvTitle.setText("我的优惠券");
    }

    @Override
    public void initListeners() {
        llReturn.setOnClickListener(this);
        tv_more.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // The fragments are added in the same order as the tab titles so that index i shows the
        // coupons of title i; each is created with argument 0.
        mFragments = new ArrayList<>();
        mFragments.add(CouponFragment.getInstance(0));
        mFragments.add(CouponFragmentUnused.getInstance(0));
        mFragments.add(CouponFragmentStale.getInstance(0));

        // The pager adapter is set before initMagicIndicator, which binds the indicator to this
        // pager.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, mDataList);
        viewPager.setAdapter(mAdapter);

        initMagicIndicator();
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_more:
                startActivity(new Intent(mContext, GetCouponActivity.class));
                break;
        }
    }

    /**
     * 初始化indicator
     */
    private void initMagicIndicator() {

        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the three tabs evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs; here it always holds the three CHANNELS entries.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CouponSimplePagerTitleView simplePagerTitleView = new CouponSimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(i));
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFF84C09"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTextSize(15);
                // Tapping a tab switches the pager to that tab's index, which was captured in the
                // final parameter i.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        viewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CouponLinePagerIndicator indicator = new CouponLinePagerIndicator(context);
                indicator.setMode(2);
                // The underline sits 3 dp above the bottom edge and uses the same orange as the
                // selected tab text.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#FFF84C09"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab selection and underline position in step with pager scrolling and
        // page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Serves pages from the fragment list by position and titles from the string list, so both
     * lists must be at least as long as getCount, which follows the fragment list.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> typeOnes;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> typeOnes) {
            super(fm);
            this.fragments = fragments;
            this.typeOnes = typeOnes;
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return typeOnes.get(position).toString();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

}
