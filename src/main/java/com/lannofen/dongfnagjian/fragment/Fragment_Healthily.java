/*
 * Builds a two-tab screen whose ViewPager holds two AllFragment pages titled 精选 and 全部; the tab
 * underline and text colors follow both page selection and tab clicks. The root view is cached in
 * a field, so views, pages and the random-video request are set up only on the first onCreateView.
 * That request sends the stored telephone number and saves any reply other than "1" under
 * RANDVIDEO in the preferences. Tapping the image opens a ConfirmPopWindow beneath it.
 */
package com.lannofen.dongfnagjian.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.fragment.adapter.AnnualCardActivityVPAdapter;
import com.lannofen.dongfnagjian.fragment.healthily.AllFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.view.ConfirmPopWindow;
import com.lannofen.dongfnagjian.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Healthily extends BaseFragment implements View.OnClickListener {
    /**
     * Cached root; a later onCreateView returns it without inflating or adding pages again.
     */
    private View view;
    private LinearLayout ll_jingxuan;
    private LinearLayout ll_all;
    private ImageView iv_healthily;
    private View v_jingxuan;
    private View v_all;
    private TextView tv_jingxuan;
    private TextView tv_all;
    private NoScrollViewPager view_pager;
    /**
     * Page order must match the title list built in initViews: index 0 is 精选, index 1 is 全部.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run first: it creates appPreferences, which getRandVideo reads through initViews
        // and initData.
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_healthily_layout, container, false);
            initViews(view);
            initListeners();
        }
        return view;
    }

    private void initViews(View view1) {
        initData(view1);
        List<String> list = new ArrayList<>();
        list.add("精选");
        list.add("全部");
        ll_jingxuan = (LinearLayout) view1.findViewById(R.id.ll_jingxuan);
        tv_all = (TextView) view1.findViewById(R.id.tv_all);
        tv_jingxuan = (TextView) view1.findViewById(R.id.tv_jingxuan);
        v_jingxuan = (View) view1.findViewById(R.id.v_jingxuan);
        v_all = (View) view1.findViewById(R.id.v_all);
        tv_jingxuan = (TextView) view1.findViewById(R.id.tv_jingxuan);
        ll_all = (LinearLayout) view1.findViewById(R.id.ll_all);
        iv_healthily = (ImageView) view1.findViewById(R.id.iv_healthily);
        iv_healthily.setVisibility(View.VISIBLE);
        // The first page gets 1 and the second gets 0; a reorder must keep each int paired with
        // its title.
        fragmentList.add(new AllFragment(getContext(),1));
        fragmentList.add(new AllFragment(getContext(),0));
        view_pager = (NoScrollViewPager) view1.findViewById(R.id.view_pager);
        // The child fragment manager nests the pages in this fragment, and the adapter receives
        // the titles together with the pages.
        view_pager.setAdapter(new AnnualCardActivityVPAdapter(getChildFragmentManager(), 0, fragmentList, list));
        // The page listener is added only after this, so the initial underline and colors come
        // from the layout itself.
        view_pager.setCurrentItem(0);
    }

    private void initListeners() {
        iv_healthily.setOnClickListener(this);
        ll_jingxuan.setOnClickListener(this);
        ll_all.setOnClickListener(this);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 underlines 精选 and darkens its text; any other page does the same for 全部.
                // INVISIBLE keeps the underline's space, so the tabs do not shift.
                if (position == 0) {
                    v_jingxuan.setVisibility(View.VISIBLE);
                    // Each setVisibility call is mirrored to VdsAgent with the same value.
                    VdsAgent.onSetViewVisibility(v_jingxuan, View.VISIBLE);
                    v_all.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(v_all, View.INVISIBLE);
                    tv_jingxuan.setTextColor(Color.parseColor("#000000"));
                    tv_all.setTextColor(Color.parseColor("#999999"));
                } else {
                    v_jingxuan.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(v_jingxuan, View.INVISIBLE);
                    v_all.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(v_all, View.VISIBLE);
                    tv_jingxuan.setTextColor(Color.parseColor("#999999"));
                    tv_all.setTextColor(Color.parseColor("#000000"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData(View view1) {
        getRandVideo();
    }

    @Override
    public void onClick(View v) {
        // The click is reported to VdsAgent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_healthily:
                // Opens the pop-up anchored to the bottom of the tapped image.
                ConfirmPopWindow popWindow = new ConfirmPopWindow(getContext(),"","");
                popWindow.showAtBottom(iv_healthily);
                break;
            case R.id.ll_jingxuan:
                //销毁视频
                Jzvd.releaseAllVideos();
                // setCurrentItem fires onPageSelected only when the page changes, so the styling
                // below still applies when the current tab is tapped.
                view_pager.setCurrentItem(0);
                v_jingxuan.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(v_jingxuan, View.VISIBLE);
                v_all.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(v_all, View.INVISIBLE);
                tv_jingxuan.setTextColor(Color.parseColor("#000000"));
                tv_all.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.ll_all:
                //销毁视频
                Jzvd.releaseAllVideos();
                view_pager.setCurrentItem(1);
                v_jingxuan.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(v_jingxuan, View.INVISIBLE);
                v_all.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(v_all, View.VISIBLE);
                tv_jingxuan.setTextColor(Color.parseColor("#999999"));
                tv_all.setTextColor(Color.parseColor("#000000"));
                break;

        }
    }

    /**
     * 健康/随机获取一条推荐视频
     */
    public void getRandVideo() {
        // Sends the stored telephone number, or an empty string when none is saved.
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("telephone",""));

        Http.getTemp(Http.RANDVIDEO, params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A reply of "1" keeps whatever RANDVIDEO value was stored earlier; any other text
                // replaces it.
                if (!s.equals("1")){
                    appPreferences.put("RANDVIDEO",s);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

}
