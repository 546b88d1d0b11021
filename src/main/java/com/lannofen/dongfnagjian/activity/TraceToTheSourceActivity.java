/*
 * Shows a screen with an auto-rotating image ViewPager above a two-column staggered list of video
 * items, both filled from the same paged video list endpoint. The list request, postGoodsIndex
 * with a flag, keeps paging state in page, uppage and total, and keeps the last parsed response in
 * trace. Pull-to-refresh reloads the first page, and load-more appends the next page. The
 * no-argument request fetches the first page once to build the banner. Rotation is a runnable that
 * re-posts itself every INTERVAL ms and messages a Handler; the shared isLoop flag pauses it while
 * a finger is on the pager, and onDestroy stops it.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.TraceVideo_Source_RVAdapter;
import com.lannofen.dongfnagjian.bean.TraceToTheSourceBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.view.ImageAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 溯源
 */
public class TraceToTheSourceActivity extends BaseActivity {
    /**
     * Message code for the auto-advance message; handleMessage ignores messages with any other
     * code.
     */
    private static final int SET_VIEWPAGER_ITEM = 9527;
    private SmartRefreshLayout smart_refresh;
    private LinearLayout ll_return;
    private TextView tv_title;
    private ViewPager view_pager;
    private Handler mHandler = new Handler();
    private ImageAdapter mViewPagerAdapter;
    private RecyclerView rv_source;
    /**
     * Empty list given to the adapter at construction; responses later reach the adapter through
     * its setDataList and addAll, not through this field.
     */
    private List<TraceToTheSourceBean.TraceToTheSourceItem> itemList = new ArrayList<>();
    private TraceVideo_Source_RVAdapter commodityAdapter;
    /**
     * Last parsed list response: onLoadMore reads its row count, and the request checks it before
     * the end-of-data test.
     */
    private TraceToTheSourceBean trace;
    private final int INTERVAL = 3000; // 3s循环切换图片
    /**
     * Shared by the pager touch listener, which clears it on press and sets it on release or
     * cancel, and the rotation runnable, which sends an advance message only while it is true.
     */
    private boolean isLoop = true; // 播放轮播
    /**
     * Total row count from the last non-empty list response; it stays 0 until then, which keeps
     * the end-of-data check off.
     */
    private int total;
    /**
     * Page number the next load-more asks for; reset to 2 after each successful refresh and raised
     * by one after each appended page.
     */
    private int page = 1;
    /**
     * Page number for refresh and the banner request; nothing in this class changes it, so both
     * always ask for page 1.
     */
    private int uppage = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.trace_to_the_sourceactivity_layout);
    }

    @Override
    public void initViews() {
        smart_refresh = findViewById(R.id.smart_refresh);
        view_pager = findViewById(R.id.view_pager);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("轻式课堂");
        rv_source = findViewById(R.id.rv_source);
    }

    @Override
    public void initData() throws IOException {
        smart_refresh = findViewById(R.id.smart_refresh);
        //上啦加载更多
        smart_refresh.setEnableLoadMore(true);
        //设置是否开启下拉刷新
        smart_refresh.setEnableRefresh(true);
        //设置布局管理器
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_source.setLayoutManager(sgm);

        commodityAdapter = new TraceVideo_Source_RVAdapter(mContext, itemList, appPreferences);
        rv_source.setAdapter(commodityAdapter);
        // Starts the rotation loop before any banner data exists; until the banner response builds
        // mViewPagerAdapter, the null check in handleMessage skips each advance message.
        setAutoChangeViewPager();
        // First list page; the refresh flag makes the request use uppage and turn load-more back
        // on.
        postGoodsIndex(true);
        // Second request for the same first page, used only to fill the banner; it parses into its
        // own local and leaves trace, total and page untouched.
        postGoodsIndex();
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        //刷新
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postGoodsIndex(true);
                // Closes the indicator at once; the response handler closes it again after 500 ms.
                smart_refresh.finishRefresh();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (trace != null && trace.getRows() != null) {
                    // A further page is requested only after a response has arrived with a full
                    // page of 10 rows. The load-more indicator is closed either way.
                    if (trace.getRows().size() >= 10) {
                        postGoodsIndex(false);
                    }
                }
                smart_refresh.finishLoadMore();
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
            default:
        }
    }

    /**
     * Builds a fresh ImageAdapter from the rows on each call, so each banner response replaces the
     * pager content; it also wires the touch handling that pauses rotation.
     */
    private void initViewPager(List<TraceToTheSourceBean.TraceToTheSourceItem> datalist) {
        view_pager.setPageMargin(15);
        mViewPagerAdapter = new ImageAdapter(mContext);
        mViewPagerAdapter.setAdapterData(datalist);
        view_pager.setAdapter(mViewPagerAdapter);
        LinearLayout ly = findViewById(R.id.ly);
        // 外层布局的触摸事件交给 ViewPager 处理
        ly.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true keeps the outer layout as the target of the whole gesture, so
                // each later event is forwarded as well.
                view_pager.dispatchTouchEvent(event);
                return true;
            }
        });

        view_pager.setOnTouchListener(new View.OnTouchListener() {

            int downX;
            long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops ancestor views from intercepting the gesture while the pager is being
                // touched.
                view_pager.requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pauses rotation while the finger is down.
                        isLoop = false;
                        downX = (int) event.getX();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        long time = System.currentTimeMillis() - downTime;

                        // A press shorter than 500 ms that moved less than 30 px sideways counts
                        // as a tap: 200 ms and 12 px qualifies, while 200 ms and 45 px does not.
                        if (time < 500) { //点击事件
                            if (Math.abs(downX - event.getX()) < 30) {
                                int index = view_pager.getCurrentItem() % 3;
                            }
                        }
                        // Rotation resumes on release whether or not the press was a tap.
                        isLoop = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isLoop = true;
                        break;
                }

                // Returning false lets the ViewPager's own touch handling run as well, so swipes
                // keep working.
                return false;
            }
        });
    }

    //设置广告自动轮播
    public void setAutoChangeViewPager() {
        ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListenerImpl();
        view_pager.addOnPageChangeListener(pageChangeListener);
        // Replaces the Handler created with the field; it binds to the looper of the thread
        // calling this method, so advances run on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SET_VIEWPAGER_ITEM) {
                    if (view_pager != null && mViewPagerAdapter != null) {
                        int index = view_pager.getCurrentItem();
                        int count = mViewPagerAdapter.getCount();
                        // Moves one page forward with animation; past the end it jumps back to 0
                        // without animation. With 4 pages, index 2 gives 3, and index 3 gives 4,
                        // which is not below 4, so the pager returns to 0.
                        int nextPosition = index + 1;
                        if (nextPosition < count) {
                            view_pager.setCurrentItem(nextPosition, true);
                        } else {
                            view_pager.setCurrentItem(0, false);
                        }
                    }
                }
            }
        };
        // The first run happens on this new thread; after that, postDelayed schedules the same
        // runnable on mHandler every INTERVAL (3000 ms), so it keeps re-posting itself until
        // onDestroy clears the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                msg.what = SET_VIEWPAGER_ITEM;
                if (isLoop) {
                    mHandler.sendMessage(msg);
                }
                // Removing any pending copy first leaves just one scheduled run of this runnable.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, INTERVAL);
            }
        }).start();
    }

    /**
     * Page-change listener whose callbacks are all empty, so registering it has no effect on
     * rotation.
     */
    private class PageChangeListenerImpl implements ViewPager.OnPageChangeListener {
        public PageChangeListenerImpl() {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageSelected(int position) {
        }
    }

    /**
     * Loads one list page of 10 recommended type-1 videos: true asks for uppage and replaces the
     * list, while false asks for page and appends to it.
     */
    public void postGoodsIndex(boolean isRefresh) {
        RequestParams params = new RequestParams();
        params.put("isRecommend", "1");
        params.put("pageSize", "10");
        params.put("vdType", "1");
        if(!isRefresh){
            params.put("pageNum", "" + page);
        }else{
            params.put("pageNum", "" + uppage);
            // Turned back on because an earlier end-of-data check may have disabled load-more.
            smart_refresh.setEnableLoadMore(true);
        }
        //数据全部加载完毕
        if(!isRefresh && total > 0){
            if(trace!=null && trace.getRows().size() > 0){
                if(total == commodityAdapter.getItemCount()){
                    smart_refresh.finishLoadMore();
                    smart_refresh.setEnableLoadMore(false);
                    return;
                }
            }
        }
        Http.getTemp("http://api.example/api/v1/video/list", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                // Overwrites the shared trace even for an empty page, so onLoadMore then sees
                // fewer than 10 rows and stops asking.
                trace = gson.fromJson(content, new TypeToken<TraceToTheSourceBean>() {
                }.getType());
                if (trace != null && trace.getRows() != null) {
                    if (trace != null && trace.getRows() != null && trace.getRows().size() > 0) {//根据分页查询结果来判断
                        // Only non-empty pages update total.
                        total = trace.getTotal();
                        if (isRefresh) {
                            // After a refresh of page 1, the next load-more must ask for page 2.
                            page = 2;
                            commodityAdapter.setDataList(trace.getRows());
                        } else {
                            // The net effect is page raised by one.
                            page = ++page;
                            commodityAdapter.addAll(trace.getRows(), true);
                        }
                    }

                    // Load-more stays on only when total reaches one full page of 10; for example,
                    // total 7 turns it off because everything fits in the first page.
                    if (total >= 10) {
                        smart_refresh.setEnableAutoLoadMore(true);
                        smart_refresh.setEnableLoadMore(true);
                    } else {
                        smart_refresh.setEnableLoadMore(false);
                    }
                }
                // Closes whichever indicator is active after 500 ms, on success and on failure
                // alike.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    /**
     * Fetches page uppage with the same filters but feeds only the banner; a null or empty row
     * list leaves the previous banner in place.
     */
    public void postGoodsIndex() {
        RequestParams params = new RequestParams();
        params.put("isRecommend", "1");
        params.put("pageSize", "10");
        params.put("vdType", "1");
        params.put("pageNum", "" + uppage);
        Http.getTemp("http://api.example/api/v1/video/list", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                TraceToTheSourceBean trace = gson.fromJson(content, new TypeToken<TraceToTheSourceBean>() {
                }.getType());
                if (trace != null && trace.getRows() != null) {
                    if (trace != null && trace.getRows() != null && trace.getRows().size() > 0) {//根据分页查询结果来判断
                        initViewPager(trace.getRows());
                    }
                }
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    /**
     * Shows a cancelable, centred dialog as wide as the display, holding the browse layout; its
     * tv_close view dismisses it.
     */
    public void showBrowseDialog() {
        getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.browse_dialog_layout, null);
        final TextView tv_times = view.findViewById(R.id.tv_close);
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Only the width changes; the height keeps the dialog's current value.
        p.width = d.getWidth(); // 宽度设置为屏幕的宽度
        dialogWindow.setAttributes(p);
        dialogWindow.setContentView(view);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        tv_times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending rotation runnables and advance messages so the loop ends with the
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        if (view_pager != null) {
            view_pager.removeAllViews();
            // With the pager nulled, any advance message that still arrives is skipped by the null
            // check in handleMessage.
            view_pager = null;
        }
    }
}
