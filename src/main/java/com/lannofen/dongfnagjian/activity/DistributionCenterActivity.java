/*
 * Shows the signed-in member's team summary in a header and a paged team list in a RecyclerView,
 * with pull-to-refresh and load-more. Two requests feed the screen, both keyed by the mbrId stored
 * in appPreferences: getTeamData fills the avatar and the text fields once, and getTeamList fills
 * the adapter one page at a time. mPage is the state shared between the refresh listeners and
 * getTeamList. The refresh listener resets mPage and reloads both requests. The load-more listener
 * advances mPage and fetches only the list.
 */
package com.lannofen.dongfnagjian.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.DistributionRVAdapter;
import com.lannofen.dongfnagjian.bean.DistrbutionUserBean;
import com.lannofen.dongfnagjian.bean.MyTeamInfoBean;
import com.lannofen.dongfnagjian.bean.TeamListBeans;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 分销中心
 */
public class DistributionCenterActivity extends BaseActivity {

    private LinearLayout ll_return, ll_title;
    private TextView tv_time, tv_nickname, tv_telephone, tv_title, tv_total_price, tv_direct, tv_indirect;
    private CircleImageView iv_icon;
    private List<DistrbutionUserBean> distrbutionUserBeans = new ArrayList<>();
    private RecyclerView rv_distribution;
    private DistributionRVAdapter adapter;
    /**
     * Starts as an empty TeamListBeans so the adapter can be built before any data arrives; each
     * successful list response replaces it.
     */
    private TeamListBeans beans;
    private RefreshLayout smart_refresh;
    /**
     * One-based page number sent as pageNum. It is reset to 1 on refresh and incremented on each
     * load-more.
     */
    private int mPage = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.distribution_center_layout);
    }

    @Override
    public void initViews() {
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        iv_icon = (CircleImageView) findViewById(R.id.iv_icon);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_title.setText("我的团队");
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_direct = (TextView) findViewById(R.id.tv_direct);
        tv_indirect = (TextView) findViewById(R.id.tv_indirect);
        rv_distribution = (RecyclerView) findViewById(R.id.rv_distribution);
        ll_title.setBackgroundResource(R.color.transparent);
        smart_refresh = (RefreshLayout) findViewById(R.id.smart_refresh);
    }

    @Override
    public void initData() throws IOException {
        beans = new TeamListBeans();
        distrbutionUserBeans.add(new DistrbutionUserBean());
        // Adds a 20 px gap below every row; the value is in pixels, not dp.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(20);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_distribution.addItemDecoration(spacesItemDecoration);
        rv_distribution.setLayoutManager(manager);
        // The adapter is created with the rows of the still-empty bean. Network results reach it
        // later through setData or addData.
        adapter = new DistributionRVAdapter(mActivity, beans.getRows(), appPreferences);
        rv_distribution.setAdapter(adapter);

        // Both requests run asynchronously, so the header and the list may fill in either order.
        getTeamData();
        getTeamList();
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset before getTeamList reads mPage, so the first page's response
                // replaces the list rather than appending to it.
                mPage = 1;
                getTeamList();
                getTeamData();
                // Closes the refresh indicator after 500 ms whether or not the requests have
                // returned.
                smart_refresh.finishRefresh(500);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request, so load-more asks for the next
                // page; for example, after the first page it sends pageNum 2.
                mPage++;
                getTeamList();
                smart_refresh.finishLoadMore(500);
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
            default:
                break;
        }
    }

    /**
     * Item decoration that gives each row only a bottom offset of the given size, with no top or
     * side margin, so rows are separated by that gap.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.top = 0;
            outRect.bottom = space;
            outRect.left = 0;
            outRect.right = 0;
        }
    }

    private void getTeamData() {
        RequestParams params = new RequestParams();
        // The member id is appended as a path segment rather than sent as a parameter. An empty
        // stored id yields a URL ending in "/".
        Http.getTemp(Http.MYTEAMINFO + "/" + appPreferences.getString("mbrId", ""), params, new MyTextAsyncResponseHandler(mContext, "") {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MyTeamInfoBean myTeamInfoBean = new Gson().fromJson(content, new TypeToken<MyTeamInfoBean>() {
                }.getType());
                // The header is only filled on code 200 with non-null data; any other response
                // leaves the views as they were.
                if (myTeamInfoBean.getCode() == 200 && myTeamInfoBean.getData() != null) {
                    Picasso.get().load(myTeamInfoBean.getData().getAvatarUrl()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
                    tv_nickname.setText(myTeamInfoBean.getData().getMbrName());
                    // Each text is built from a fixed label plus the server value; a null value
                    // shows as the text "null".
                    tv_telephone.setText("上级：" + myTeamInfoBean.getData().getSuperior());
                    tv_time.setText("截止到:" + myTeamInfoBean.getData().getDeadline());
                    tv_direct.setText("直接绑定：" + myTeamInfoBean.getData().getSubordinate());
                    tv_indirect.setText("间接绑定：" + myTeamInfoBean.getData().getAbove());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void getTeamList() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        // pageNum comes from mPage and pageSize is fixed at "10", so page 3 covers rows 21 to 30.
        params.put("pageNum", mPage);
        params.put("pageSize", "10");
        // Captures the page number at request time, because mPage may change again before this
        // response arrives.
        final int page = mPage;
        Http.getTemp(Http.MYTEAMLIST, params, new MyTextAsyncResponseHandler(mContext, "") {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The parsed response overwrites the shared beans field on every successful reply,
                // including replies that fail the check below.
                beans = new Gson().fromJson(content, new TypeToken<TeamListBeans>() {
                }.getType());
                // An error code or an empty page leaves the adapter untouched, so a load-more past
                // the last page shows no change.
                if (beans.getCode() == 200 && beans.getRows() != null && beans.getRows().size() > 0) {
                    // Page 1 replaces the whole list and any later page is appended. A refresh
                    // therefore clears previously loaded pages.
                    if (page == 1) {
                        adapter.setData(beans.getRows());
                    } else {
                        adapter.addData(beans.getRows());
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
