/*
 * Runs a product grid filled by a goods-list request, a self-advancing image pager, and a
 * 15-second browse countdown that fills a progress bar and then hides its strip and opens a
 * dialog. initData sets these up in order: it starts the one-second countdown on the main-looper
 * handler, attaches the adapter to an empty list, builds the pager, starts the carousel timer and
 * then posts the request. The carousel moves through mHandler, which a Runnable reposts to every
 * INTERVAL milliseconds, while touches on the pager flip isLoop to pause it. onDestroy drops the
 * queued work of both handlers.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.Video_Source_RVAdapter;
import com.lannofen.dongfnagjian.bean.FragmentGoodsBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.view.ImageAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoSourceActivity extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_title;
    private RecyclerView rv_source;
    private  List<FragmentGoodsBean> datalist;
    private Video_Source_RVAdapter commodityAdapter;
    private ImageAdapter mViewPagerAdapter;
    private ViewPager view_pager;
    private ArrayList<Integer> mArrayList;
    /**
     * Message code that the carousel handler acts on; it ignores any other what value.
     */
    private static final int SET_VIEWPAGER_ITEM = 9527;
    /**
     * setAutoChangeViewPager replaces this instance with the carousel handler, and that one is
     * what onDestroy later clears.
     */
    private android.os.Handler mHandler = new Handler();
    private TextView tv_browse;
    private ProgressBar progress_view;
    private LinearLayout ll_browse;
    int[] imgRes = {R.color.red, R.color.black, R.color.gray};
    /**
     * Remaining countdown in milliseconds (5 * 3 * 1000 = 15000). Each tick takes 1000 off it.
     */
    private double countnumber = 5 * 3 * 1000;
    /**
     * Total countdown length, the fixed denominator for the progress percentage.
     */
    private double browse = 5 * 3 * 1000;
    private final int INTERVAL = 3000;
    /**
     * Only gates whether a carousel step is sent. The Runnable keeps rescheduling itself while
     * this is false.
     */
    private boolean isLoop = true;

    @Override
    public void setContentView() {
        setContentView(R.layout.video_source_activity_layout);
    }

    @Override
    public void initViews() {

        tv_browse = (TextView) findViewById(R.id.tv_browse);
        progress_view = (ProgressBar) findViewById(R.id.progress_view);
        ll_browse = (LinearLayout) findViewById(R.id.ll_browse);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("达人系统");
        rv_source = (RecyclerView) findViewById(R.id.rv_source);
    }

    @Override
    public void initData() throws IOException {

        // what = 1 is the countdown tick. The first one lands after one second and shows "14s",
        // because the tick subtracts before it displays.
        handler.sendEmptyMessageDelayed(1, 1000);
        datalist = new ArrayList<>();
        // Two columns, laid out top to bottom, with item heights that may differ.
        StaggeredGridLayoutManager grid=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_source.setLayoutManager(grid);
        // The adapter starts on the empty datalist, and postGoodsIndex swaps in the server list
        // through setDataList.
        commodityAdapter = new Video_Source_RVAdapter(mContext, datalist,appPreferences);
        rv_source.setAdapter(commodityAdapter);
        // initViewPager must attach the pager adapter before the carousel handler reads getCount
        // from it.
        initViewPager();
        setAutoChangeViewPager();
        postGoodsIndex();
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;

        }
    }


    private void initViewPager() {

        mArrayList = new ArrayList<Integer>();
        mArrayList.add(R.mipmap.traceability_01);
        mArrayList.add(R.mipmap.traceability_02);
        mArrayList.add(R.mipmap.traceability_03);
        mViewPagerAdapter = new ImageAdapter(mContext);
        view_pager.setAdapter(mViewPagerAdapter);

        // 将广告条目的触摸事件传递给ViewPager
        LinearLayout ly = (LinearLayout) findViewById(R.id.ly);
        // Touches on the ly container go on to the pager. Returning true consumes them, so ly does
        // nothing else with them.
        ly.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                view_pager.dispatchTouchEvent(event);
                return true;
            }
        });

        view_pager.setOnTouchListener(new View.OnTouchListener() {

            int downX;
            long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Keeps parent views from taking over the gesture, so horizontal swipes stay with
                // the pager.
                view_pager.requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pauses the carousel for as long as a finger is down.
                        isLoop = false;
                        downX = (int) event.getX();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Counts as a tap when under 500 ms pass and the finger moves less than 30
                        // px sideways. The current item modulo 3 maps it to one of three pages.
                        if ((System.currentTimeMillis() - downTime < 500) && (Math.abs(downX - event.getX()) < 30)) {
                            int index = view_pager.getCurrentItem() % 3;
                        }
                        // Resumes on lift and also on cancel, so an interrupted gesture does not
                        // leave the carousel paused.
                        isLoop = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:

                        isLoop = true;
                        break;
                    default:

                        break;
                }
                // Returning false lets the pager process the same event, so swiping still works.
                return false;
            }
        });

    }

    /**
     * 设置自动轮播
     */
    public void setAutoChangeViewPager() {

        PageChangeListenerImpl ol = new PageChangeListenerImpl();
        view_pager.addOnPageChangeListener(ol);
        // A Handler built without a Looper binds to the looper of the thread that calls this
        // method.
        mHandler = new Handler() {

            public void handleMessage(android.os.Message msg) {

                super.handleMessage(msg);
                if (msg.what == SET_VIEWPAGER_ITEM) {

                    if (view_pager != null && mViewPagerAdapter != null) {

                        int position = view_pager.getCurrentItem();
                        int nextPosition = -1;
                        int count = mViewPagerAdapter.getCount();
                        nextPosition = position + 1;

                        // Wraps at the end: with count 3 and current item 2, nextPosition is 3,
                        // which is not below 3, so it jumps to 0 without animation.
                        if (nextPosition < count) {

                            view_pager.setCurrentItem(nextPosition, true);
                        } else {

                            view_pager.setCurrentItem(0, false);
                        }
                    }
                }
            }
        };
        // The new thread only runs the first step. postDelayed puts every later step on mHandler's
        // looper every 3000 ms, and removeCallbacks keeps just one copy pending.
        new Thread(new Runnable() {

            @Override
            public void run() {

                Message msg = mHandler.obtainMessage();
                msg.what = SET_VIEWPAGER_ITEM;
                // While paused nothing is sent, but rescheduling continues, so the carousel
                // advances again at the first tick after isLoop turns true.
                if (isLoop) {
                    mHandler.sendMessage(msg);
                }
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, INTERVAL);
            }
        }).start();
    }
    /**
     * 设置ViewPagerde 的滑动监听
     */
    private class PageChangeListenerImpl implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageSelected(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    }

    //获取商品列表
    public void postGoodsIndex() {
        RequestParams params = new RequestParams();
        // Asks the list endpoint for goods of type "3".
        params.put("goods_type", "3");
        Http.postTempJson("http://shop-api.example/api/v1/goods/list", "", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                // Expects the body to be a JSON array of FragmentGoodsBean, and that list replaces
                // the adapter's data.
                List<FragmentGoodsBean> list = gson.fromJson(result, new TypeToken<List<FragmentGoodsBean>>() {
                }.getType());
                commodityAdapter.setDataList(list);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Builds a centered dialog from browse_dialog_layout as wide as the default display. The
     * layout goes straight onto the dialog window after show. setCancelable(true) lets the back
     * key close it, and tv_close dismisses it.
     */
    public void showBrowseDialog() {

        LayoutInflater inflaterDl = getLayoutInflater();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.browse_dialog_layout, null);
        TextView tv_close = (TextView) layout.findViewById(R.id.tv_close);
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        window.setAttributes(p);
        window.setContentView(layout);


        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }


    /**
     * Bound to the main looper, so every countdown tick updates the views on the UI thread
     * whatever thread posts it.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                Log.e("播放状态", "循环");
                countnumber = countnumber - 1000;
                tv_browse.setText(new Double(countnumber / 1000).intValue() + "s");
                // Elapsed fraction as a percent. After the first tick it is (15000 - 14000) /
                // 15000 * 100 ≈ 6.67, which truncates to 6 on the progress bar.
                Double number = (Double) ((browse - countnumber) / browse * 100);
                Log.e("number", number+"");
                progress_view.setProgress(new Double(number).intValue());
                // Reschedules while time remains. On the 15th tick countnumber reaches 0 and the
                // else branch runs once.
                if (countnumber > 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    showBrowseDialog();
                    ll_browse.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_browse, View.GONE);
                    // Drops any tick still queued so the dialog opens only once.
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Clears both handlers before teardown, so no countdown tick or carousel step reaches
        // views after destroy.
        handler.removeCallbacksAndMessages(null);
        handler=null;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (view_pager != null) {
            view_pager.removeAllViews();
            view_pager = null;
        }
    }
}
