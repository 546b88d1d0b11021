/*
 * Shows goods for the category named by the "name" intent extra, using six placeholder entries.
 * They can appear as a two-column staggered grid or a single-column list. Tapping rl_classify
 * swaps the layout manager, adapter, spacing decoration and icon, with isGrid tracking the current
 * mode. The rl_zonghe and rl_sales tabs only recolour their labels. Pull-to-refresh and load-more
 * just end their animations after 500 ms without fetching anything.
 */
package com.lannofen.dongfnagjian.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.GoodsCategoryRVAdapter;
import com.lannofen.dongfnagjian.adapter.GoodsCategory_Vertical_RVAdapter;
import com.lannofen.dongfnagjian.bean.GoodsCategoryBean;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.view.StaggeredSpaceItemDecorationBottom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryActivity extends BaseActivity {

    private LinearLayout ll_return;
    private RelativeLayout rl_zonghe;
    private RelativeLayout rl_sales;

    private TextView tv_title;
    private TextView tv_zonghe;
    private ImageView zonghe_top;
    private ImageView zonghe_bottom;
    private TextView tv_sales;
    private ImageView sales_top;
    private ImageView sales_bottom;
    private RelativeLayout rl_classify;
    private ImageView iv_classify;

    private RecyclerView rv_commodity;
    private RefreshLayout smart_refresh;
    private StaggeredSpaceItemDecorationBottom spaceItemDecoration;
    private String typeName;
    private GoodsCategoryRVAdapter goodsCategoryRVAdapter;
    private StaggeredGridLayoutManager staggeredManager;
    private List<GoodsCategoryBean> beanList;
    private StaggeredGridLayoutManager linearLayoutManager;
    private GoodsCategory_Vertical_RVAdapter vertical_rvAdapter;
    /**
     * False while the two-column grid is on screen and true while the single-column list is; each
     * rl_classify tap flips it after swapping the layout.
     */
    private boolean isGrid = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.goods_category_activity_layout);
    }

    @Override
    public void initViews() {
        typeName = getIntent().getStringExtra("name");
        ll_return =  findViewById(R.id.ll_return);
        tv_title =  findViewById(R.id.tv_title);
        tv_title.setText(typeName);
        rl_zonghe = findViewById(R.id.rl_zonghe);
        tv_zonghe = findViewById(R.id.tv_zonghe);
        zonghe_top =  findViewById(R.id.zonghe_top);
        zonghe_bottom = findViewById(R.id.zonghe_bottom);
        rl_sales =  findViewById(R.id.rl_sales);
        tv_sales =  findViewById(R.id.tv_sales);
        sales_top =  findViewById(R.id.sales_top);
        sales_bottom =  findViewById(R.id.sales_bottom);
        rl_classify =  findViewById(R.id.rl_classify);
        iv_classify =  findViewById(R.id.iv_classify);
        rv_commodity =  findViewById(R.id.rv_commodity);
        smart_refresh =  findViewById(R.id.smart_refresh);
        // Pull-up loading is allowed but not started automatically at the end of the list, so it
        // begins only from a user gesture.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(false);
    }

    @Override
    public void initListeners() {
        rl_zonghe.setOnClickListener(this);
        rl_sales.setOnClickListener(this);
        rl_classify.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only ends the refresh animation after a 500 ms delay; no data is reloaded, and
                // load-more below does the same.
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

    @Override
    public void initData() throws IOException {
        // Six references to one empty GoodsCategoryBean, so every row binds the same object and a
        // change to it shows in all six.
        beanList = new ArrayList<>();
        GoodsCategoryBean goodsCategoryBean = new GoodsCategoryBean();
        beanList.add(goodsCategoryBean);
        beanList.add(goodsCategoryBean);
        beanList.add(goodsCategoryBean);
        beanList.add(goodsCategoryBean);
        beanList.add(goodsCategoryBean);
        beanList.add(goodsCategoryBean);
        // The 5 dp spacing is converted to pixels for the device density; this single decoration
        // instance is added and removed as the layout toggles.
        spaceItemDecoration = new StaggeredSpaceItemDecorationBottom(0, DeviceUtils.dpToPixel(mContext, 5));
        staggeredManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // A one-span StaggeredGridLayoutManager lays items out as one vertical column for list
        // mode.
        linearLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        iv_classify.setImageResource(R.mipmap.iconfl);

        rv_commodity.setNestedScrollingEnabled(false);
        rv_commodity.addItemDecoration(spaceItemDecoration);
        rv_commodity.setLayoutManager(staggeredManager);
        goodsCategoryRVAdapter = new GoodsCategoryRVAdapter(mActivity, beanList, appPreferences);
        rv_commodity.setAdapter(goodsCategoryRVAdapter);

        // Built now over the same beanList but attached only when switching to list mode, so both
        // modes show the same items.
        vertical_rvAdapter = new  GoodsCategory_Vertical_RVAdapter(mActivity, beanList, appPreferences);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;

            case R.id.rl_zonghe:
                // Highlights the tapped tab in red and resets the other to black; no sorting or
                // reload happens here.
                tv_zonghe.setTextColor(Color.parseColor("#e01212"));
                tv_sales.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_sales:
                tv_sales.setTextColor(Color.parseColor("#e01212"));
                tv_zonghe.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.rl_classify:
                // On the first tap isGrid is false, so the else branch removes the spacing and
                // attaches the one-column manager and vertical adapter. The second tap restores
                // the icon, decoration, two-span manager and grid adapter. Because the decoration
                // is removed before each re-add, it is never attached twice.
                if (isGrid) {
                    iv_classify.setImageResource(R.mipmap.iconfl);
                    rv_commodity.addItemDecoration(spaceItemDecoration);
                    rv_commodity.setLayoutManager(staggeredManager);
                    rv_commodity.setAdapter(goodsCategoryRVAdapter);
                } else {
                    iv_classify.setImageResource(R.mipmap.leimupinleifenleileibie2);
                    rv_commodity.removeItemDecoration(spaceItemDecoration);
                    rv_commodity.setLayoutManager(linearLayoutManager);
                    rv_commodity.setAdapter(vertical_rvAdapter);
                }
                isGrid = !isGrid;
                break;
        }
    }

}
