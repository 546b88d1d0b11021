/*
 * Shows the exchange-goods page: a two-column grid of recommended goods loaded page by page from
 * the goods list service, under a title bar that fades from transparent to white as the page
 * scrolls. Pull-to-refresh reloads page 1, and load-more appends the next page into basebean
 * before its rows go to the adapter. playVideo plays a random exchange video with a goods card
 * whose info and detail HTML are fetched by separate requests. The main-thread handler counts down
 * the remaining seconds while the video plays. When playback completes, the item passed to
 * playVideo is sent to the order screen.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStateAutoCompleteListener;
import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.ConversionRVAdapter;
import com.lannofen.dongfnagjian.bean.CommoditySpecificationBean;
import com.lannofen.dongfnagjian.bean.FragmentGoodsBean;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;
import com.lannofen.dongfnagjian.bean.GoodsDetialBean;
import com.lannofen.dongfnagjian.bean.TraceToTheSourceBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.status.StatusBarUtil;
import com.lannofen.dongfnagjian.utils.CommonUtils;
import com.lannofen.dongfnagjian.utils.ConversionTimerUtils;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.view.MyScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 兑换首页
 */

public class ConversionActivity extends BaseActivity {
    private LinearLayout ll_title, ll_video, ll_return;
    private MyScrollView scrollView;
    private RelativeLayout rl_advertising, rel_item;
    private JzvdStd jzvideo;
    private TextView times, tv_issue, tv_title, tv_details, tv_goods_price, tv_goods_title;
    private ImageView img_left, video_top, iv_return, iv_status_title, iv_price;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smart_refresh;
    private ConversionRVAdapter adapter;

    /**
     * Last parsed goods response. After a load-more its rows also carry the rows of the pages
     * before it, so it holds the list the adapter is showing.
     */
    private FragmentHomeGoodsBean basebean;
    private List<FragmentGoodsBean> datalist;

    private String number;// 银积分
    /**
     * Detail HTML body for the goods of the current video. While it is empty the details tap does
     * nothing. playVideo clears it and getDetail fills it later.
     */
    private String strUrl = "";
    private int pageNum = 1;// 当前商品页码

