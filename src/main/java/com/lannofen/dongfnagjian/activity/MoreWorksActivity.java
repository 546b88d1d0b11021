/*
 * Shows a two-column grid of shared works for the recipe id passed in the launching intent, ten
 * per page. Pull-to-refresh and load-more both call postProduction: a refresh asks for page 1 and
 * replaces the adapter's rows, and a load-more asks for the current `page` and appends. The fields
 * page, total and basebean carry state from one response to the next. After a page arrives, the
 * handler starts another load-more at once while the server total is above the rows shown, and it
 * switches load-more off once the totals match or a page comes back empty.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.ProductionParticularsRvAdapter;
import com.lannofen.dongfnagjian.bean.ProductionBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MoreWorksActivity extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_title;
    private SmartRefreshLayout smart_refresh;
    private RecyclerView rv_more;
    private List<ProductionBean.ProductionItem> productionBeans = new ArrayList<>();
    private ProductionParticularsRvAdapter productionRvAdapter;
    /**
     * Recipe id from the intent's "detailID" extra; it is sent as recipeId on every request and is
     * also handed to the adapter.
     */
    private String detailID;
    /**
     * Page number for the next load-more: a non-empty refresh sets it to 2 and each non-empty
     * load-more adds one, so after a refresh the requests go 2, 3, 4 and so on.
     */
    private int page = 1;
    /**
     * Page sent on refresh; nothing in this class changes it, so a refresh always asks for page 1.
     */
    private int uppage = 1;
    /**
     * Total reported by the last non-empty response; it stays 0 until one arrives, which keeps the
     * early return in postProduction from firing.
     */
    private int total;
    /**
     * Last parsed response, kept so the next load-more can check whether the previous page had
     * rows.
     */
    private ProductionBean basebean;

    @Override
    public void setContentView() {
        setContentView(R.layout.more_works_layout);
    }

    @Override
    public void initViews() {
        detailID = getIntent().getStringExtra("detailID");
        smart_refresh = findViewById(R.id.smart_refresh);
        rv_more = findViewById(R.id.rv_more);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("更多作品");
        smart_refresh.setEnableLoadMore(true);
        // Auto load-more stays off until a response reports a total above the rows shown.
        smart_refresh.setEnableAutoLoadMore(false);
        postProduction(true);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postProduction(true);
            }
        });

        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                postProduction(false);
            }
        });
    }

    @Override
    public void initData() throws IOException {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_more.setLayoutManager(layoutManager);
        // The adapter gets the same list object as productionBeans; rows are later replaced or
        // appended through the adapter's own setDataList and addAll.
        productionRvAdapter = new ProductionParticularsRvAdapter(mActivity, productionBeans, appPreferences, detailID);
        rv_more.setAdapter(productionRvAdapter);
    }


    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;

        }
    }

    /**
     * isupRefresh true means a pull-to-refresh (page 1, replace the rows); false means a load-more
     * (page `page`, append).
     */
    public void postProduction(boolean isupRefresh) {
        RequestParams params = new RequestParams();
        params.put("hot", 0);
        params.put("pageSize", 10);
        params.put("recipeId", detailID);
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        if (!isupRefresh) {
            params.put("pageNum", page + "");
        } else {
            params.put("pageNum", uppage + "");
            // A refresh switches load-more back on in case an earlier response had turned it off.
            smart_refresh.setEnableLoadMore(true);
        }

        // Skips the network call when a load-more comes in but the adapter already holds all total
        // rows, e.g. total 23 after pages of 10, 10 and 3; the layout is told the load finished
        // and load-more is switched off.
        if (!isupRefresh && total > 0 && basebean != null && basebean.getRows() != null && basebean.getRows().size() > 0 && total == productionRvAdapter.getItemCount()) {
            smart_refresh.finishLoadMore();
            smart_refresh.setEnableLoadMore(false);
            return;
        }
        Http.getTemp("http://api.example/api/v1/recipe/share/list", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                if (arg0.equals("1")) return;

                Type type = new TypeToken<ProductionBean>() {
                }.getType();
                Gson gson = new Gson();
                basebean = gson.fromJson(arg0, type);
                // Rows are applied and total is updated only when the page has at least one row;
                // an empty page leaves the list, total and page as they were.
                if (basebean != null && basebean.getRows() != null && basebean.getRows().size() > 0) {
                    total = basebean.getTotal();
                    if (isupRefresh) {
                        page = 2;
                        productionRvAdapter.setDataList(basebean.getRows());
                    } else {
                        page += 1;
                        productionRvAdapter.addAll(basebean.getRows(), true);
                    }
                }

                // While the total is above the rows shown, autoLoadMore() starts another load-more
                // at once. Once all are shown or a page comes back empty, load-more is turned off.
                if (total > productionRvAdapter.getItemCount() && basebean != null && basebean.getRows() != null && basebean.getRows().size() > 0) {
                    smart_refresh.setEnableAutoLoadMore(true);
                    smart_refresh.autoLoadMore();
                    smart_refresh.setEnableLoadMore(true);
                } else {
                    smart_refresh.finishLoadMore();
                    smart_refresh.setEnableLoadMore(false);
                }

                // Closes only the indicator that this kind of request opened.
                if (isupRefresh) {
                    smart_refresh.finishRefresh();
                } else {
                    smart_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Throwable arg0) {
                super.onFailure(arg0);
                // The failure path closes both indicators. page and total stay unchanged, so the
                // next load-more asks for the same page again.
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadMore();
            }
        });

    }


}
