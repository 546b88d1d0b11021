/*
 * Shows the home screen: a tab strip and ViewPager with one page per goods category, under a title
 * bar whose background fades in as content scrolls. onActivityCreated starts the category request,
 * then looks up views and attaches listeners. On a code-200 reply the category list gets a local
 * 首页 entry at index 0, and initData builds the tabs and pages from it. The first page is a
 * Fragment_Home_one built with this fragment, the pager and the refresh layout; the rest are
 * HomeFragmentPagerItem pages keyed by category id. Scroll offsets arrive through OnItemListener
 * and drive titleAnim.
 */
package com.lannofen.dongfnagjian.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CommodityClassifyActivity;
import com.lannofen.dongfnagjian.activity.MessageActivity;
import com.lannofen.dongfnagjian.activity.SearchActivity;
import com.lannofen.dongfnagjian.bean.GoodsTypeBeans;
import com.lannofen.dongfnagjian.fragment.adapter.AnnualCardActivityVPAdapter1;
import com.lannofen.dongfnagjian.fragment.home.Fragment_Home_one;
import com.lannofen.dongfnagjian.fragment.home.HomeFragmentPagerItem;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.ScrollviewYChangeListener;
import com.lannofen.dongfnagjian.utils.CommonUtils;
import com.lannofen.dongfnagjian.utils.Utils;
import com.lannofen.dongfnagjian.view.HomeLinePagerIndicator;
import com.lannofen.dongfnagjian.view.HomeSimplePagerTitleView;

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

