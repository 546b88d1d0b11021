/*
 * Lists recipes for one meal type, taken from the "type" extra, in a vertical RecyclerView inside
 * a SmartRefreshLayout. The title is picked from that type, and breakfast() requests the recipe
 * list for the type and the stored member id. On success, breakfast() swaps the adapter's data for
 * the response's list. Pull-to-refresh calls breakfast() again, and load-more is turned off. Each
 * request ends by closing the refresh animation after 500 ms, whether it succeeds, fails or
 * returns the "1" marker.
 */
package com.lannofen.dongfnagjian.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.CookbookRvAdapter;
import com.lannofen.dongfnagjian.bean.CookBookBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CookbookActivity extends BaseActivity {

    private RecyclerView rv_activity;
    private LinearLayout ll_return;
    private TextView tv_title;
    private String type;
    private CookbookRvAdapter adapter;
    private LinearLayout ll_title;
    private SmartRefreshLayout smart_refresh;
    /**
     * Empty list given to the adapter at creation; later results arrive through
     * adapter.setDataList instead of being added to this list.
     */
    private List<CookBookBean.CookBookDetail> cookbookBeans = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.cookbook_layout);
    }

    @Override
    public void initViews() {
        type=getIntent().getStringExtra("type");
        ll_title = findViewById(R.id.ll_title);
        rv_activity = findViewById(R.id.rv_activity);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        // Any type other than "1" to "4", or an empty one, leaves the title set by the layout.
        if (!TextUtils.isEmpty(type)){
            //1:早餐2：午餐3：晚餐4：加餐
            if (type.equals("1")){
                tv_title.setText("早餐");
            }else if (type.equals("2")){
                tv_title.setText("午餐");
            }else if (type.equals("3")){
                tv_title.setText("晚餐");
            }else if (type.equals("4")){
                tv_title.setText("加餐");
            }
        }
        smart_refresh = findViewById(R.id.smart_refresh);
        // Only one page is ever requested, so load-more and auto load-more are both switched off.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setEnableAutoLoadMore(false);
        breakfast();
    }

    @Override
    public void initData() throws IOException {
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);//直接添加到rv
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_activity.setLayoutManager(linearLayout);
        adapter = new CookbookRvAdapter(mActivity, cookbookBeans,appPreferences);
        rv_activity.setAdapter(adapter);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                breakfast();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more just closes its indicator after 500 ms without fetching anything.
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return://返回
                finish();
                break;
        }
    }

    //早餐接口扩展 1:早餐2：午餐3：晚餐4：加餐
    public void breakfast() {
        RequestParams params = new RequestParams();
        params.put("recipeType", type);
        // mbrId falls back to an empty string when the preference has never been stored.
        params.put("mbrId", appPreferences.getString("mbrId",""));
        Http.getTemp("http://shop.example/api/v1/recipe/list", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // A "1" body means there is nothing to parse; the refresh is closed and the
                // current list is kept.
                if (data.equals("1")) {
                    smart_refresh.finishRefresh(500);
                    return;
                }
                CookBookBean recipeBean = new Gson().fromJson(data, new TypeToken<CookBookBean>() {
                }.getType());
                // A response with no data list keeps the previous items on screen rather than
                // clearing them.
                if (recipeBean.getData() != null) {
                    adapter.setDataList(recipeBean.getData());
                }
                smart_refresh.finishRefresh(500);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smart_refresh.finishRefresh(500);
            }
        });
    }

}
