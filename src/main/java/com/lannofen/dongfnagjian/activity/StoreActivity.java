/*
 * Shows a store screen with a banner over a two-column staggered product grid, plus back and
 * search actions. initViews finds views and configures the refresh layout, initData fills the grid
 * with placeholder beans and starts the banner, and initListeners wires clicks and the refresh
 * callbacks.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.StoreActivityAdapter;
import com.lannofen.dongfnagjian.bean.StroeBean;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.StaggeredSpaceItemDecorationBottom;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 轻式生活旗舰店
 */
public class StoreActivity extends BaseActivity implements OnBannerListener {
    private TextView tv_title;
    private RecyclerView recyclerView;
    private LinearLayout ll_return;
    private SmartRefreshLayout smart_refresh;

    private List<StroeBean> stroeBeans;
    private RelativeLayout store_search;
    private Banner banner;
    private List<Integer> imageList;
    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_layout);
    }

    @Override
    public void initViews() {
        banner = (Banner) findViewById(R.id.bannerDemo_banner);
        store_search = findViewById(R.id.store_search);
        ll_return = findViewById(R.id.ll_return);
        tv_title =  findViewById(R.id.tv_title);
        tv_title.setText("轻式生活旗舰店");

        recyclerView = findViewById(R.id.recyclerView);
        smart_refresh = findViewById(R.id.smart_refresh);
        // Pull-to-refresh is off and load-more is on, but only on a pull, because auto load-more
        // is disabled.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableRefresh(false);
        smart_refresh.setEnableAutoLoadMore(false);

    }

    @Override
    public void initData() throws IOException {

        // Five default-constructed beans, so the grid shows five items before any real data.
        stroeBeans = new ArrayList<>();
        stroeBeans.add(new StroeBean());
        stroeBeans.add(new StroeBean());
        stroeBeans.add(new StroeBean());
        stroeBeans.add(new StroeBean());
        stroeBeans.add(new StroeBean());
        imageList = new ArrayList<>();

        StaggeredSpaceItemDecorationBottom itemDecorationBottom =new StaggeredSpaceItemDecorationBottom(0,  DeviceUtils.dpToPixel(mContext,5));
        // Vertical scrolling is turned off in the layout manager and nested scrolling below, so
        // the grid does not scroll by itself and scrolling is left to whatever contains it.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(itemDecorationBottom);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter gets the same list instance and the app preferences from the base class.
        StoreActivityAdapter recyclerviewAdapter = new StoreActivityAdapter(mContext,stroeBeans,appPreferences);
        recyclerView.setAdapter(recyclerviewAdapter);
        setBanner();


    }

    @Override
    public void initListeners() {
        store_search.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both callbacks only close their indicator after 500 ms; stroeBeans is left
                // unchanged.
                smart_refresh.finishRefresh(500);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smart_refresh.finishLoadMore(500);
            }
        });
    }
    private void setBanner() {
        // A new empty list, so the banner starts with no images.
        imageList = new ArrayList<>();
        //设置Banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置轮播时间
        banner.setDelayTime(3000);
        // Slides advance every 3000 ms while auto-play is on.
        banner.isAutoPlay(true);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        banner.setImages(imageList)
                .setOnBannerListener(this)
                .start();
    }
    @Override
    public void OnBannerClick(int position) {
        // position is zero-based, so the first slide (0) is reported as 第1张.
        ToastUtils.shortToast(mContext, "你点了第" + (position + 1) + "张轮播图");
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // ll_return closes this screen; store_search opens SearchActivity on top of it.
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.store_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
        }

    }
    //自定义的图片加载器
    private class MyLoader extends ImageLoader {
        /**
         * Each banner entry must be an Integer drawable id, or the cast throws ClassCastException;
         * Glide is given the application context, so loads follow the application lifecycle rather
         * than this activity's.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            Glide.with(context.getApplicationContext())
                    .load((Integer) path)
                    .into(imageView);
        }
    }

}