public class Fragment_Home extends BaseFragment implements View.OnClickListener, ScrollviewYChangeListener {
    /**
     * Cached root, inflated once and reused by later onCreateView calls.
     */
    private View view;
    private ViewPager view_pager;
    private TextView tv_subtotal;
    private RelativeLayout rl_search;
    private ImageView iv_message;
    private LinearLayout ll_indicator;
    private MagicIndicator magicIndicator;
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Filled by initData in the same order as dataDTOS, so page i and tab i refer to one category.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private SmartRefreshLayout smart_refresh;
    /**
     * Title bar whose background alpha titleAnim sets from the scroll offset.
     */
    private RelativeLayout fragment_include;
    private AnnualCardActivityVPAdapter1 adapter;
    /**
     * Starts empty and is replaced by the reply's list; the tab strip, the pages and the adapter
     * all read this one list.
     */
    private List<GoodsTypeBeans.DataDTO> dataDTOS = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_layout, container, false);
        }
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is started before initViews, but initData, which runs from its reply, needs
        // view_pager, magicIndicator and smart_refresh set by initViews.
        getGoodsType();
        initViews(view);
        initListeners(view);
    }

    /**
     * Fades the title bar from transparent to opaque over the first 55dp of scroll. If dip2px(55)
     * is 110 px, Y = 55 gives scale 0.5 and alpha 127 after the int cast. Y <= 0 gives 0 and Y
     * above 110 gives 255. The RGB part stays 246, 1, 45.
     */
    private void titleAnim(int Y) {
        if (Y <= 0) {
            fragment_include.setBackgroundColor(Color.argb((int) 0, 246, 1, 45));
        } else if (Y > 0 && Y <= CommonUtils.dip2px(getContext(), 55)) {
            // The float cast keeps the division fractional; integer division would give 0 for
            // every Y below the threshold.
            float scale = (float) Y / CommonUtils.dip2px(getContext(), 55);
            float alpha = (255 * scale);
            fragment_include.setBackgroundColor(Color.argb((int) alpha, 246, 1, 45));
        } else {
            fragment_include.setBackgroundColor(Color.argb((int) 255, 246, 1, 45));
        }
    }


    private void initViews(View view) {
        smart_refresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        // Both start enabled, but the first page-selected event turns load-more off on every page.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableRefresh(true);
        ll_indicator = (LinearLayout) view.findViewById(R.id.ll_indicator);
        tv_subtotal = (TextView) view.findViewById(R.id.tv_subtotal);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        iv_message = (ImageView) view.findViewById(R.id.iv_message);
        fragment_include = (RelativeLayout) view.findViewById(R.id.fragment_include);
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.indicatior);
    }

    private void initListeners(View view) {
        rl_search.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        tv_subtotal.setOnClickListener(this);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first page allows pull-to-refresh; load-more and auto load-more stay
                // off on all pages.
                if (position == 0) {
                    smart_refresh.setEnableLoadMore(false);
                    smart_refresh.setEnableRefresh(true);
                    smart_refresh.setEnableAutoLoadMore(false);
                } else {
                    smart_refresh.setEnableLoadMore(false);
                    smart_refresh.setEnableRefresh(false);
                    smart_refresh.setEnableAutoLoadMore(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void initData(View view1) {
        // The navigator adapter reads dataDTOS, which by now holds the reply list with 首页 first.
        initMagicIndicator2();

        for (int i = 0; i < dataDTOS.size(); i++) {
            // Index 0 is the local 首页 entry, so it gets the home page rather than a category page
            // built from cateId 0.
            if (i == 0) {
                Fragment_Home_one fragment_home_one = new Fragment_Home_one(this, view_pager, smart_refresh);
                fragmentList.add(fragment_home_one);
            } else {
                HomeFragmentPagerItem homeFragmentPagerItem = new HomeFragmentPagerItem(dataDTOS.get(i).getCateId());
                fragmentList.add(homeFragmentPagerItem);
            }
        }
        // The limit equals the page count, so every page stays created once loaded; for 6 entries
        // the pager keeps all 6.
        view_pager.setOffscreenPageLimit(dataDTOS.size()); //预加载所有;
        adapter = new AnnualCardActivityVPAdapter1(getChildFragmentManager(), 1, fragmentList, dataDTOS);
        view_pager.setAdapter(adapter);

        Utils.checkPermission(getActivity());
    }


    /**
     * 获取商品类型
     */
    private void getGoodsType() {
        RequestParams params = new RequestParams();
        Http.getTemp(Http.GOODSTYPE, params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                GoodsTypeBeans goodsTypeBeans = new Gson().fromJson(s, new TypeToken<GoodsTypeBeans>() {
                }.getType());
                // Other codes or missing data build no pages and leave the pager without an
                // adapter, as does a reply that comes after the fragment has left its activity.
                if (goodsTypeBeans.getCode() == 200 && goodsTypeBeans.getData() != null && isAdded()) {
                    // A synthetic first entry: name 首页, id 0, empty icon. A reply with 5
                    // categories thus gives 6 tabs and 6 pages.
                    GoodsTypeBeans.DataDTO dataDTO = new GoodsTypeBeans.DataDTO();
                    dataDTO.setCateName("首页");
                    dataDTO.setCateId(0);
                    dataDTO.setIcon("");
                    // Gson builds a List field as an ArrayList, so inserting at index 0 works on
                    // the reply's own list.
                    dataDTOS = goodsTypeBeans.getData();
                    dataDTOS.add(0, dataDTO);

                    // Builds the tabs and pages into the cached root view.
                    initData(view);
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_subtotal:
                //商品分类
                startActivity(new Intent(getContext(), CommodityClassifyActivity.class));
                break;
            case R.id.rl_search:
                //搜索
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.iv_message:
                //消息
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
        }
    }

    private void initMagicIndicator2() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guarded against null, though dataDTOS starts as an empty list and is only
                // replaced by a non-null reply list.
                return dataDTOS == null ? 0 : dataDTOS.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeSimplePagerTitleView simplePagerTitleView = new HomeSimplePagerTitleView(context);
                // Tab text is the category name, so tab 0 reads 首页.
                simplePagerTitleView.setText(dataDTOS.get(index).getCateName());
                // Normal and selected colors are both white and both text sizes are 15, so these
                // settings give the selected tab no distinct color or size.
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setSelectedSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Tapping a tab moves the pager to the same index, since tabs and pages
                        // share dataDTOS order.
                        view_pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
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
        // Binding makes pager scrolls and page changes move the tab strip and its indicator.
        ViewPagerHelper.bind(magicIndicator, view_pager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnItemListener(int top) {
        //ScrollView 滚动监听回调
        titleAnim(top);
    }

    /**
     * Static, so it is set before the instance field mDataList that reads it, even though it is
     * declared later.
     */
    private static final String[] CHANNELS = new String[]{"首页", "农副产品", "健康食品", "营养保健", "美妆个护", "婴儿保健"};

}
