/*
 * Builds the shop home page: it wires the views, then fills them with goods, banners, navigation
 * shortcuts, notices and a special ad fetched over HTTP and parsed with Gson into beans held in
 * fields. Those fields are read again later by the click handlers, which route to activities using
 * the same row positions. Requests are chained: a banner response triggers the navigation and
 * special-ad requests, and a navigation response triggers the notice request. The host's
 * SmartRefreshLayout drives reloading: pull-to-refresh repeats the initial requests, and load-more
 * fetches the next goods page until the server total is reached. Scroll offsets are passed up to
 * the host listener.
 */
package com.lannofen.dongfnagjian.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.ActivityProjectActivity;
import com.lannofen.dongfnagjian.activity.CommodityDetailsActivity;
import com.lannofen.dongfnagjian.activity.DirectBroadcastingRoomActivity;
import com.lannofen.dongfnagjian.activity.DistributionCenterActivity;
import com.lannofen.dongfnagjian.activity.EasyRecipeActivity;
import com.lannofen.dongfnagjian.activity.ExpertGiftBagActivity;
import com.lannofen.dongfnagjian.activity.GetCouponActivity;
import com.lannofen.dongfnagjian.activity.GonglvActivity;
import com.lannofen.dongfnagjian.activity.InvitationActivity;
import com.lannofen.dongfnagjian.activity.PosterActivity;
import com.lannofen.dongfnagjian.activity.TraceToTheSourceActivity;
import com.lannofen.dongfnagjian.activity.WebViewActivity;
import com.lannofen.dongfnagjian.adapter.FragmentHomeAdapter;
import com.lannofen.dongfnagjian.adapter.HomeCommodityRVAdapter;
import com.lannofen.dongfnagjian.adapter.HomeExclusiveRVAdapter;
import com.lannofen.dongfnagjian.bean.ExclusiveBean;
import com.lannofen.dongfnagjian.bean.FragmentBanner;
import com.lannofen.dongfnagjian.bean.FragmentHomeBean;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.bean.HomeCommodityBean;
import com.lannofen.dongfnagjian.bean.MessageBean;
import com.lannofen.dongfnagjian.bean.NewsDetailBean;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.OnViewClickListener;
import com.lannofen.dongfnagjian.listener.ScrollviewYChangeListener;
import com.lannofen.dongfnagjian.utils.CommonUtils;
import com.lannofen.dongfnagjian.view.DefaultLoadMoreFooterView;
import com.lannofen.dongfnagjian.view.MyScrollView;
import com.lannofen.dongfnagjian.view.OnRecyclerviewItemClickListener;
import com.lannofen.dongfnagjian.view.ScrollTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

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
 * 描述：  首页 Fragment
 */
public class Fragment_Home_one extends BaseFragment implements OnBannerListener, OnRecyclerviewItemClickListener, View.OnClickListener {

