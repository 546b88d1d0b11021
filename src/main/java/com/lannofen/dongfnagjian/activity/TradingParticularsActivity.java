/*
 * Shows a result screen whose labels switch to review-success wording when the "type" extra is
 * non-empty, with a two-column grid of recommended goods below it. initData sends one request for
 * ten recommended goods, and only its success handler installs the grid's layout manager, spacing
 * and adapter. The parsed bean is kept in a field so a tap can be mapped from a grid position back
 * to a goods id. Taps are detected by a GestureDetector that an item-touch listener feeds, not by
 * the adapter. Buttons close the screen, open the order list, or post an event for another screen
 * to handle.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.lannofen.dongfnagjian.adapter.DetailsRVAdapter;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.event.IsStartEvent;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.view.StaggeredSpaceItemDecorationBottom;

import java.io.IOException;

public class TradingParticularsActivity extends BaseActivity {
    private TextView tv_success, tv_default, tv_order_time, bt_check_order, tv_pay_type, tv_backhome, tv_title;
    private LinearLayout ll_pay_failed, ll_return, ll_title;
    private RecyclerView rv_recommend;
    private String type;
    private CommodityRecommendAdapter tuijianadapter;
    private FragmentHomeGoodsBean basebean;
    private GestureDetector mGestureDetector;
    private DetailsRVAdapter commodityAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.trading_particulars_layout);
    }

    @Override
    public void initViews() {
        // A non-empty "type" extra switches the labels below to the review-success text; a missing
        // or empty extra keeps the layout's default text.
        type = getIntent().getStringExtra("type");
        tv_success = (TextView) findViewById(R.id.tv_success);
        tv_default = (TextView) findViewById(R.id.tv_default);
        ll_pay_failed = (LinearLayout) findViewById(R.id.ll_pay_failed);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        bt_check_order = (TextView) findViewById(R.id.bt_check_order);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        rv_recommend = (RecyclerView) findViewById(R.id.rv_recommend);
        tv_backhome = (TextView) findViewById(R.id.tv_backhome);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(type)) {
            tv_success.setText("评价成功");
            tv_default.setText("感谢你的评价");
            bt_check_order.setText("查看评价");
            tv_backhome.setText("评价成功");
        }
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_backhome.setOnClickListener(this);
        bt_check_order.setOnClickListener(this);
        // A touch is intercepted only when the gesture detector reports a handled single tap, so
        // scrolls and other events still reach the grid. mGestureDetector is assigned just below,
        // and touch dispatch runs on the same main thread, so it is set before any event can
        // arrive.
        rv_recommend.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (mGestureDetector.onTouchEvent(e)) {
                    return true;
                }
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
                // Returning false here keeps the down event from being intercepted, so the grid
                // still gets the start of every gesture; the detector still reports the later
                // single tap.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The child's layout position indexes basebean's rows directly, which holds
                // because the adapter is built from that same list. A tap between cells, or on a
                // grid with no adapter yet, finds no child and is left unhandled.
                View childView = rv_recommend.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    int position = rv_recommend.getChildLayoutPosition(childView);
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
        // The request is asynchronous, so the grid stays empty until it succeeds.
        getRandom();
        // The "isstart" flag is stored and IsStartEvent posted right away, whatever the request
        // result.
        appPreferences.put("isstart", "1");
        EventBusUtils.post(new IsStartEvent());
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.bt_check_order:
                // Index 2 is passed to the order list, and this screen is finished so back does
                // not return to it.
                Intent intent = new Intent(mContext, ALLOrderFormActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_backhome:
                // Only posts MainActivityEvent with 1; this screen is not finished here.
                EventBusUtils.post(new MainActivityEvent(1));
                break;
        }
    }

    /**
     * Asks for page 1 of recommendType 1 goods, ten per page. A body of exactly "1" is skipped
     * before parsing, and an empty row list leaves the grid with no adapter.
     */
    private void getRandom() {
        RequestParams params = new RequestParams();
        params.put("pageSize", "10");
        params.put("recommendType", "1");
        params.put("pageNum", "1");
        Http.getTemp("http://shop-api.example/api/v1/goods/list", params, new MyTextAsyncResponseHandler(mActivity, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!content.equals("1")) {
                    basebean = new Gson().fromJson(content, new TypeToken<FragmentHomeGoodsBean>() {
                    }.getType());
                    if (basebean != null) {
                        if (basebean.getRows().size() > 0) {
                            // The spacing passed to the decoration is 3 dp converted to pixels for
                            // this device.
                            StaggeredSpaceItemDecorationBottom staggeredSpaceItemDecorationBottom = new StaggeredSpaceItemDecorationBottom(0, DeviceUtils.dpToPixel(mActivity, 3));
                            // Vertical scrolling is turned off on the layout manager, and nested
                            // scrolling just below, so the grid does not scroll by itself.
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            rv_recommend.setNestedScrollingEnabled(false);
                            // Each call adds another decoration, so this setup depends on
                            // getRandom running once per screen.
                            rv_recommend.addItemDecoration(staggeredSpaceItemDecorationBottom);
                            rv_recommend.setLayoutManager(staggeredGridLayoutManager);
                            tuijianadapter = new CommodityRecommendAdapter(mActivity, basebean.getRows(), appPreferences);
                            rv_recommend.setAdapter(tuijianadapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Builds a cancelable dialog from browse_dialog_layout, centred and stretched to the display
     * width; its tv_close view dismisses it.
     */
    public void showZFDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View alertDialogZF = inflater.inflate(R.layout.browse_dialog_layout, null);
        TextView tv_close = (TextView) alertDialogZF.findViewById(R.id.tv_close);
        AlertDialog aliog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        // The dialog is shown before its window is changed, so gravity, width and content are set
        // on a window that already exists; the later show call finds it already visible.
        aliog.show();
        VdsAgent.showDialog((Dialog) aliog);
        aliog.setCancelable(true);
        Window window = aliog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth()); // 宽度设置为屏幕
        window.setAttributes(p);
        window.setContentView(alertDialogZF);
        aliog.show();
        VdsAgent.showDialog((Dialog) aliog);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                aliog.dismiss();
            }
        });
    }
}