    private ConversionTimerUtils count;
    /**
     * Remaining countdown in milliseconds. Zero means not started, so the next start of playback
     * reloads it from the video duration.
     */
    private Long countnumber;//传入的毫秒
    /**
     * Countdown loop on the main thread. Each message 1 takes one second off countnumber, redraws
     * the label and posts the next tick. It stops only when countnumber is already zero or below on
     * arrival, or when the pending messages are removed.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && countnumber > 0) {
                countnumber -= 1000;
                times.setText(countnumber / 1000 + "s自动关闭");
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.conversion_activity_layout);
        // Read here so it is ready before initData builds the adapter with it. It is "0" when
        // nothing is stored.
        number = appPreferences.getString("Power", "0");
        StatusBarUtil.setLightStatusBar(mActivity, false, true);
    }

    @Override
    public void initViews() {
        // Empty bean whose rows seed the adapter in initData, before any response arrives.
        basebean = new FragmentHomeGoodsBean();
        tv_details = findViewById(R.id.tv_details);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_goods_title = findViewById(R.id.tv_goods_title);
        iv_price = findViewById(R.id.iv_price);
        video_top = findViewById(R.id.video_top);
        iv_return = findViewById(R.id.iv_return);
        iv_status_title = findViewById(R.id.iv_status_title);
        scrollView = findViewById(R.id.scrollView);
        img_left = findViewById(R.id.img_left);
        tv_issue = findViewById(R.id.tv_issue);
        ll_title = findViewById(R.id.ll_title);
        times = findViewById(R.id.times);
        rl_advertising = findViewById(R.id.rl_advertising);
        jzvideo = findViewById(R.id.jz_video);
        ll_video = findViewById(R.id.ll_video);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        rel_item = findViewById(R.id.rel_item);
        tv_title.setText("兑换商品");
        tv_title.setTextColor(Color.parseColor("#ffffff"));
        recyclerview = findViewById(R.id.recyclerview);
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(true);//启用加载
        smart_refresh.setEnableAutoLoadMore(false);//加载更多是否自动
        ll_title.setBackgroundResource(R.color.transparent);
        tv_issue.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_issue, View.VISIBLE);
        tv_issue.setTextColor(Color.parseColor("#ffffff"));
        tv_issue.setText("兑换记录");
        ll_title.setBackgroundResource(R.color.transparent);
        img_left.setBackgroundResource(R.mipmap.return_icon);

        // Sizes the video_top spacer to the status bar height at full width. The cast requires its
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) video_top.getLayoutParams();
        linearParams.height = DeviceUtils.getStatusBarHeight(mContext);
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        video_top.setLayoutParams(linearParams);
    }


    @Override
    public void initListeners() {
        iv_return.setOnClickListener(this);
        tv_issue.setOnClickListener(this);
        ll_return.setOnClickListener(this);

        // Each scroll of scrollView passes its new vertical offset to titleAnim, which recolours
        // the title bar.
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(View view, int x, int y, int oldx, int oldy) {
                int m = y;
                titleAnim(m);
            }
        });

        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh and load-more both close their indicators after 500 ms, whatever the
                // request does. Refresh reloads page 1, load-more appends the next page.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
                // Reset before the request so the success handler sees page 1 and drops the rows
                // already shown instead of prepending them.
                pageNum = 1;
                postGoodsIndex();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
                // Incremented before the request, and onFailure steps it back. For example, from
                // page 3 a failed load of page 4 leaves pageNum at 3.
                pageNum++;
                postGoodsIndex();
            }
        });
    }

    //红色是#f6012d
    private void titleAnim(int m) {
        // The offset m falls into one of three bands. At or above the top the bar is transparent,
        // with white text and return_icon. Within the first 55 dp it fades in. Beyond that it is
        // opaque white, with black text and back_return.
        if (m <= 0) {
            img_left.setBackgroundResource(R.mipmap.return_icon);
            tv_title.setTextColor(Color.parseColor("#ffffff"));
            tv_issue.setTextColor(Color.parseColor("#ffffff"));
            ll_title.setBackgroundColor(Color.argb(0, 0xf6, 0x01, 0x2d));
            iv_status_title.setBackgroundColor(Color.argb(0, 0, 0, 0));

        } else if (m > 0 && m <= CommonUtils.dip2px(mContext, 55f)) {
            // Example: if 55 dp is 110 px and m is 55, scale is 0.5 and alpha is 127. The bar is
            // then half-opaque white, the text half-opaque black, and the status strip alpha is
            // 49. The icon is not touched in this band and keeps whichever one was set last.
            float scale = (float) m / CommonUtils.dip2px(mContext, 55f);
            float alpha = (255 * scale);

            ll_title.setBackgroundColor(Color.argb((int) alpha, 0xff, 0xff, 0xff));
            tv_title.setTextColor(Color.argb((int) alpha, 0x00, 0x00, 0x00));
            tv_issue.setTextColor(Color.argb((int) alpha, 0x00, 0x00, 0x00));
            iv_status_title.setBackgroundColor(Color.argb((int) (scale * 99), 99, 99, 99));

        } else {
            img_left.setBackgroundResource(R.mipmap.back_return);
            tv_title.setTextColor(Color.parseColor("#000000"));
            tv_issue.setTextColor(Color.parseColor("#000000"));
            ll_title.setBackgroundColor(Color.argb(255, 0xff, 0xff, 0xff));
            iv_status_title.setBackgroundColor(Color.argb(99, 99, 99, 99));
        }
    }

    @Override
    public void initData() throws IOException {
        datalist = new ArrayList<>();
        // Two vertical columns. canScrollVertically returns false, so the grid does not scroll on
        // its own.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        // Needs basebean and recyclerview from initViews. The adapter starts with the empty bean's
        // rows, and postGoodsIndex refills it through setDataList.
        adapter = new ConversionRVAdapter(this, basebean.getRows(), appPreferences, number);
        recyclerview.setAdapter(adapter);
        postGoodsIndex();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_return://关闭视屏
                ll_video.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_video, View.GONE);
                Jzvd.releaseAllVideos();
                jzvideo.cancelProgressTimer();
                // Removing the pending tick stops the countdown. Without it the handler would keep
                // posting and redrawing times after the video is closed, until countnumber reached
                // zero.
                handler.removeCallbacksAndMessages(null);
                break;
            case R.id.tv_issue://兑换记录
                startActivity(new Intent(mContext, ForRecordActivity.class));
                break;
            case R.id.ll_return:
                finish();
                break;
        }
    }


    //获取服务器推荐的兑换商品
    public void postGoodsIndex() {
        RequestParams params = new RequestParams();
        // Page pageNum with 10 items. Page 1 replaces what the adapter shows, later pages append.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "10");
        params.put("recommendType", "3");//商品推荐类型：3为兑换

        // The request runs asynchronously. The callbacks read pageNum when the response arrives,
        // not when the request was sent.
        Http.getTemp("http://api.shop.example/api/v1/goods/list", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The parsed response replaces basebean. For later pages the earlier rows are
                // kept in front, and the rows then replace the adapter data.
                FragmentHomeGoodsBean oldbean = basebean;
                basebean = new Gson().fromJson(response, new TypeToken<FragmentHomeGoodsBean>() {
                }.getType());
                if (pageNum > 1 && oldbean.getRows() != null && basebean.getRows() != null) {
                    // Example: page 2 with 10 earlier and 10 new rows gives 20 rows, earlier ones
                    // first. If the earlier bean has no rows, only the new page is kept.
                    basebean.getRows().addAll(0, oldbean.getRows());
                }
                adapter.setDataList(basebean.getRows());
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failed page is asked for again by the next load-more.
                pageNum = Math.max(1, pageNum - 1);
            }
        });
    }


    /**
     * 获取兑换视频，随机播放一个
     */
    public void playVideo(FragmentHomeGoodsBean.HomeGoodsChild fragmentGoodsBean) {//传递过来最后一次被点击的ITEM，用于跳转使用
        // Zero makes OnStartAutoComplete reload the countdown from the new video's duration
        // instead of resuming an old remainder.
        countnumber = 0L;//初始化时间戳
        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // getDetail fills strUrl asynchronously. A tap before that response arrives, or a
                // tap for a video without goods, opens nothing.
                if (!strUrl.equals("")) {
                    Intent intent1 = new Intent(mContext, WebViewActivity.class);
                    intent1.putExtra("url", getHtmlData(strUrl));
                    intent1.putExtra("type", "3");
                    mContext.startActivity(intent1);
                }
            }
        });

        RequestParams requestParams = new RequestParams();
        requestParams.put("pageSize", "20");
        requestParams.put("vdType", "4");//vdType=4兑换视频
        requestParams.put("pageNum", "1");


        // Fetches the first 20 exchange videos. Only a response with code "200" and at least one
        // row shows the player.
        Http.getTemp("http://api.shop.example/api/v1/video/list", requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                TraceToTheSourceBean bean = new Gson().fromJson(response, new TypeToken<TraceToTheSourceBean>() {
                }.getType());
                if (bean.getCode().equals("200")) {
                    if (bean.getRows() != null && bean.getRows().size() > 0) {//播放视频,从返回的视频列表中随机获取视频下标
                        Random random = new Random();
                        // nextInt returns 0 to size-1, for example 0..4 for five videos, so every
                        // row can be picked.
                        int index = random.nextInt(bean.getRows().size());//随机数，集合视频的大小
                        // Releases any player still running before the chosen URL is set up.
                        Jzvd.releaseAllVideos();
                        jzvideo.setUp(bean.getRows().get(index).getVdUrl(), "", 0);
                        ll_video.setVisibility(View.VISIBLE);//加载成功之后进行显示
                        VdsAgent.onSetViewVisibility(ll_video, View.VISIBLE);
                        // Without a goods ID the advert and goods card are hidden and a
                        // placeholder image is shown. strUrl is cleared, so the details tap does
                        // nothing.
                        if (TextUtils.isEmpty(bean.getRows().get(index).getGoodsId())) {//没有商品ID,去掉跳转
                            strUrl = "";
                            rl_advertising.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rl_advertising, View.GONE);
                            rel_item.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rel_item, View.GONE);
                            Picasso.get().load(R.mipmap.jiazai_21).placeholder(R.mipmap.jiazai_21)
                                    .into(iv_price);
                            tv_goods_title.setText("暂无商品");
                            tv_goods_price.setText("");
                        } else {//有跳转ID
                            // Clears the previous video's detail so a tap made before getDetail
                            // answers opens nothing stale. Two independent requests then fill the
                            // card and the detail.
                            strUrl = "";
                            rl_advertising.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rl_advertising, View.VISIBLE);
                            rel_item.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rel_item, View.VISIBLE);
                            getGoodsInfo(bean.getRows().get(index).getGoodsId());
                            getDetail(bean.getRows().get(index).getGoodsId());//获取富文本链接
                        }


                        jzvideo.setAdvertising();//为跳转广告栏目点击事件
                        // Returning true consumes every touch on the progress bar, so the viewer
                        // cannot seek.
                        jzvideo.bottom_seek_progress.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;//禁止滑动
                            }
                        });

                        jzvideo.startVideo();
                        jzvideo.setOnJzvdStateAutoCompleteListener(new JzvdStateAutoCompleteListener() {
                            //播放完之后回调这个监听器
                            @Override
                            public void OnStateAutoComplete() {
                                handler.removeCallbacksAndMessages(null);//关闭定时器
                                ll_video.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_video, View.GONE);
                                //直接跳转下单页面
                                strUrl = "";//跳转页面进行更新
                                // The order is built from the item passed to playVideo, not from
                                // the video's own goods. attr_id and the price both take its
                                // converResistance, and the quantity is 1.
                                Intent intent1 = new Intent(mContext, ConversionOrderActivity.class);
                                FragmentShoppingBean shoppingBean = new FragmentShoppingBean();
                                shoppingBean.setGoods_id(fragmentGoodsBean.getGoodsId());
                                shoppingBean.setAttr_id(fragmentGoodsBean.getConverResistance());
                                shoppingBean.setGoods_gallery_1(fragmentGoodsBean.getGoodsImg());
                                shoppingBean.setGoods_name(fragmentGoodsBean.getGoodsTitle());
                                shoppingBean.setPpro_price(fragmentGoodsBean.getConverResistance());//兑换值为阻抗
                                shoppingBean.setGoods_num(1);
                                // This putExtra call needs FragmentShoppingBean to be Serializable
                                // or Parcelable.
                                intent1.putExtra("FragmentShoppingBean", shoppingBean);
                                startActivity(intent1);
                            }

                            @Override
                            public void OnStartAutoComplete() {
                                // countnumber is reloaded only when it is zero or less, so after a
                                // buffering pause the countdown resumes from the remaining time.
                                // Example: a 15000 ms video shows "15s自动关闭", then 14s after the
                                // first tick.
                                if (countnumber <= 0) {
                                    countnumber = jzvideo.getDuration();//获取视频播放总时长
                                }
                                times.setText(countnumber / 1000 + "s自动关闭");
                                //开启定时器
                                handler.sendEmptyMessageDelayed(1, 1000);
                            }

                            @Override
                            public void OnBufferStartComplete() {
                                // Removes pending ticks. countnumber keeps its remaining value for
                                // the next start.
                                handler.removeCallbacksAndMessages(null);//关闭定时器
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //获取商品款式名称和图片(推荐视屏)
    private void getGoodsInfo(String goodID) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("goodsId", goodID);
        Http.getTemp("http://api.shop.example/api/v1/goods", requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                CommoditySpecificationBean bean = new Gson().fromJson(response, new TypeToken<CommoditySpecificationBean>() {
                }.getType());

                // Only a non-null data block updates the card. A missing image gives an error
                // toast and leaves the title and price unchanged.
                if (bean.getData() != null) {//请求成功还要处理请求结果
                    CommoditySpecificationBean.GalleryImage data = bean.getData();
                    if (!TextUtils.isEmpty(data.getGoodsImg())) {
                        // The image field holds URLs separated by '|'. The bar is escaped because
                        // split takes a regex, so "a.jpg|b.jpg" yields a.jpg.
                        String[] srrUrl = data.getGoodsImg().split("\\|");//只取第一个
                        Picasso.get().load(srrUrl[0]).placeholder(R.mipmap.jiazai_21).into(iv_price);
                        tv_goods_title.setText(data.getGoodsTitle());
                        tv_goods_price.setText("￥" + data.getSalePrice());
                    } else {
                        ToastUtil.error("暂无商品信息");
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 500, 500);
    }

    //商品链接(商品详细)
    public void getDetail(String goodsId) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        Http.getTemp("http://api.shop.example/api/v1/goods/detail/", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GoodsDetialBean goodsInfoBean = new Gson().fromJson(response, new TypeToken<GoodsDetialBean>() {
                }.getType());
                // The detail is stored only when the code is "200" and data is present. Otherwise
                // strUrl keeps the empty value set by playVideo, and the details tap does nothing.
                if (goodsInfoBean.getCode().equals("200")) {
                    if (goodsInfoBean.getData() != null) {
                        strUrl = goodsInfoBean.getData().getDetial();//赋值URL
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 500, 500);
    }

    //与web里面的设置html格式一样这样图片就会自适应
    private String getHtmlData(String bodyHTML) {
        // Fixes the viewport to the device width with user zoom off, caps images at the page width
        // with automatic height, and removes borders, margins and padding. bodyHTML is inserted
        // without any escaping.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style>" + "<style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before the handler is dropped, so no tick runs against the
        // destroyed views.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }
}