    /**
     * Root view inflated once and returned again on later onCreateView calls, so a page that the
     * pager detaches and re-attaches keeps its existing hierarchy instead of inflating a new one.
     */
    private View view;
    /**
     * rv_home shows navigation shortcuts in a 5-column grid, rv_commodity shows goods in 2
     * staggered columns, and rv_exclusive shows new-user goods in 3 columns.
     */
    private RecyclerView rv_home, rv_commodity, rv_exclusive;
    private List<FragmentHomeBean> dataList;
    private List<HomeCommodityBean> commodityBeans;
    private HomeCommodityRVAdapter commodityAdapter;
    private HomeExclusiveRVAdapter exclusiveRVAdapter;
    private List<ExclusiveBean> exclusiveBeans = new ArrayList<>();
    private MyScrollView scrollView;
    /**
     * Goods response parsed most recently by either getNewUserGoods or postGoodsIndex; each
     * overwrites it, and the load-more stop check in postGoodsIndex reads its rows.
     */
    private FragmentHomeGoodsBean basebean;
    private Banner banner;
    /**
     * Image URLs rebuilt from bannerList on each setBanner call, kept in the same order as
     * bannerList data so a banner position maps back to its row.
     */
    private List<String> BannerList;
    private ImageView iv_bg;
    List<String> demographicsList = new ArrayList<>();
    /**
     * Three local drawable ids used as the page background behind the banner, chosen by banner
     * position modulo the list size.
     */
    private List<Integer> imagelist;
    private RelativeLayout rl_live;
    /**
     * Parsed adv/list and navigate/list responses: bannerList holds advType 2, special holds
     * advType 3. Each stays null until its request succeeds, and the click handlers index into its
     * data.
     */
    private FragmentBanner bannerList, navigateList, special;
    private ScrollTextView tv_headline;
    private LinearLayout lin_new_fuli;
    /**
     * Page number sent on the next load-more; set to 2 after a refresh and incremented after each
     * non-empty load-more page.
     */
    private int page = 1;
    /**
     * Page number sent on refresh; nothing in this class assigns it after initialisation, so
     * refresh always asks for page 1.
     */
    private int uppage = 1;
    private LinearLayout ll_default;
    /**
     * Latest notice list; the headline scroller and the flipper children are built from its data
     * in the same order, so their positions index straight into it.
     */
    private MessageBean messageBean;
    private ViewFlipper viewflipper;
    private ImageView iv_advertising;
    /**
     * Server-reported total of goods, taken only from responses that contain rows; postGoodsIndex
     * compares it with the adapter count to stop load-more.
     */
    private int total;
    private ViewPager view_pager;
    private MagicIndicator magicIndicator;
    private SmartRefreshLayout smart_refresh;
    private ScrollviewYChangeListener scrollviewYChangeListener;
    /**
     * Tab titles for the navigator built in initMagicIndicator2; mDataList is a fixed-size list
     * view over this array.
     */
    private static final String[] CHANNELS = new String[]{"首页", "农副产品", "健康食品", "营养保健", "美妆个护", "婴儿保健"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * Used when the fragment manager re-creates the page; the host objects are then looked up from
     * the parent fragment in onActivityCreated.
     */
    public Fragment_Home_one() {

    }

    /**
     * The refresh layout, pager and scroll listener belong to the host and are used without null
     * checks, so all three must be non-null. A page the fragment manager re-creates through the
     * no-arg constructor takes them from its parent Fragment_Home in onActivityCreated.
     */
    public Fragment_Home_one( ScrollviewYChangeListener scrollviewYChangeListener,ViewPager view_pager,SmartRefreshLayout smart_refresh) {
        this.scrollviewYChangeListener = scrollviewYChangeListener;
        this.view_pager = view_pager;
        this.smart_refresh = smart_refresh;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning an existing view that still has a parent would make the framework's addView
        // throw IllegalStateException, so it is first detached from the old parent.
        super.onCreateView(inflater, container, savedInstanceState);
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.home_fragment_01_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null smart_refresh marks the no-arg construction path. The parent fragment must
        // implement ScrollviewYChangeListener, or the cast throws ClassCastException, and its view
        // must already contain both ids.
        if (smart_refresh == null) {
            scrollviewYChangeListener = (ScrollviewYChangeListener) getParentFragment();
            view_pager = getParentFragment().getView().findViewById(R.id.view_pager);
            smart_refresh = getParentFragment().getView().findViewById(R.id.smart_refresh);
        }

        // Order matters: views are bound first, initListeners then uses them and creates the
        // lists, and only then does initData start requests whose callbacks write into those views
        // and lists.
        initViews(view);
        initListeners(view);
        initData(view);
    }


    private void initViews(View view) {
        rl_live = view.findViewById(R.id.rl_live);
        iv_bg = view.findViewById(R.id.iv_bg);
        rv_exclusive = view.findViewById(R.id.rv_exclusive);
        tv_headline = view.findViewById(R.id.tv_headline);
        ll_default = view.findViewById(R.id.ll_default);
        banner = view.findViewById(R.id.bannerDemo_banner);
        scrollView = view.findViewById(R.id.scrollView);
        rv_home = view.findViewById(R.id.rv_home);
        rv_commodity = view.findViewById(R.id.rv_commodity);
        magicIndicator = view.findViewById(R.id.indicatior);
        lin_new_fuli = view.findViewById(R.id.lin_new_fuli);
        viewflipper = view.findViewById(R.id.viewflipper);
        iv_advertising = view.findViewById(R.id.iv_advertising);

        tv_headline.setSelected(true);
        // A tapped headline position is used as an index into messageBean data to fetch that
        // notice's detail page.
        tv_headline.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void OnclickListener(int position) {
                getNewsDetail(messageBean.getData().get(position).getNoticeId());
            }
        });
        viewflipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until getNoticeNews has parsed a list; after that, the
                // displayed child index picks the notice whose title that child shows.
                if (messageBean == null) {
                    return;
                }
                getNewsDetail(messageBean.getData().get(viewflipper.getDisplayedChild()).getNoticeId());
            }
        });

    }

    private void initListeners(View view) {
        rl_live.setOnClickListener(this);
        iv_advertising.setOnClickListener(this);
        lin_new_fuli.setOnClickListener(this);
        // These lists are created here, so any code that fills them has to run after
        // initListeners.
        imagelist = new ArrayList<>();
        dataList = new ArrayList<>();
        commodityBeans = new ArrayList<>();
        // The order of these drawables fixes which background goes with each banner page: position
        // 0 gets banner_01, 1 gets main_back_top, 2 gets banner_03, and then the cycle repeats.
        imagelist.add(R.mipmap.banner_01);
        imagelist.add(R.mipmap.main_back_top);
        imagelist.add(R.mipmap.banner_03);

        exclusiveBeans.add(new ExclusiveBean());
        exclusiveBeans.add(new ExclusiveBean());
        exclusiveBeans.add(new ExclusiveBean());


        // Two-column manager created here and assigned to rv_commodity further down.
        StaggeredGridLayoutManager managerTwo = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_exclusive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "DIANJI");
            }
        });
        // 一排3个
        StaggeredGridLayoutManager managerThr = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_exclusive.setLayoutManager(managerThr);
        exclusiveRVAdapter = new HomeExclusiveRVAdapter();
        rv_exclusive.setAdapter(exclusiveRVAdapter);

        rv_commodity.setLayoutManager(managerTwo);
        commodityAdapter = new HomeCommodityRVAdapter(getActivity());
        // The footer view is handed to the adapter, which shows it below the goods rows.
        commodityAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(view.getContext()));
        rv_commodity.setAdapter(commodityAdapter);


        // Each scroll change passes the new vertical offset in pixels to the host's listener; the
        // host decides how to react.
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
                scrollviewYChangeListener.OnItemListener(y);
            }
        });


        // Pull-to-refresh reloads goods page 1, the banners, and the new-user goods.
        // getNavigateList is called here directly and is called again from the banner success
        // callback, so the navigation list is requested twice per refresh.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postGoodsIndex(true);
                postAdvertIndex();
                getNavigateList();
                getNewUserGoods();
            }
        });
        // Load-more requests the page held in page; postGoodsIndex may return without a request
        // once the total is reached.
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("GOODSINDEX", "加载");
                postGoodsIndex(false);
            }
        });
    }

    /**
     * Fades the title bar background from transparent to opaque over the first 35dp of scroll.
     * Example: if 35dp is 70 px, y = 35 gives scale 0.5 and alpha 127.5, which the cast truncates
     * to 127; any y beyond 70 px is fully opaque.
     */
    private void titleAnim(int y) {

        if (y <= 0) {   //设置标题的背景颜色
            ll_default.setBackgroundColor(Color.argb((int) 0, 242, 242, 242));
        } else if (y > 0 && y <= CommonUtils.dip2px(getContext(), 35)) {   //滑动距离小于等于35dp
            float scale = (float) y / CommonUtils.dip2px(getContext(), 35);
            float alpha = (255 * scale);
            ll_default.setBackgroundColor(Color.argb((int) alpha, 242, 242, 242));
        } else {
            ll_default.setBackgroundColor(Color.argb((int) 255, 242, 242, 242));
        }
    }


    /**
     * Initial load. The navigation grid, special ad and notices arrive through the banner callback
     * chain, not from here.
     */
    private void initData(View view) {
        postGoodsIndex(true);
        postAdvertIndex();
        getNewUserGoods();

    }


    /**
     * Precondition: bannerList is non-null with at least one row; the only caller checks this
     * before calling.
     */
    private void setBanner() { // 轮播图
        /**
         * 设置轮播图数据
         * */
        BannerList = new ArrayList<>();
        for (FragmentBanner.BannerBean bean : bannerList.getData()) {
            BannerList.add(bean.getAdvImg());
        }
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        // 设置轮播时间
        banner.setDelayTime(3000);
        // 是否自动播放
        banner.isAutoPlay(true);
        // 指示器的位置，包括居中，左右
        banner.setIndicatorGravity(6);
        //设置图片集合
        banner.setImages(BannerList)
                //设置轮播图点击事件
                .setOnBannerListener(this)
                .start();

        // Only onPageSelected does work; the other two callbacks are required by the interface.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //方法参数1:当前位置下标
            //方法参数2:偏移百分比
            //方式参数3:偏移像素

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             *  此方法是在状态改变的时候调用
             *  其中state这个参数有三种状态（0，1，2）。
             *  state ==1的时刻表示 正在滑动。
             *  state ==2的时刻表示 滑动完毕了。
             *  state ==0的时刻表示 什么都没做。
             *
             * */
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the index inside the three local images when there are more
                // slides. Example: position 4 gives 4 % 3 = 1, so main_back_top is shown.
                Picasso.get().load(imagelist.get(position % imagelist.size())).placeholder(R.mipmap.jiazai_21).into(iv_bg);
            }
        });
    }

    // 首页Banner点击事件
    @Override
    public void OnBannerClick(int position) {
        // With linkType "1", linkurl is a goods id passed to the details page, except one fixed
        // value that opens the recipe page instead; an empty linkurl does nothing. Any other
        // linkType opens linkurl in the web view.
        if (bannerList.getData().get(position).getLinkType().equals("1")) {
            if (!TextUtils.isEmpty(bannerList.getData().get(position).getLinkurl())) {
                if (bannerList.getData().get(position).getLinkurl().equals("100000")) {
                    startActivity(new Intent(getContext(), EasyRecipeActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), CommodityDetailsActivity.class);
                    intent.putExtra("goods_id", bannerList.getData().get(position).getLinkurl());
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(new Intent(mActivity, WebViewActivity.class));
            intent.putExtra("url",bannerList.getData().get(position).getLinkurl());
            startActivity(intent);
        }
    }




    // 自定义轮播图图片加载器
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each image to the banner bounds and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The cast holds because setBanner passes setImages a List<String>.
            Picasso.get().load(((String) path)).placeholder(R.mipmap.jiazai_21).into(imageView);
        }
    }

    // recyclerView 点击 事件
    @Override
    public void setItemClickListener(int itemPosition) {
        // Routes a navigation tap by the row's title text. The first title listed starts its
        // activity directly; the others set a class on the shared intent, and a title that matches
        // none leaves it without a component.
        Intent intent = new Intent();
        String navigTitle = navigateList.getData().get(itemPosition).getNavigTitle();
        if (navigTitle.equals("达人攻略")) {
            startActivity(new Intent(getContext(), GonglvActivity.class));
        } else {
            if (navigTitle.equals("达人礼包")) {
                intent.setClass(getContext(), ExpertGiftBagActivity.class);
            } else if (navigTitle.equals("轻式课堂")) {
                intent.setClass(getContext(), TraceToTheSourceActivity.class);
            } else if (navigTitle.equals("轻式厨房")) {
                intent.setClass(getContext(), EasyRecipeActivity.class);
            } else if (navigTitle.equals("直播秒杀")) {
                intent.setClass(getContext(), DirectBroadcastingRoomActivity.class);
            } else if (navigTitle.equals("领劵中心")) {
                intent.setClass(getContext(), GetCouponActivity.class);
            } else if (navigTitle.equals("邀请好友")) {
                intent.setClass(getContext(), PosterActivity.class);
            } else if (navigTitle.equals("每日收益")) {
                intent.setClass(getContext(), DistributionCenterActivity.class);
            } else if (navigTitle.equals("邀你入群")) {
                intent.setClass(getContext(), InvitationActivity.class);
            } else if (navigTitle.equals("活动中心")) {
                intent.setClass(getContext(), ActivityProjectActivity.class);
            }
            // A null component means no title matched, so nothing is started.
            if (intent.getComponent() != null) {
                startActivity(intent);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches taps on the three views registered in initListeners.
        switch (v.getId()) {
            case R.id.rl_live:
                startActivity(new Intent(getContext(), DirectBroadcastingRoomActivity.class));
                break;
            case R.id.lin_new_fuli:
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityProjectActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_advertising:
                // 广告数据尚未加载或为空
                if (special == null || special.getData() == null || special.getData().isEmpty()) {
                    break;
                }
                // A non-empty linkType other than "-1" opens the goods details page with linkurl
                // as the goods id, and "-1" does nothing. An empty linkType opens linkurl in the
                // web view.
                if (special.getData()!=null && !TextUtils.isEmpty(special.getData().get(0).getLinkType())) {
                    if (!special.getData().get(0).getLinkType().equals("-1")) {
                        Intent intent2 = new Intent(getContext(), CommodityDetailsActivity.class);
                        intent2.putExtra("goods_id", special.getData().get(0).getLinkurl());
                        startActivity(intent2);
                    }
                }else {
                    Intent intent1 = new Intent(new Intent(mActivity, WebViewActivity.class));
                    intent1.putExtra("url",special.getData().get(0).getLinkurl());
                    startActivity(intent1);
                }

                break;
        }
    }

    /**
     * 获取新用户专享
     */
    public void getNewUserGoods() {
        // Requests one page of 3 rows with recommendType 2 from the same endpoint as the main
        // goods list; the rows fill rv_exclusive.
        RequestParams params = new RequestParams();
        params.put("pageSize", "3");
        params.put("recommendType", "2");
        params.put("pageNum", "1");
        Http.getTemp("http://shop-api.example/api/v1/goods/list", params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                // A body of exactly "1" is treated as no data and skipped. Each success replaces
                // the rows, as the adapter's addAll clears them first.
                if (!string.equals("1")) {
                    // Assigns the shared basebean, so this response can replace the one
                    // postGoodsIndex last parsed.
                    basebean = new Gson().fromJson(string, new TypeToken<FragmentHomeGoodsBean>() {
                    }.getType());
                    exclusiveRVAdapter.addAll(basebean.getRows());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);


            }
        });
    }


    /**
     * 获取商品信息
     */

    public void postGoodsIndex(final boolean isRefresh) {
        // Main goods list: 10 rows per page with recommendType 1. A refresh sends uppage and turns
        // load-more back on, in case an earlier response switched it off.
        RequestParams paramsData = new RequestParams();
        paramsData.put("pageSize", "10");
        paramsData.put("recommendType", "1");
        if (!isRefresh) {
            paramsData.put("pageNum", "" + page);
        } else {
            paramsData.put("pageNum", "" + uppage);
            smart_refresh.setEnableLoadMore(true);
        }

        // Load-more stops without a request only when a total is known, the last parsed response
        // had rows, and the adapter count equals the total. Example: with a total of 25, pages of
        // 10, 10 and 5 bring the count to 25, so the next load-more only closes the footer and
        // disables itself.
        if (!isRefresh && total > 0 && (basebean!=null && basebean.getRows().size() > 0) && total == commodityAdapter.getItemCount()) {
            smart_refresh.finishLoadMore();
            smart_refresh.setEnableLoadMore(false);
            return;
        }


        Http.getTemp("http://shop-api.example/api/v1/goods/list", paramsData, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                if (!string.equals("1")) {
                    basebean = new Gson().fromJson(string, new TypeToken<FragmentHomeGoodsBean>() {
                    }.getType());
                    //商品列表数据
                    if (basebean != null && basebean.getRows() != null && basebean.getRows().size() > 0) {
                        // The total and the paging change only when the page has rows; an empty
                        // page leaves both as they were.
                        total = basebean.getTotal();
                        if (isRefresh) {
                            // A refresh fetched page 1, so the next load-more asks for page 2.
                            page = 2;
                            commodityAdapter.replaceAll(basebean.getRows());
                        } else {
                            page++;
                            // Load-more appends the rows, and page then points at the following
                            // page.
                            commodityAdapter.addAll(basebean.getRows(), true);
                        }
                    }
                    // With a total of at least 15 and rows in this page, auto load-more is switched
                    // on and the next page is fetched at once. Otherwise load-more is disabled. For
                    // example, a total of 12 with pageSize 10 never requests page 2.
                    if (total >= 15 && basebean != null && basebean.getRows() != null && basebean.getRows().size() > 0) {
                        smart_refresh.setEnableAutoLoadMore(true);
                        smart_refresh.autoLoadMore();
                        smart_refresh.setEnableLoadMore(true);
                    } else {

                        smart_refresh.finishLoadMore();
                        smart_refresh.setEnableLoadMore(false);
                    }
                    //结束刷新或加载
                    if (isRefresh) {
                        smart_refresh.finishRefresh();
                    } else {
                        smart_refresh.finishLoadMore();
                    }

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On failure both indicators are closed and page is left unchanged, so the next
                // load-more asks for the same page again.
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadMore();
            }
        });
    }


    /**
     * 获取首页banner布局位置信息
     */
    public void postAdvertIndex() {
        // Fetches banner slides (advType 2). Only a successful response goes on to request the
        // navigation list and the special ad; on failure neither of them runs.
        RequestParams params = new RequestParams();
        params.put("advType", 2);
        Http.getTemp("http://shop-api.example/api/v1/adv/list", params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);

                bannerList = new Gson().fromJson(string, new TypeToken<FragmentBanner>() {
                }.getType());
                // Slides are set up only when there is at least one row; otherwise the banner
                // keeps whatever it showed before.
                if (bannerList != null && bannerList.getData().size() > 0) {
                    setBanner();
                }
                // The banner response must arrive before these run, because getNavigateList builds
                // its grid only when bannerList has rows.
                getNavigateList();
                getSpecial();
                // The indicators close after a 500 ms delay instead of at once.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }
    /**
     * 特定的位置
     */
    public void getSpecial() {
        // Fetches the special ad (advType 3). Only the first row is used: its image goes into
        // iv_advertising, and the click handler reads its link.
        RequestParams params = new RequestParams();
        params.put("advType", 3);
        Http.getTemp("http://shop-api.example/api/v1/adv/list", params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);

                special = new Gson().fromJson(string, new TypeToken<FragmentBanner>() {
                }.getType());
                // The indicators are closed here only when the ad has rows.
                if (special != null && special.getData() != null && special.getData().size() > 0) {
                    Picasso.get().load(special.getData().get(0).getAdvImg()).placeholder(R.mipmap.jiazai_21).into(iv_advertising);
                    smart_refresh.finishRefresh(500);
                    smart_refresh.finishLoadMore(500);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }

        });
    }

    // 获取快捷操作
    public void getNavigateList() {
        // Fetches the navigation shortcuts and then requests the notices. The grid is rebuilt only
        // when bannerList has rows, so without banner data the shortcuts are not shown.
        RequestParams params = new RequestParams();
        params.put("androidApp", 1);
        Http.getTemp("http://shop-api.example/api/v1/navigate/list", params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);

                navigateList = new Gson().fromJson(string, new TypeToken<FragmentBanner>() {
                }.getType());
                getNoticeNews();
                if (bannerList != null && bannerList.getData().size() > 0) {

                    // Five shortcuts per row.
                    GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
                    rv_home.setLayoutManager(manager);
                    // This fragment is passed as the item click listener, so taps on the grid
                    // reach setItemClickListener with the row position.
                    FragmentHomeAdapter adapter2 = new FragmentHomeAdapter(getActivity(), navigateList.getData(), appPreferences, Fragment_Home_one.this);
                    rv_home.setAdapter(adapter2);

                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    //设置消息通知
    public void getNoticeNews() {
        // Fetches the notice list with no parameters and shows it in both the headline scroller
        // and the flipper.
        Http.getTemp("http://shop-api.example/api/v1/news/list", new RequestParams(), new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                messageBean = new Gson().fromJson(string, new TypeToken<MessageBean>() {
                }.getType());
                if (messageBean.getData().size() > 0) {
                    tv_headline.setList(messageBean.getData());
                    tv_headline.startScroll();

                    // Old children are cleared first, so a refresh does not append a second copy
                    // of the titles.
                    viewflipper.removeAllViews();
                    for (int i = 0; i < messageBean.getData().size(); i++) {
                        // Child i shows the title of notice i; the flipper click handler depends
                        // on this matching order.
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.customer_viewflipper_item, null);
                        TextView textView = view.findViewById(R.id.tv_notice_item_time);
                        textView.setText(messageBean.getData().get(i).getNoticeTitle());
                        viewflipper.addView(view);
                    }

                }


            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    /**
     * Fetches one notice by id and opens its content in the web view. The content goes in the
     * "url" extra, "type" is set to "4", and the title is passed along; if the response has no
     * data, nothing opens.
     */
    public void getNewsDetail(String id) {
        RequestParams params = new RequestParams();
        params.put("noticeId", id);
        Http.getTemp(Http.NEWSDETAIL, params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                NewsDetailBean detailBean = new Gson().fromJson(string, new TypeToken<NewsDetailBean>() {
                }.getType());
                if (detailBean.getData() != null) {
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("url", detailBean.getData().getContent());
                    intent.putExtra("type", "4");
                    intent.putExtra("title", detailBean.getData().getNoticeTitle());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        }, 5000, 5000);
    }

    /**
     * Builds the tab strip from mDataList. Tapping a title switches view_pager to that page, and
     * ViewPagerHelper.bind keeps the indicator in step with pager scrolling, so view_pager must be
     * non-null first.
     */
    private void initMagicIndicator2() {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields no tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                //设置正常和选中颜色
                simplePagerTitleView.setNormalColor(Color.parseColor("#c8e6c9"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setTextSize(12);
                //点击切换ViewPager里面的Fragment页面
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final, so each title switches to its own page.
                        view_pager.setCurrentItem(index);
                    }
                });
                //返回布局
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator line sits 3dp above the bottom edge.
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 3));//设置线距离底部的距离
                linePagerIndicator.setColors(Color.parseColor("#ffffff"));
                return linePagerIndicator;
            }
        });

        //添加到指示器获得你想要的效果
        magicIndicator.setNavigator(commonNavigator);
        // Binding comes after setNavigator so the indicator already has its titles when pager
        // events arrive.
        ViewPagerHelper.bind(magicIndicator, view_pager);
    }
}
