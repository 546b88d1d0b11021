/*
 * Shows a two-pane category browser: a left list of categories and a right list built from the
 * same data, both filled once the category tree request succeeds. Tapping a left item scrolls the
 * right list to the same index. Scrolling the right list moves and updates the left list at the
 * right list's first visible index. The isskip flag stops these two directions from feeding each
 * other during a tap-driven scroll, and mShouldScroll with mToPosition hold a second scroll step
 * that rv_right's idle callback finishes. The search field and the menu button both open
 * SearchActivity.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.CommodityClassifyLeftAdapter;
import com.lannofen.dongfnagjian.adapter.CommodityStairRightAdapter;
import com.lannofen.dongfnagjian.adapter.CommodityThreeAdapter;
import com.lannofen.dongfnagjian.bean.CommodityClassifyBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.RechargeItemClickListener;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.ForbidEmojiEditText;
import com.lannofen.dongfnagjian.view.OnRecyclerviewItemClickListener;

import java.io.IOException;

/**
 * 商品分类
 */

public class CommodityClassifyActivity extends BaseActivity {
    private ForbidEmojiEditText et_serach;
    private LinearLayout ll_menu;
    private LinearLayout ll_return;
    private TextView tv_menu;
    private TextView tv_title;
    private RecyclerView rv_left;
    private RecyclerView rv_right;
    /**
     * Index last synchronised between the two lists; the right list's scroll only updates the left
     * list when its first visible index differs from this.
     */
    private int currentposition;
    private CommodityStairRightAdapter rightAdapter;
    private CommodityClassifyLeftAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when the target lay below the visible items, so the first smooth scroll only brought it
     * into view; rv_right's idle callback then runs a second pass to mToPosition.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * False while a left-item tap scrolls the right list, so the items passing by don't move the
     * left selection; reset to true when the right list goes idle.
     */
    private boolean isskip = true;
    private CommodityThreeAdapter goods_details_activityadapter;
    private RelativeLayout rl_search;
    private CommodityClassifyBean classifyBean;

    @Override
    public void setContentView() {
        setContentView(R.layout.commodity_classify_layout);
    }

    @Override
    public void initViews() {

        rv_left = findViewById(R.id.rv_left);
        rv_right = findViewById(R.id.rv_right);
        ll_return = findViewById(R.id.ll_return);

        et_serach = findViewById(R.id.et_serach);
        ll_menu = findViewById(R.id.ll_menu);
        ll_menu.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) ll_menu, View.VISIBLE);

        tv_menu = findViewById(R.id.tv_menu);
        tv_menu.setText("搜索");
        tv_menu.setTextSize(14);

        rl_search = findViewById(R.id.rl_search);
        rl_search.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) rl_search, View.VISIBLE);

        // With focus disabled, a tap on the field raises a click rather than a keyboard, and
        // onClick turns that click into opening SearchActivity.
        et_serach.setFocusable(false);
        et_serach.setFocusableInTouchMode(false);
    }

    @Override
    public void initListeners() {
        ll_menu.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        et_serach.setOnClickListener(this);
        rv_right.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle marks the end of the first stage of a long jump, so any pending second
                // stage runs here, and scroll syncing is switched back on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mShouldScroll) {
                        mShouldScroll = false;
                        smoothMoveToPosition(recyclerView, mToPosition);
                    }
                    isskip = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition1 = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition1 = layoutManager.findLastCompletelyVisibleItemPosition();
                int firstcomposition = layoutManager.findFirstVisibleItemPosition();
                int lastcomposition = layoutManager.findLastVisibleItemPosition();
                int top = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();

                // Example: a user scroll leaves item 4 first visible while currentposition is 2,
                // so the left list scrolls to 4, its adapter gets 4, and currentposition becomes
                // 4.
                if (currentposition != firstcomposition && isskip) {
                    smoothMoveToPosition(rv_left, firstcomposition);
                    adapter.notifyData(firstcomposition);
                    currentposition = firstcomposition;
                }

            }
        });
    }

    /**
     * Brings position to the top of the list in one or two steps, chosen by where it sits relative
     * to the visible child range.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {

        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        // smoothScrollToPosition to an item above the viewport ends with that item at the top, so
        // one step is enough.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
            // 跳转位置在第一个可见项之前
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                // Example: first visible 3, last 7, target 5 gives movePosition 2, and scrolling
                // by that child's top offset lifts item 5 to the top.
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // Here smoothScrollToPosition stops once the item just enters at the bottom (for
            // example target 12 with 3 to 7 visible), so the target is kept for the aligning
            // second pass.
            mToPosition = position;
            // Only rv_right's scroll listener reads the flag for the follow-up scroll.
            mShouldScroll = mRecyclerView == rv_right;
        }

    }

    @Override
    public void initData() throws IOException {
        // The success callback reads the linearLayoutManager field, so that field must be assigned
        // before the callback runs.
        getTreeList();

        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_menu:

                startActivity(new Intent(mContext, SearchActivity.class));
                break;

            case R.id.ll_return:
                finish();
                break;

            case R.id.et_serach:

                startActivity(new Intent(mContext, SearchActivity.class));

                break;
        }
    }

    public void getTreeList() {

        Http.getTemp("http://api.example/api/v1/cate/treelist", new RequestParams(),
                new MyTextAsyncResponseHandler(mContext, "") {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);

                        classifyBean = new Gson().fromJson(response, new TypeToken<CommodityClassifyBean>() {
                        }.getType());
                        // With an empty list, no adapter is attached to either list, and both
                        // panes stay blank.
                        if (classifyBean.getData().size() > 0) {
                            // Both panes use the same data list, so left index n and right index n
                            // refer to the same category, which the position syncing depends on.
                            rightAdapter = new CommodityStairRightAdapter(mContext, appPreferences, classifyBean.getData());
                            rv_right.setLayoutManager(linearLayoutManager);
                            goods_details_activityadapter = new CommodityThreeAdapter(mContext, classifyBean.getData(), appPreferences, new RechargeItemClickListener() {
                                @Override
                                public void OnItemClickListener(int position) {

                                }
                            });
                            rv_right.setAdapter(rightAdapter);

                            adapter = new CommodityClassifyLeftAdapter(mContext, appPreferences, classifyBean.getData(), new OnRecyclerviewItemClickListener() {
                                @Override
                                public void setItemClickListener(int Firstposition) {

                                    // Syncing is turned off and the index recorded before the
                                    // scroll starts, so the scroll below doesn't re-select the
                                    // left items it passes.
                                    isskip = false;
                                    currentposition = Firstposition;
                                    smoothMoveToPosition(rv_right, Firstposition);
                                }
                            });

                            // A separate manager for rv_left, since one LayoutManager instance
                            // cannot be attached to two RecyclerViews.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rv_left.setLayoutManager(linearLayoutManager);
                            rv_left.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);

                    }
                });

    }
}
