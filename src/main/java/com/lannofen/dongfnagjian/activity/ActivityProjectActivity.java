/*
 * Shows a new-member page with a banner image, a horizontal project strip and a two-column
 * recommended goods grid that grows page by page. initData sets up both adapters and sends the
 * first goods request and the banner request. Later pages are requested through
 * postGoodsIndex(false), called either by SmartRefreshLayout's load-more callback or by
 * MyScrollView reaching its end. The page counter, the server total and the last parsed page are
 * shared between requests, and postGoodsIndex compares that total with the adapter's item count to
 * stop paging. The banner response is kept so that tapping the image can open either a goods
 * detail screen or a web page.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.ActivityProjectRvAdapter;
import com.lannofen.dongfnagjian.adapter.HomeCommodityRVAdapter1;
import com.lannofen.dongfnagjian.bean.ActivityProjectBean;
import com.lannofen.dongfnagjian.bean.FragmentBanner;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.NetWorkUtil;
import com.lannofen.dongfnagjian.view.DefaultLoadMoreFooterView;
import com.lannofen.dongfnagjian.view.MyScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//活动项目界面

public class ActivityProjectActivity extends BaseActivity implements MyScrollView.OnScrollChangeListener {

    /**
     * Backing list for the horizontal strip, handed to ActivityProjectRvAdapter; nothing in this
     * class adds to it.
     */
    private List<ActivityProjectBean> projectBeans = new ArrayList<>();
    private HomeCommodityRVAdapter1 commodityAdapter;

    private RecyclerView rv_flexo;
    private RecyclerView rv_recommend;
    /**
     * Last parsed goods page; the load-more guard checks it to be sure at least one page with rows
     * has arrived.
     */
    private FragmentHomeGoodsBean basebean;
    private ImageView iv_advertising;
    private MyScrollView scrollView;
    private TextView tv_title;
    private LinearLayout ll_return;
    private SmartRefreshLayout smart_refresh;
    /**
     * Next page to request when loading more; set to 2 after a refresh with rows and raised by one
     * after each non-empty load-more page.
     */
    private int page = 1;
    /**
     * Page sent on refresh; it is never changed here, so a refresh always asks for page 1.
     */
    private int uppage = 1;
    /**
     * Row count reported by the server, updated only when a response carries rows.
     */
    private int total;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_projectlayout);
    }

    @Override
    public void initViews() {
        iv_advertising = findViewById(R.id.iv_advertising);
        scrollView = findViewById(R.id.scrollView);
        rv_flexo = findViewById(R.id.rv_flexo);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("新人专享");
        rv_recommend = findViewById(R.id.rv_recommend);
        smart_refresh = findViewById(R.id.smart_refresh);
        // Pull-down refresh is off, so the first page comes only from the direct call in initData,
        // while load more stays on for paging.
        smart_refresh.setEnableRefresh(false);
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(true);
        scrollView.setOnScrollChangeListener(this);
    }

    @Override
    public void initData() throws IOException {
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_flexo.setLayoutManager(linearLayout);
        ActivityProjectRvAdapter adapter = new ActivityProjectRvAdapter(mActivity, projectBeans, appPreferences);
        rv_flexo.setAdapter(adapter);
        // The grid never scrolls by itself; the outer MyScrollView scrolls the whole page, which
        // is why its end callback also triggers paging.
        StaggeredGridLayoutManager mLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_recommend.setLayoutManager(mLayout);
        commodityAdapter = new HomeCommodityRVAdapter1(this);
        // The footer view is the slot used by showLoadMoreView and showLoadErrorView in the retry
        // listener below.
        commodityAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(mContext));
        rv_recommend.setAdapter(commodityAdapter);
        postGoodsIndex(true);
        postAdvertIndex();
    }

    @Override
    public void initListeners() {
        iv_advertising.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postGoodsIndex(true);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                postGoodsIndex(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.iv_advertising: //跳转到广告界面
                // bannerList stays null until postAdvertIndex succeeds, so a tap before then does
                // nothing; only the first banner entry is ever used.
                if (bannerList != null && bannerList.getData() != null && bannerList.getData().size() > 0) {
                    // With linkType "1", linkurl is sent as goods_id to CommodityDetailsActivity;
                    // any other value sends it as url to WebViewActivity.
                    if (bannerList.getData().get(0).getLinkType().equals("1")) {
                        Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                        intent.putExtra("goods_id",bannerList.getData().get(0).getLinkurl());
                        startActivity(intent);
                    }else {
                        Intent web = new Intent(new Intent(mContext, WebViewActivity.class));
                        web.putExtra("url",bannerList.getData().get(0).getLinkurl());
                        startActivity(web);
                    }
                }

                break;
        }
    }
    private FragmentBanner bannerList;
    /**
     * Requests one page of 10 recommended goods: a refresh restarts at page 1 and replaces the
     * adapter's rows, and a load more appends the current page. Example: after a refresh sets page
     * to 2, three load-mores ask for pages 2, 3 and 4 and leave page at 5.
     */
    public void postGoodsIndex(boolean isRefresh) {
        RequestParams params = new RequestParams();
        params.put("pageSize","10");
        params.put("recommendType","2");
        if (!isRefresh) {
            params.put("pageNum", "" + page);
        } else {
            params.put("pageNum", "" + uppage);
            // A refresh turns load more back on in case an earlier list had been exhausted and
            // disabled it.
            smart_refresh.setEnableLoadMore(true);
        }
        if (!isRefresh) {//不是下拉刷新
            // Skips the request once every row is shown: with a total of 23 and 23 adapter items,
            // load more is closed and disabled. The check waits until a page with rows has
            // arrived.
            if (total > 0 && basebean != null && basebean.getRows().size() > 0 && total == commodityAdapter.getItemCount()) {
                smart_refresh.finishLoadMore();
                smart_refresh.setEnableLoadMore(false);
                return;
            }
        }
        Http.getTemp("http://shop.example/api/v1/goods/list", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                //"1" 错误
                if (!response.equals("1")) {
                    Gson gson = new Gson();
                    basebean = gson.fromJson(response, new TypeToken<FragmentHomeGoodsBean>() {
                    }.getType());
                    if (basebean != null && basebean.getRows() != null && basebean.getRows().size() > 0) {
                        total = basebean.getTotal();
                        if (isRefresh) {
                            page = 2;
                            commodityAdapter.replaceAll(basebean.getRows());
                        } else {
                            page++;
                            commodityAdapter.addAll(basebean.getRows(), true);
                        }
                    }
                    // With a total of at least 10 and rows on this page, autoLoadMore fires the
                    // onLoadMore listener, which requests the following page; with fewer than 10,
                    // load more is switched off.
                    if (total >= 10 && basebean != null && basebean.getRows() != null && basebean.getRows().size() > 0) {//更多按钮展示，如果初始都不够10条，那么就没必要显示加载更多，，
                        smart_refresh.setEnableAutoLoadMore(true);
                        smart_refresh.autoLoadMore();
                        smart_refresh.setEnableLoadMore(true);
                    } else {
                        smart_refresh.finishLoadMore();
                        smart_refresh.setEnableLoadMore(false);
                    }
                    // Closes whichever indicator this request belongs to.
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
                // Both indicators are closed on failure, since the handler does not know which one
                // was running.
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadMore();
            }
        });
    }
    /**
     *  获取广告图
     */
    public void postAdvertIndex() {
        // Asks for the ad list with advType 4; the parsed result is kept in bannerList, which
        // onClick reads.
        RequestParams params=new RequestParams();
        params.put("advType",4);

        Http.getTemp("http://shop.example/api/v1/adv/list",params,new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                //"1" 错误
                if (response.equals("1")) {
                    return;
                }
                bannerList = new Gson().fromJson(response,new TypeToken<FragmentBanner>(){}.getType());
                if (bannerList != null && bannerList.getData() != null && bannerList.getData().size()>0){
                    // Only the first ad's image is shown, with a placeholder until Picasso
                    // finishes loading it.
                    Picasso.get().load(bannerList.getData().get(0).getAdvImg()).placeholder(R.mipmap.jiazai_21).into(iv_advertising);
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    @Override
    public void onScrollToStart() {

    }

    @Override
    public void onScrollToEnd() {
        // Reaching the bottom of the outer scroll view loads the next page, subject to the same
        // end-of-list guard.
        postGoodsIndex(false);
    }

    /**
     * Retry handler for the grid's error footer: with a network it shows the load-more footer
     * again, otherwise it shows the error view again with itself attached so the user can retry
     * once more.
     */
    View.OnClickListener onLoadMoreErrorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (NetWorkUtil.isNetworkAvailable(mActivity)) {
                commodityAdapter.showLoadMoreView();
            } else {
                commodityAdapter.showLoadErrorView("网络连接失败 请检查网络后再试", onLoadMoreErrorListener);
            }
        }
    };
}
