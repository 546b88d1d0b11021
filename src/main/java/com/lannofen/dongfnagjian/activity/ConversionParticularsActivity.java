/*
 * Shows the result of a package conversion: it reads the amount, time and order number from the
 * launching intent, displays them with a fixed payment label, and loads one page of recommended
 * goods into a two-column grid below. The activity stores an "isstart" preference flag and posts
 * an IsStartEvent once its data is shown. Taps on the grid are caught by a RecyclerView item-touch
 * listener that forwards events to a GestureDetector. A single tap on a card opens
 * CommodityDetailsActivity for the goods row at that position in the parsed response. The buttons
 * either close the screen, open ConversionActivity, or jump to the order list.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.CommodityRecommendAdapter;
import com.lannofen.dongfnagjian.adapter.RecommendRVAdapter;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.event.IsStartEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.view.StaggeredSpaceItemDecorationBottom;

import java.io.IOException;

/**
 * 转换套餐详情
 */

public class ConversionParticularsActivity extends BaseActivity {
    private LinearLayout ll_return;
    private TextView tv_backhome;
    private LinearLayout ll_title;
    private TextView tv_price;
    private TextView tv_pay_type;
    private TextView tv_order_card;
    private TextView tv_order_time;
    /**
     * Read from the "money", "time" and "ordernum" extras in initViews and shown as they are in
     * initData, so a missing extra leaves the matching TextView showing null text.
     */
    private String mMoney;
    private String mTime;
    private String mOrderNum;
    private TextView tv_success;
    private TextView tv_default;
    private LinearLayout ll_pay_failed;
    private TextView bt_check_order;
    private RecyclerView rv_recommend;
    //默认推荐
    private GestureDetector mGestureDetector;
    private CommodityRecommendAdapter tuijianadapter;
    /**
     * Holds the parsed recommendation response; the tap handler reads goods ids from its rows by
     * adapter position, so it must stay the same list that was handed to tuijianadapter.
     */
    private FragmentHomeGoodsBean basebean;//默认推荐
    private RecommendRVAdapter commodityAdapter;
    private TextView tv_title;

    @Override
    public void setContentView() {
        setContentView(R.layout.conversion_particulars_layout);
    }

    @Override
    public void initViews() {
        mMoney = getIntent().getStringExtra("money");
        mTime = getIntent().getStringExtra("time");
        mOrderNum = getIntent().getStringExtra("ordernum");
        tv_success = findViewById(R.id.tv_success);
        tv_default = findViewById(R.id.tv_default);
        ll_pay_failed = findViewById(R.id.ll_pay_failed);
        tv_order_time = findViewById(R.id.tv_order_time);
        bt_check_order = findViewById(R.id.bt_check_order);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        rv_recommend = findViewById(R.id.rv_recommend);

        tv_backhome = findViewById(R.id.tv_backhome);
        ll_title = findViewById(R.id.ll_title);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);

        tv_price = findViewById(R.id.tv_price);
        tv_order_card = findViewById(R.id.tv_order_card);

    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_backhome.setOnClickListener(this);
        bt_check_order.setOnClickListener(this);
        rv_recommend.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Returning true steals the gesture from the card's own views; the detector
                // reports true only when onSingleTapUp finds a child, so scrolls and flings still
                // reach the cards.
                if (mGestureDetector.onTouchEvent(e))
                    return true;
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });


        mGestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childViewUnder = rv_recommend.findChildViewUnder(e.getX(), e.getY());
                if (childViewUnder != null) {
                    // The layout position is used directly as the row index: tapping the third
                    // card gives position 2 and sends rows.get(2).getGoodsId() as "goods_id".
                    int position = rv_recommend.getChildLayoutPosition(childViewUnder);
                    startActivity(new Intent(mActivity, CommodityDetailsActivity.class)
                            .putExtra("goods_id", basebean.getRows().get(position).getGoodsId()));
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

        });
    }

    @Override
    public void initData() throws IOException {
        tv_price.setText(mMoney);
        tv_order_card.setText(mOrderNum);
        tv_order_time.setText(mTime);
        // The payment label is a fixed string, whatever extras were passed.
        tv_pay_type.setText("抵抗力支付");
        //获取随机推荐数据
        getRandom();
        //转换套餐刷新数据
        appPreferences.put("isstart", "1");
        // The flag is written before the event is posted, so any subscriber that reads "isstart"
        // while handling the event already sees "1".
        EventBusUtils.post(new IsStartEvent());
    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return://返回按钮
                finish();
                break;
            case R.id.tv_backhome://返回首页
                // Unlike the check-order button, this one leaves the result screen on the back
                // stack.
                Intent backhome = new Intent(mContext, ConversionActivity.class);
                startActivity(backhome);
                break;
            case R.id.bt_check_order:
                Intent intent = new Intent(mContext, ALLOrderFormActivity.class);
                // "index" 2 selects which tab or section ALLOrderFormActivity opens on.
                intent.putExtra("index", 2);
                startActivity(intent);
                finish();
                break;
        }
    }


    /**
     * 默认推荐
     */
    private void getRandom() {
        RequestParams params = new RequestParams();
        // Asks for the first page of at most 10 goods with recommendType "3".
        params.put("pageSize", "10");
        params.put("recommendType", "3");
        params.put("pageNum", "1");
        Http.getTemp("http://shop.example/api/v1/goods/list", params, new MyTextAsyncResponseHandler(mActivity, "请求中...") {
            @Override
            public void onSuccess(String bean) {
                super.onSuccess(bean);
                // A body of exactly "1" is treated as no usable payload, so the grid is left
                // empty.
                if (bean.equals("1")) return;
                basebean = new Gson().fromJson(bean, new TypeToken<FragmentHomeGoodsBean>() {
                }.getType());
                // The grid is set up only when at least one row came back, so an empty result
                // leaves rv_recommend with no layout manager or adapter.
                if (basebean != null && basebean.getRows().size() > 0) {
                    StaggeredSpaceItemDecorationBottom staggeredSpaceItemDecoration = new StaggeredSpaceItemDecorationBottom(0, DeviceUtils.dpToPixel(mActivity, 3));
                    // Two vertical columns with vertical scrolling turned off, so the grid grows
                    // to its full height inside the page's own scrolling container.
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    rv_recommend.setNestedScrollingEnabled(false);
                    // The decoration is 0 on one axis and 3dp on the other, converted to pixels
                    // for the device's screen density.
                    rv_recommend.addItemDecoration(staggeredSpaceItemDecoration);
                    rv_recommend.setLayoutManager(staggeredGridLayoutManager);
                    tuijianadapter = new CommodityRecommendAdapter(mActivity, basebean.getRows(),appPreferences);
                    rv_recommend.setAdapter(tuijianadapter);

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }


}
