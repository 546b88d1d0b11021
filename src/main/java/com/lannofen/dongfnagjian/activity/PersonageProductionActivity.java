/*
 * Shows a host's profile page built from a CompereBean.CompereDetail passed in the Intent: a
 * collapsing header with avatar, nickname, counts, host number and an editable intro, above a
 * ViewPager with one product tab. initViews binds views and fills the header only when the extra
 * is present. initData builds the MagicIndicator tab strip and adds a
 * PersonageProductioCommodityFragment, which also receives this layout's ll_beuunderway view and
 * the same detail object. initListeners toggles iv_et by whether the intro has text, and shows the
 * toolbar title only while the app bar is collapsed.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.CompereBean;
import com.lannofen.dongfnagjian.fragment.adapter.AnnualCardActivityVPAdapter;
import com.lannofen.dongfnagjian.fragment.home.PersonageProductioCommodityFragment;
import com.lannofen.dongfnagjian.utils.AppBarStateChangeListener;
import com.lannofen.dongfnagjian.utils.CommonUtils;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.HomeLinePagerIndicator;
import com.lannofen.dongfnagjian.view.TalentSystemPagerTitleView;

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

/**
 * 主播个人作品页
 */
public class PersonageProductionActivity extends BaseActivity {
    /**
     * Tab titles, with a single entry, so the navigator shows one title.
     */
    private static final String[] CHANNELS = new String[]{"商品"};
    /**
     * Arrays.asList gives a fixed-size list backed by CHANNELS; it serves as the titles for both
     * the navigator adapter and the pager adapter.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private LinearLayout ll_return, ll_beuunderway, ll_title;
    private TextView tv_nickname, tv_fans, tv_no, tv_zan, tv_title;
    private EditText et_introductory;
    private AppBarLayout app_barlayout;
    private CircleImageView iv_icon;
    private ImageView iv_et, img_left;
    private MagicIndicator magicIndicator;
    private ViewPager view_pager;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Header data from the "mcompereBean" extra; when it is missing this stays null, the header
     * keeps its layout defaults and the fragment receives null.
     */
    private CompereBean.CompereDetail compereBean;

    @Override
    public void setContentView() {
        setContentView(R.layout.personage_production_layout);
    }

    @Override
    public void initViews() {
        compereBean = (CompereBean.CompereDetail) getIntent().getSerializableExtra("mcompereBean");
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        iv_icon = (CircleImageView) findViewById(R.id.iv_icon);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        et_introductory = (EditText) findViewById(R.id.et_introductory);
        app_barlayout = (AppBarLayout) findViewById(R.id.app_barlayout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_et = (ImageView) findViewById(R.id.iv_et);
        ll_beuunderway = (LinearLayout) findViewById(R.id.ll_beuunderway);
        img_left = (ImageView) findViewById(R.id.img_left);

        magicIndicator = (MagicIndicator) findViewById(R.id.indicatior);
        view_pager = (ViewPager) findViewById(R.id.vp_content);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);

        // The title bar is made transparent and its title text starts hidden; only the app bar
        // listener shows it again.
        ll_title.setBackgroundResource(R.color.transparent);
        img_left.setBackgroundResource(R.mipmap.back_return);
        tv_title.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tv_title, View.GONE);
        if (compereBean != null){
            tv_title.setText(compereBean.getNickName());
            tv_nickname.setText(compereBean.getNickName());
            tv_zan.setText(compereBean.getPointNum());
            tv_fans.setText(compereBean.getFans());
            et_introductory.setText(compereBean.getIntro());
            tv_no.setText("主播号：" + compereBean.getAnchorId());
            // Picasso shows jiazai_21 while the avatar loads into the circular image view.
            Picasso.get().load(compereBean.getAvatar()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
        }

    }

    @Override
    public void initData() throws IOException {
        initMagicIndicator2();
        /** 商品 */
        PersonageProductioCommodityFragment personageProductioCommodityFragment = new PersonageProductioCommodityFragment(ll_beuunderway,compereBean);
        fragmentList.add(personageProductioCommodityFragment);

        AnnualCardActivityVPAdapter annualCardActivityVPAdapter = new AnnualCardActivityVPAdapter(getSupportFragmentManager(), 0, fragmentList, mDataList);
        view_pager.setAdapter(annualCardActivityVPAdapter);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);

        et_introductory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty intro hides iv_et and clearing the text shows it again, so the icon
                // is visible only while the field is empty.
                if (editable.toString().length() > 0) {
                    iv_et.setVisibility(View.GONE);
                } else {
                    iv_et.setVisibility(View.VISIBLE);
                }

            }
        });


        app_barlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only State.COLLAPSED shows the title; EXPANDED and every intermediate state hide
                // it.
                if (state == State.EXPANDED) {
                    //展开状态
                    tv_title.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_title, View.GONE);
                    Log.e("status", "展开状态");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    Log.e("status", "折叠状态");
                    tv_title.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_title, View.VISIBLE);

                } else {
                    //中间状态
                    Log.e("status", "中间状态");
                    tv_title.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_title, View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
        }
    }

    /**
     * Maps a scroll offset to the title's alpha over a 180dp range: at or below 0 the title is
     * hidden and fully transparent, within the range it fades in, and beyond it the title is
     * opaque.
     */
    private void titleAnim(int offset) {
        if (offset <= 0) {
            tv_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_title, View.GONE);
            tv_title.setTextColor(Color.argb(0, 242, 242, 242));
        } else if (offset > 0 && offset <= CommonUtils.dip2px(mContext, 180f)) {
            // Fraction of the 180dp range covered; for example, if 180dp is 540 px, an offset of
            // 270 gives scale 0.5 and alpha (int)(255 * 0.5) = 127.
            float scale = (float) offset / CommonUtils.dip2px(mContext, 180f);
            tv_title.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_title, View.VISIBLE);
            tv_title.setTextColor(Color.argb((int) (255 * scale), 242, 242, 242));
        } else {
            tv_title.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_title, View.VISIBLE);
            tv_title.setTextColor(Color.argb(255, 242, 242, 242));
        }
    }

    private void initMagicIndicator2() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles evenly across the strip's width; the pivot sets where a
        // selected title is placed when the strip scrolls.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null-safe count, which is 1 with the current CHANNELS.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TalentSystemPagerTitleView titleView = new TalentSystemPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                titleView.setNormalColor(Color.parseColor("#333333"));
                titleView.setSelectedColor(Color.BLACK);
                titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                titleView.setTextSize(15f);
                titleView.setSelectedSize(15);
                // Each title captures its own final index, so tapping it moves the pager to that
                // page.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this,v);
                        view_pager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HomeLinePagerIndicator indicator = new HomeLinePagerIndicator(context, 100);
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setColors(Color.parseColor("#FFFFFF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the navigator to the pager so page scrolls and selections move the indicator and
        // the selected title.
        ViewPagerHelper.bind(magicIndicator, view_pager);
    }
}
