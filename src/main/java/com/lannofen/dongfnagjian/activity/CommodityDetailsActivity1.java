/*
 * Shows one product's detail page as a single long scroll: an image carousel, a price block, the
 * latest review, an HTML description and a two-column recommendation grid, under a tab bar that
 * both follows and drives the scroll position. The setup methods bind views, wire the lists and
 * fire every network request at once. Each response fills its own section, so sections can appear
 * in any order. Spec data lands in mBeans, which the bottom spec sheet from showPopupWindow reads
 * to let the user pick a SKU and quantity, then add to the cart or open order confirmation. skuid,
 * skuName, total and imageprice are shared by that sheet, the SKU callbacks, the share dialog and
 * the cart request. A share dialog draws a QR code and can save itself to the gallery through a
 * worker thread and a Handler message.
 */
package com.lannofen.dongfnagjian.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.AllCommentRVAdapter;
import com.lannofen.dongfnagjian.adapter.CommodityPagerAdapter;
import com.lannofen.dongfnagjian.adapter.CommodityRecommendAdapter;
import com.lannofen.dongfnagjian.adapter.CouponAdapter;
import com.lannofen.dongfnagjian.adapter.HomeCommodityRVAdapter;
import com.lannofen.dongfnagjian.adapter.ParameterRVAdapter;
import com.lannofen.dongfnagjian.app.TSApplication;
import com.lannofen.dongfnagjian.bean.CommentDetailsBean;
import com.lannofen.dongfnagjian.bean.CommodityActivityBean;
import com.lannofen.dongfnagjian.bean.CommoditySpecificationBean;
import com.lannofen.dongfnagjian.bean.DiscountBean;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.bean.GoodsDetialBean;
import com.lannofen.dongfnagjian.bean.GuiGeNameBean;
import com.lannofen.dongfnagjian.bean.MyFragmentBean;
import com.lannofen.dongfnagjian.bean.NewSpecificationBeans;
import com.lannofen.dongfnagjian.bean.ParameterBean;
import com.lannofen.dongfnagjian.bean.ServiceInfoBean;
import com.lannofen.dongfnagjian.bean.ServiceListBean;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.bean.ShopingSpecificationBean;
import com.lannofen.dongfnagjian.bean.TuijianBean;
import com.lannofen.dongfnagjian.dialog.MyDialog;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.event.ShoppingEvent;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity2;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.sku.GoodsAttrsBean;
import com.lannofen.dongfnagjian.sku.SKUInterface;
import com.lannofen.dongfnagjian.span.CenteredImageSpan;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.FileUtils;
import com.lannofen.dongfnagjian.utils.LogUtils;
import com.lannofen.dongfnagjian.utils.RandomUntil;
import com.lannofen.dongfnagjian.utils.ShareUtil;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.utils.horizontal_page.HorizontalPageLayoutManager;
import com.lannofen.dongfnagjian.utils.horizontal_page.PagingScrollHelper;
import com.lannofen.dongfnagjian.view.FolderTextView;
import com.lannofen.dongfnagjian.viewpage.IdeaScrollView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SKUInterface so an attribute picker can report selections through callbacks. Each
 * callback joins the picked values into a string and compares it with the sku or skuName of the
 * entries in mBeans.
 */
public class CommodityDetailsActivity1 extends BaseActivity implements SKUInterface {
    //轮播图控件
    private RecyclerView rv_viewPager;
    private View layer;
    private float currentPercentage = 0;
    //分类
    private TagFlowLayout mFlowLayout;
    private List<String> mVals;
    //图片数组集合
    private List<String> imageprice = new ArrayList<>();
    //加载头部图
    private RequestOptions options;
    //整个头部布局
    private LinearLayout headerParent;
    /**
     * Carousel adapter over imageprice. postBothDetail appends image URLs to that list and then
     * calls notifyDataSetChanged on this adapter, so the adapter and the page counter read the
     * same list.
     */
    private CommodityPagerAdapter adapter;

    private View view_default;
    //差价文本
    private TextView tv_difference;
    //看参数
    private LinearLayout ll_parameter;
    //看视频
    private LinearLayout ll_video;
    private RelativeLayout rel_video;
    //领取优惠券
    private RelativeLayout rl_discount;
    private ImageView iv_status;
    private ImageView iv_daren;
    private LinearLayout ll_economize;
    //进入京店
    private LinearLayout ll_jindian;
    //副标题
    private FolderTextView tv_events;
    //评论数
    private TextView tv_comment_num;
    //更多评论
    private TextView tv_more;
    //宝贝、评价、详情、推荐
    private View v_baobei;
    private View v_pingjia;
    private View v_xiangqing;
    private View v_tuijian;
    /**
     * Scroll container for the whole page. It gets the carousel, the header offset and the section
     * offsets in initData, and reports fade progress and the current section back through the
     * listeners set in initListeners.
     */
    private IdeaScrollView ideaScrollView;
    //宝贝、评价、详情、推荐
    private TextView tv_baobei;
    private TextView tv_pingjia;
    private TextView tv_xiangqing;
    private TextView tv_tuijian;
    private LinearLayout ll_pinglun;
    private LinearLayout ll_xiangqing;
    private LinearLayout ll_tuijian;

    private RelativeLayout layout_service;
    private RelativeLayout layout_shopping;
    private RelativeLayout layout_store;
    private RelativeLayout ll_libao;
    private LinearLayout ll_group;

    //商品评论
    private RecyclerView rv_comment;
    //商品详情
    private WebView webview;
    //商品推荐
    private RecyclerView rv_tuijian;
    private GestureDetector mGestureDetector;

    private IdeaScrollView scrollView;

    private List<TuijianBean> tuijianlist;
    CommodityRecommendAdapter tuijianadapter;
    //底部导航
    private RelativeLayout rl_addCar;
    private RelativeLayout rl_buy;
    //规格选择父布局
    private LinearLayout ll_specification;

    //分享布局
    private LinearLayout ll_share;
    //返回箭头
    private ImageView iv_back;

    /**
     * Product id taken from the launching intent. Most request methods return early when it is
     * null. The buy button parses it with Integer.parseInt, so it must be a decimal integer string
     * there.
     */
    private String goods_id;
    //商品名称、轮播图张数、价格、原价、月销量
    private TextView tv_goods_name, tv_title_count, pro_price, original_price, tv_sale, tv_sale_new;
    //规格弹窗商品价格
    private TextView tv_shop_price;
    //价格符号、价格说明文本
    private TextView tv_symbol, tv_event;
    //价格栏父布局
    private RelativeLayout rl_price;
    //促销倒计时布局
    private LinearLayout ll_time;
    //天、时、分、秒
    private TextView tv_day, tv_hour, tv_minute, tv_second;
    //宝贝标签
    private LinearLayout ll_baobei;
    //优惠券文本
    private TextView tv_coupon;
    /**
     * Spec list for the product. Both postAdvertIndex and postAllSpecifications assign it from the
     * same endpoint, so whichever response arrives last wins. showPopupWindow, the SKU callbacks
     * and postAddCart all read getData() from it.
     */
    private NewSpecificationBeans mBeans;
    //规格选择列表
    private List<NewSpecificationBeans.DataDTO> mList;
    private AllCommentRVAdapter commentAdapter;
    private RecyclerView couponlist;

    private CommentDetailsBean comList;
    private DiscountBean discountBeans;
    //优惠卷
    private CouponAdapter couponAdapter;

    /**
     * Index of the highlighted tab: 0 item, 1 reviews, 2 details, 3 recommendations. It is -1
     * until initData sets it to 0, and both tab clicks and the scroll indicator listener compare
     * against it before calling setPosition.
     */
    private int isChecked = -1;
    /**
     * Guards ideaScrollView.setPosition. The indicator listener sets it false while it updates the
     * tabs and back to true at the end. A tab click reads it as true, so clicks scroll the page.
     */
    private boolean isNeedScrollTo = true;
    /**
     * Starts as an empty bean so fields can be read before the response arrives. postBothDetail
     * replaces it with the parsed response, and the spec sheet reads the subtitle and limit count
     * from getData().
     */
    private CommoditySpecificationBean bannerList = new CommoditySpecificationBean();
    /**
     * Backing list handed to AllCommentRVAdapter. postNewassess passes new rows to the adapter
     * through setData instead of editing this list.
     */
    private List<CommentDetailsBean.CommentDetailsBeanDetail> commentDetailsBeans = new ArrayList<>();
    /**
     * Created at the end of initData. What 1 messages redraw the countdown and what 2 messages
     * carry a saved PNG path to be inserted into the gallery. saveMyBitmap posts to it from a
     * worker thread.
     */
    private Handler handler;
    /**
     * onDestroy cancels, purges and nulls this timer before calling super.
     */
    private Timer mTimer = new Timer();

    //促销商品信息
    private CommodityActivityBean.CommodityActivityDetail commodityActivityDetail;
    private List<ParameterBean> parameterBeans = new ArrayList<>();

    //规格弹窗商品图片
    private ImageView imgdialog;

    private List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs_items> itemIDlist = new ArrayList<>();
    //规格弹窗已选规格、团购价格；已选规格
    private TextView tv_shop_attr, tv_seal_price, tv_guige;
    private TextView tv_apply_for;
    //商品规格库存
    private TextView tv_kucun;
    //团购价格父布局
    private LinearLayout lin_seal_price;

    private LinearLayout ll_select_address;
    //倒计时剩余毫秒
    long time = 100000000;

    //倒计时定时任务
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Posts a what=1 tick only while more than 1000 ms remain. Each handled tick shows the
            // current time and then subtracts 1000, so a countdown starting at 3000 shows 3 s,
            // then 2 s, and stops posting once time reaches 1000.
            if (time > 1000) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Filled in showPopupWindow: the spec list becomes the attributes, and each sku becomes one
     * StockGoodsBean whose tab values are its "_"-separated parts.
     */
    private GoodsAttrsBean goodsAttrsBean = new GoodsAttrsBean();

    /**
     * Quantity chosen in the spec sheet. It is a field, so the count survives closing and
     * reopening the sheet, and it starts at 1. The plus and minus buttons keep it between 1 and
     * the product's limit count.
     */
    public int total = 1;

    /**
     * Reused on every buy tap: it is cleared, then holds exactly one item before it is put into
     * the order confirmation intent as a Serializable extra.
     */
    ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<>();
    /**
     * Recommended goods from getLikeGoods. onSingleTapUp indexes getRows() by the tapped child's
     * layout position, so the grid adapter must keep the rows in the same order.
     */
    private FragmentHomeGoodsBean basebean;
    /**
     * SKU code sent by postAddCart and the buy button. The tag click listener, selectedAttribute
     * and uncheckAttribute set it, and showPopupWindow defaults it to the first spec entry.
     */
    private String skuid;
    /**
     * Display name of the chosen SKU. It follows the same setters as skuid, through the name
     * variants of the SKU callbacks.
     */
    private String skuName;

    /**
     * Filled only by postAdvertIndexName. showPopupWindow shows the first spec name from it when
     * it is present and has data.
     */
    private GuiGeNameBean guiGeNameBean;
    private HomeCommodityRVAdapter commodityAdapter;
    /**
     * Recreated on every showPopupWindow call. It filters userInfos by sku prefix.
     */
    private MyFilter filter;
    /**
     * Snapshot of userInfos that MyFilter takes on its first run. Later filters always start from
     * this snapshot, not from the filtered userInfos.
     */
    private ArrayList<CommodityActivityBean.CommodityActivityDetail> mOriginalValues;
    private List<CommodityActivityBean.CommodityActivityDetail> userInfos;
    /**
     * Lock object that guards the creation and copying of mOriginalValues inside MyFilter.
     */
    private final Object mLock = new Object();

    /**
     * 设置ContentView，可以是resource id, 也可以是view
     */
    @Override
    public void setContentView() {
        // Inflates with a null parent, so layout_ attributes on the root of commodity_details are
        // not applied to a parent; the inflated view becomes the whole content.
        setContentView(getLayoutInflater().inflate(R.layout.commodity_details, null));
    }

    /**
     * 初始化界面View，初次进入界面时调用
     */
    @Override
    public void initViews() {
        // Looks up every view used later. Methods that run afterwards (initData, initListeners,
        // request callbacks) assume these fields are non-null.
        webview = (WebView) findViewById(R.id.webview);
        tv_difference = (TextView) findViewById(R.id.tv_difference);
        view_default = (View) findViewById(R.id.view_default);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        ll_economize = (LinearLayout) findViewById(R.id.ll_economize);
        tv_apply_for = (TextView) findViewById(R.id.tv_apply_for);
        iv_daren = (ImageView) findViewById(R.id.iv_daren);
        tv_symbol = (TextView) findViewById(R.id.tv_symbol);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);
        tv_event = (TextView) findViewById(R.id.tv_event);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_second = (TextView) findViewById(R.id.tv_second);
        ll_parameter = (LinearLayout) findViewById(R.id.ll_parameter);
        ll_libao = (RelativeLayout) findViewById(R.id.ll_libao);
        tv_events = (FolderTextView) findViewById(R.id.tv_events);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        rel_video = (RelativeLayout) findViewById(R.id.rel_video);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        rl_discount = (RelativeLayout) findViewById(R.id.rl_discount);
        ll_jindian = (LinearLayout) findViewById(R.id.ll_jindian);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        tv_more = (TextView) findViewById(R.id.tv_more);
        scrollView = (IdeaScrollView) findViewById(R.id.ideaScrollView);

        // Folds the subtitle to two lines ending in "...", with a red " 查看 >" label to unfold it.
        // Folding stays allowed because setForbidFold is false.
        tv_events.setForbidFold(false);
        tv_events.setFoldLine(2);
        tv_events.setEllipsize("...");
        tv_events.setUnfoldText(" 查看 >");
        tv_events.setFoldColor(Color.parseColor("#FC3738"));

        // May be null when the intent carries no "goods_id" extra. The request methods that check
        // it then send nothing.
        goods_id = getIntent().getStringExtra("goods_id");
        // Glide options that use the same local image while loading, when the model is null
        // (fallback) and when loading fails.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
        mVals = new ArrayList<>();
        tuijianlist = new ArrayList<>();
        headerParent = (LinearLayout) findViewById(R.id.headerParent);
        ll_group = (LinearLayout) findViewById(R.id.ll_group);
        ll_baobei = (LinearLayout) findViewById(R.id.ll_baobei);
        ll_pinglun = (LinearLayout) findViewById(R.id.ll_pinglun);
        ll_xiangqing = (LinearLayout) findViewById(R.id.ll_xiangqing);
        ll_tuijian = (LinearLayout) findViewById(R.id.ll_tuijian);
        tv_baobei = (TextView) findViewById(R.id.tv_baobei);
        tv_pingjia = (TextView) findViewById(R.id.tv_pingjia);
        tv_xiangqing = (TextView) findViewById(R.id.tv_xiangqing);
        tv_tuijian = (TextView) findViewById(R.id.tv_tuijian);
        v_baobei = findViewById(R.id.v_baobei);
        v_pingjia = findViewById(R.id.v_pingjia);
        v_xiangqing = findViewById(R.id.v_xiangqing);
        v_tuijian = findViewById(R.id.v_tuijian);
        ll_share = findViewById(R.id.ll_share);
        // Same view as scrollView, both looked up by R.id.ideaScrollView. The scroll wiring in
        // initData and initListeners uses this field.
        ideaScrollView = (IdeaScrollView) findViewById(R.id.ideaScrollView);
        rv_viewPager = (RecyclerView) findViewById(R.id.rv_viewPager);
        layer = findViewById(R.id.layer);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        rv_tuijian = (RecyclerView) findViewById(R.id.rv_tuijian);
        ll_specification = (LinearLayout) findViewById(R.id.ll_specification);
        ll_select_address = (LinearLayout) findViewById(R.id.ll_select_address);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        rl_addCar = (RelativeLayout) findViewById(R.id.rl_addCar);
        rl_buy = (RelativeLayout) findViewById(R.id.rl_buy);
        layout_shopping = (RelativeLayout) findViewById(R.id.layout_shopping);
        layout_service = (RelativeLayout) findViewById(R.id.layout_service);
        layout_store = (RelativeLayout) findViewById(R.id.layout_store);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_title_count = (TextView) findViewById(R.id.tv_title_count);
        original_price = (TextView) findViewById(R.id.original_price);
        pro_price = (TextView) findViewById(R.id.pro_price);
        tv_sale = findViewById(R.id.tv_sale);
        tv_sale_new = findViewById(R.id.tv_sale_new);
        tv_guige = (TextView) findViewById(R.id.tv_guige);
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);

        // Puts one empty TuijianBean in tuijianlist. The recommendation grid itself is filled from
        // basebean rows by getLikeGoods.
        TuijianBean tuijianbean = new TuijianBean();
        tuijianlist.add(tuijianbean);

        // Tag adapter over mVals, which is still empty here. Each tag is a tv_item TextView
        // inflated without attaching it to the layout.
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_item,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * 初始化界面数据，初次进入界面时调用
     */
    @Override
    public void initData() throws IOException {
        // Caches the decoded resource on disk, so later loads of these two local images skip
        // decoding.
        RequestOptions like = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).load(R.mipmap.underway_live_gif).apply(like).into(iv_status);

        // PagingScrollHelper snaps the carousel one page at a time. It is attached to rv_viewPager
        // below and told about the layout manager change after the switch.
        PagingScrollHelper helper = new PagingScrollHelper();
        // 分页布局：1行1列
        HorizontalPageLayoutManager manager = new HorizontalPageLayoutManager(1, 1);
        adapter = new CommodityPagerAdapter(mContext, imageprice);

        // This manager is only in place while the helper is attached. It is replaced by the 1 row
        // × 1 column HorizontalPageLayoutManager a few lines later.
        final LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // Vertical manager that refuses vertical scrolling, so a list using it lays out every row
        // and leaves scrolling to the outer container.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        rv_viewPager.setLayoutManager(horizontalLayoutManagaer);
        //设置Adapter
        rv_viewPager.setAdapter(adapter);
        // Needs the adapter and a layout manager already on rv_viewPager, which is why it comes
        // after both setters.
        helper.setUpRecycleView(rv_viewPager);

        helper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                // Turns the zero-based page index into a one-based counter: with five images,
                // index 2 shows "3/5".
                tv_title_count.setText((index + 1) + "/" + imageprice.size());
            }
        });

        // Switches to the paging manager, then updateLayoutManger lets the helper pick up the new
        // manager before it scrolls to the first page.
        rv_viewPager.setLayoutManager(manager);
        helper.updateLayoutManger();
        helper.scrollToPosition(0);
        rv_viewPager.setHorizontalScrollBarEnabled(true);
        // outRect.top is the top of the visible window frame. Subtracting it from the measured
        // header height gives the offset handed to the scroll view with the carousel.
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        ideaScrollView.setViewPager(
                rv_viewPager,
                getMeasureHeight(headerParent) - outRect.top);

        // 顶部标签栏初始完全透明
        ll_group.setAlpha(0);


        // Tab 0 (item) starts selected. The tab colours themselves only change once a click or the
        // indicator listener runs.
        isChecked = 0;
        // one, two and three are the section containers measured below to find where each section
        // starts in the scroll.
        View one = findViewById(R.id.one);
        View two = findViewById(R.id.two);
        View four = findViewById(R.id.four);
        View three = findViewById(R.id.three);

        // Section scroll offsets, rebuilt on each layout pass of section three: 0, then one −
        // header, one + two − header, and one + two + description + grid − header. With a 150 px
        // header, one 900, two 400, description 2000 and grid 600, the list becomes 0, 750, 1150,
        // 3750.
        final ArrayList<Integer> araryDistance = new ArrayList<>();
        three.getViewTreeObserver().

                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Cleared first so that repeated layout passes leave exactly four entries,
                        // not a growing list.
                        araryDistance.clear();
                        LogUtils.e("rvHeight: " + webview.getHeight());
                        // Uses the WebView's and the grid's current measured heights, which change
                        // once the HTML and the recommendations load and trigger new layout
                        // passes.
                        int rvMeasuredHeight = webview.getMeasuredHeight();
                        int tuijian = rv_tuijian.getMeasuredHeight();
                        LogUtils.e("rvMeasuredHeight: " + rvMeasuredHeight);
                        LogUtils.e("count: " + webview.getChildCount());
                        araryDistance.add(0);
                        araryDistance.add(
                                getMeasureHeight(one)
                                        - getMeasureHeight(headerParent));
                        araryDistance.add(
                                (getMeasureHeight(one) + getMeasureHeight(two))
                                        - getMeasureHeight(headerParent));
                        araryDistance.add(
                                (getMeasureHeight(one) + getMeasureHeight(two)
                                        + rvMeasuredHeight + tuijian)
                                        - getMeasureHeight(headerParent));
                    }
                });
        // Passes the list object that the layout listener keeps refilling. It may still be empty
        // at this point, because no layout pass has run yet.
        ideaScrollView.setArrayDistance(araryDistance);

        //评论
        final LinearLayoutManager comentlinearLayoutManager = new LinearLayoutManager(mContext);
        // Review list in a plain vertical layout.
        comentlinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comment.setLayoutManager(comentlinearLayoutManager);
        // The adapter receives the saved preferences along with the context and rows.
        commentAdapter = new AllCommentRVAdapter(mContext, commentDetailsBeans, appPreferences);
        rv_comment.setAdapter(commentAdapter);

        //商品推荐
        StaggeredGridLayoutManager sgl = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // With nested scrolling off and the manager refusing vertical scroll, the grid grows to
        // full height and the outer scroll view handles all scrolling.
        rv_tuijian.setNestedScrollingEnabled(false);
        rv_tuijian.setLayoutManager(sgl);

        // Routes grid touches through mGestureDetector. A tap it recognises is consumed here, so
        // the grid's own children don't also handle it.
        rv_tuijian.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // mGestureDetector is assigned just below. The listener only runs on a later
                // touch, by which time initData has finished.
                if (mGestureDetector.onTouchEvent(e)) {
                    //消费事件
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Only a single tap does anything. Returning false from onDown and the other callbacks
        // lets scrolls and flings pass through to the page.
        mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // Finds the grid child under the tap. A tap in a gap between cells returns null
                // and is not consumed.
                View child = rv_tuijian.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int pos = rv_tuijian.getChildLayoutPosition(child);
                    // Finishes this page and opens a fresh instance for the tapped product, so
                    // going back skips the product that was left.
                    finish();
                    startActivity(new Intent(mActivity, CommodityDetailsActivity1.class).
                            putExtra("goods_id", basebean.getRows().get(pos).getGoodsId()));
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
        //全部数据加载
        getCardIndex();
        // All loads run at once without waiting for each other. Each callback fills its own
        // section, and the two spec calls both write mBeans.
        postBothDetail();
        postNewassess();
        postAdvertIndex();
        postAllSpecifications();
        getDetail();
        getLikeGoods();
        getUserInfo();

        // Default price-bar look: white background, "当前价" label, monthly sales in tv_sale, and the
        // countdown row and default view hidden.
        rl_price.setBackgroundResource(R.color.white);     //原价、售价、月销量
        tv_symbol.setTextColor(Color.parseColor("#FFFC3738"));
        tv_event.setTextColor(Color.parseColor("#000000"));
        pro_price.setTextColor(Color.parseColor("#FFFC3738"));
        original_price.setTextColor(Color.parseColor("#999999"));
        tv_sale.setVisibility(View.VISIBLE);
        tv_sale_new.setVisibility(View.INVISIBLE);
        tv_event.setText("当前价");
        ll_time.setVisibility(View.GONE);
        view_default.setVisibility(View.GONE);
        Glide.with(mContext).load(R.mipmap.intelligent_icon).apply(like).into(iv_daren);
        // Hides ll_economize only when the stored "isstart" is "1"; an empty or any other value
        // shows it. The value read is whatever is already stored; getUserInfo only updates it when
        // its response arrives.
        if (!TextUtils.isEmpty(appPreferences.getString("isstart", ""))) {
            if (appPreferences.getString("isstart", "").equals("1")) {

                ll_economize.setVisibility(View.GONE);
            } else {
                ll_economize.setVisibility(View.VISIBLE);
            }
        } else {
            ll_economize.setVisibility(View.VISIBLE);
        }
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // which is where both message kinds are handled.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        // Splits time in milliseconds into days and leftover hours, minutes and
                        // seconds. For 100000000 ms: 1 day, 27 − 24 = 3 h, 1666 − 1440 − 180 = 46
                        // min, and 100000 − 86400 − 10800 − 2760 = 40 s.
                        long oday = time / 86400000;
                        long ohour = time / 3600000 - 24 * oday;
                        long ominute = time / 60000 - 24 * 60 * oday - 60 * ohour;
                        long osecond = time / 1000 - 24 * 60 * 60 * oday - 60 * 60 * ohour - 60 * ominute;
                        tv_day.setText(oday + "天");
                        // Hours, minutes and seconds get a leading zero below 10, so 3 h shows as
                        // "03". Days have no padding.
                        if (ohour < 10) {
                            tv_hour.setText("0" + ohour);
                        } else {
                            tv_hour.setText(ohour + "");
                        }
                        if (ominute < 10) {
                            tv_minute.setText("0" + ominute);
                        } else {
                            tv_minute.setText(ominute + "");
                        }
                        if (osecond < 10) {
                            tv_second.setText("0" + osecond);
                        } else {
                            tv_second.setText(osecond + "");
                        }
                        // Counts down one second per handled tick, not by wall-clock time.
                        time = time - 1000;
                        break;

                    case 2:
                        // msg.obj holds the PNG path written by saveMyBitmap. Its last "/" segment
                        // becomes the gallery title: ".../Download/AuthCode.png" gives
                        // "AuthCode.png".
                        String file = (String) msg.obj;
                        String[] str = file.split("/");
                        String fileName = str[str.length - 1];
                        try {
                            // Copies the file into the media store. A missing file only prints a
                            // stack trace, and the scan and success toast below still run.
                            MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), file, fileName, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        //刷新系统相册
                        File file1 = new File(file);
                        // Asks the media scanner to index the cached file path without waiting for
                        // a callback.
                        MediaScannerConnection.scanFile(mContext,
                                new String[]{file1.toString()},
                                null, null);
                        Toast.makeText(mContext, "图片保存图库成功", Toast.LENGTH_LONG).show();
                        break;

                }
            }
        };
    }

    /**
     * 初始化界面监听，初次进入界面时调用
     */
    @Override
    public void initListeners() {
        // Every clickable view routes into onClick below, which switches on the view id.
        tv_apply_for.setOnClickListener(this);
        ll_parameter.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        rl_discount.setOnClickListener(this);
        ll_jindian.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        layout_store.setOnClickListener(this);

        rl_addCar.setOnClickListener(this);
        rl_buy.setOnClickListener(this);
        layout_shopping.setOnClickListener(this);
        layout_service.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_specification.setOnClickListener(this);
        ll_baobei.setOnClickListener(this);
        ll_libao.setOnClickListener(this);
        ll_pinglun.setOnClickListener(this);
        ll_xiangqing.setOnClickListener(this);
        ll_tuijian.setOnClickListener(this);
        rel_video.setOnClickListener(this);
        //自定义spanne 绑定点击事件
        SpannableString sb = new SpannableString("副标题详细介绍：【后台添加测显示，不添加不显示】点击“查看”调到详情页；文字最多显示3行；更多活动！更多活动！更多活动！查看>");
        // Makes the last three characters, "查看>", clickable and opens WebViewActivity with a fixed
        // page address. postBothDetail later replaces this text with the product subtitle.
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(new Intent(mContext, WebViewActivity.class));
                intent.putExtra("url", "http://shop.example/#/xieyi");
                startActivity(intent);
            }

        }, sb.length() - 3, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same three-character range that the clickable span covers.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), sb.length() - 3, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_events.setText(sb);
        // ClickableSpan only gets taps when the TextView uses a link movement method.
        tv_events.setMovementMethod(LinkMovementMethod.getInstance());

        ideaScrollView.setOnScrollChangedColorListener(new IdeaScrollView.OnScrollChangedColorListener() {
            @Override
            public void onChanged(float percentage) {
                //整组控件
                ll_group.setBackgroundDrawable(new ColorDrawable(getAlphaColor(percentage > 0.9f ? 1 : percentage)));
                ll_group.setAlpha(percentage > 0.9f ? 1 : percentage);
            }

            @Override
            public void onChangedFirstColor(float percentage) {

            }

            @Override
            public void onChangedSecondColor(float percentage) {
            }
        });

        // Runs when scrolling moves into another section. It repaints the four tabs so that only
        // the selected one is red with its underline visible.
        ideaScrollView.setOnSelectedIndicateChangedListener(new IdeaScrollView.OnSelectedIndicateChangedListener() {
            @Override
            public void onSelectedChanged(int selected) {

                // Past the first section the tab bar is made solid regardless of the fade
                // progress.
                if (selected > 0) {
                    ll_group.setBackgroundDrawable(new ColorDrawable(getAlphaColor(1)));
                    ll_group.setAlpha(255.0f);
                }


                tv_baobei.setTextColor(Color.parseColor("#a0a4a0"));
                tv_pingjia.setTextColor(Color.parseColor("#a0a4a0"));
                tv_tuijian.setTextColor(Color.parseColor("#a0a4a0"));
                tv_xiangqing.setTextColor(Color.parseColor("#a0a4a0"));
                v_baobei.setVisibility(View.INVISIBLE);
                v_pingjia.setVisibility(View.INVISIBLE);
                v_tuijian.setVisibility(View.INVISIBLE);
                v_xiangqing.setVisibility(View.INVISIBLE);
                // isNeedScrollTo is false when the check below runs, so changes reported by
                // scrolling only repaint the tabs and never call setPosition from here.
                isNeedScrollTo = false;

                if (selected == 0) {
                    tv_baobei.setTextColor(Color.parseColor("#f30b02"));
                    v_baobei.setVisibility(View.VISIBLE);
                } else if (selected == 1) {
                    v_pingjia.setVisibility(View.VISIBLE);
                    tv_pingjia.setTextColor(Color.parseColor("#f30b02"));
                } else if (selected == 2) {
                    v_xiangqing.setVisibility(View.VISIBLE);
                    tv_xiangqing.setTextColor(Color.parseColor("#f30b02"));
                } else if (selected == 3) {
                    v_tuijian.setVisibility(View.VISIBLE);
                    tv_tuijian.setTextColor(Color.parseColor("#f30b02"));
                }
                if (isChecked != selected && isNeedScrollTo) {
                    ideaScrollView.setPosition(selected);
                }
                // Records the section and restores isNeedScrollTo, so the next tab click can
                // scroll again.
                isChecked = selected;
                isNeedScrollTo = true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds and shows the bottom spec sheet. It needs mBeans with data; otherwise it returns
     * before show(), after the first image and spec name have already been set.
     */
    public void showPopupWindow() {
        // A new filter on every opening, so MyFilter state lives as long as this sheet's fields
        // do.
        filter = new MyFilter();
        // Bottom sheet with 100 ms enter and exit animations and a height that wraps its content.
        final MyDialog mBottomSheetDialog = new MyDialog(mContext, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.shoping_dialog_bottom2, null);

        mBottomSheetDialog.setContentView(contentView);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        RecyclerView rv_specification = contentView.findViewById(R.id.rv_specification);
        imgdialog = contentView.findViewById(R.id.img);
        ImageView tv_jian = contentView.findViewById(R.id.tv_jian);
        ImageView tv_jia = contentView.findViewById(R.id.tv_jia);
        final TextView item_totle = contentView.findViewById(R.id.item_totle);
        TextView tv_shopping = contentView.findViewById(R.id.tv_shopping);
        TextView btn_buy_input_message = contentView.findViewById(R.id.btn_buy_input_message);
        //商品分类规格数量
        TagFlowLayout flowlayout = contentView.findViewById(R.id.flowlayout);
        //商品自己的价格
        tv_shop_price = contentView.findViewById(R.id.tv_shop_price);
        //商品库存
        tv_kucun = contentView.findViewById(R.id.tv_kucun);

        //商品选择字段描述
        tv_shop_attr = contentView.findViewById(R.id.tv_shop_attr);
        //商品团购价格
        tv_seal_price = contentView.findViewById(R.id.tv_seal_price);
        //商品团购价格父布局
        lin_seal_price = contentView.findViewById(R.id.lin_seal_price);
        // 规格名称、原价
        final TextView tv_ItemName = contentView.findViewById(R.id.tv_ItemName);
        final TextView tv_original_price = contentView.findViewById(R.id.tv_original_price);

        //规格描述线管理器
        LinearLayoutManager ChareactersLinearLayoutManager = new LinearLayoutManager(mContext);
        ChareactersLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_specification.setLayoutManager(ChareactersLinearLayoutManager);

        //原价文本添加删除线
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The sheet starts with the page's current sale price and the crossed-out market price,
        // prefixed with "￥", until a spec is chosen.
        tv_shop_price.setText(pro_price.getText().toString().trim());
        //商品价格显示
        tv_original_price.setText("￥" + original_price.getText().toString().trim());

        /*---------加载图片---------*/
        LinearLayoutManager imageLinearLayoutManager = new LinearLayoutManager(mContext);
        imageLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The first image shows once postBothDetail has added it.
        if (!imageprice.isEmpty()) {
            Picasso.get().load(imageprice.get(0)).placeholder(R.mipmap.jiazai_21).into(imgdialog);
        }

        //加载规格名称
        if (guiGeNameBean != null) {
            // guiGeNameBean is present only after postAdvertIndexName has answered. The first spec
            // name is shown when its data list is non-empty.
            if (guiGeNameBean.getData().size() > 0) {
                tv_ItemName.setText(guiGeNameBean.getData().get(0).getSpecName());
            }
        }

        // Filled below with one entry per sku and stored in goodsAttrsBean together with the raw
        // spec list.
        List<GoodsAttrsBean.StockGoodsBean> stockGoods = new ArrayList<>();
        // Returns before the sheet is shown while the spec response (postAdvertIndex or
        // postAllSpecifications) has not come or carried no data.
        if (mBeans == null || mBeans.getData() == null) return;
        // Attributes and StockGoods are the same list object, read twice under two names.
        List<NewSpecificationBeans.DataDTO> Attributes = mBeans.getData();
        List<NewSpecificationBeans.DataDTO> StockGoods = mBeans.getData();
        if (mBeans.getData() != null) {
            mList = mBeans.getData();
        }
        // Only one tag can be selected at a time, matching one SKU per purchase.
        flowlayout.setMaxSelectCount(1);
        flowlayout.setAdapter(new TagAdapter<NewSpecificationBeans.DataDTO>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, NewSpecificationBeans.DataDTO s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.comment_tv_item, flowlayout, false);
                tv.setText(s.getSkuName());
                return tv;
            }
        });
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping tag n picks spec entry n. It updates skuid, skuName, the sheet image,
                // the price, the stock text and the selected-spec labels on the sheet and the
                // page.
                skuid = mBeans.getData().get(position).getSku();
                lin_seal_price.setVisibility(View.GONE);
                //点击获取规格图片
                Picasso.get().load(mBeans.getData().get(position).getSpecImg()).placeholder(R.mipmap.jiazai_21).into(imgdialog);
                //点击获取商品价格
                if (appPreferences.getString("isstart", "").equals("1")) {
                    // Members whose stored "isstart" is "1" see the VIP price; everyone else sees
                    // the sale price.
                    tv_shop_price.setText(mBeans.getData().get(position).getVipPrice());
                } else {
                    tv_shop_price.setText(mBeans.getData().get(position).getSalePrice());
                }
                skuName = mBeans.getData().get(position).getSkuName();
                //点击获取商品规格
                tv_guige.setText(mBeans.getData().get(position).getSkuName());
                //点击获取商品库存
                tv_kucun.setText("库存:" + mBeans.getData().get(position).getStockCount());
                //点击获取商品选择规格
                tv_shop_attr.setText(mBeans.getData().get(position).getSkuName());
                return true;
            }
        });

        String sku;
        // Splits each sku on "_" into tab values. A sku such as "red_XL" becomes two GoodsInfoBean
        // values, "red" and "XL".
        for (int j = 0; j < StockGoods.size(); j++) {
            sku = StockGoods.get(j).getSku();
            String[] split = sku.split("_");
            GoodsAttrsBean.StockGoodsBean stockGoodsBean = new GoodsAttrsBean.StockGoodsBean();
            List<GoodsAttrsBean.StockGoodsBean.GoodsInfoBean> goodsInfoBeanList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                GoodsAttrsBean.StockGoodsBean.GoodsInfoBean goodsInfoBean = new GoodsAttrsBean.StockGoodsBean.GoodsInfoBean();
                goodsInfoBean.setTabValue(split[i]);
                goodsInfoBeanList.add(goodsInfoBean);
                stockGoodsBean.setGoodsInfo(goodsInfoBeanList);
            }
            stockGoods.add(stockGoodsBean);
        }

        goodsAttrsBean.setAttributes(Attributes);
        goodsAttrsBean.setStockGoods(stockGoods);
        // Defaults skuid and skuName to the first spec entry, so a cart request made without
        // tapping a tag still sends a SKU.
        if (StockGoods != null) {
            if (StockGoods.size() > 0) {
                skuid = StockGoods.get(0).getSku();
                skuName = StockGoods.get(0).getSkuName();
            }
        }
        /**关闭按钮点击事件**/
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        /**
         * 加入购物车点击事件
         * **/
        tv_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both purchase buttons refuse until tv_shop_attr has text, which the tag click
                // listener or selectedAttributeName sets.
                if (TextUtils.isEmpty(tv_shop_attr.getText().toString())) {
                    ToastUtils.shortToast(mContext, "请选择商品规格");
                    return;
                }
                // Sends the line total as quantity × unit price from the displayed texts: "2" ×
                // "59.90" gives 119.8. The count is sent as its text.
                postAddCart(Float.parseFloat(item_totle.getText().toString().trim()) * Float.parseFloat(tv_shop_price.getText().toString().trim()), item_totle.getText().toString().trim());
            }
        });

        /**
         * 购买点击事件
         * */
        btn_buy_input_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tv_shop_attr.getText().toString())) {
                    ToastUtils.shortToast(mContext, "请选择商品规格");
                    return;
                }
                // Builds a single-item order from the current selection. Price and count are
                // parsed from the sheet's texts, and the image is always the first spec entry's
                // image.
                shopingDataLists.clear();
                ShopingCartBean.ShopingDataList shopingDataList = new ShopingCartBean.ShopingDataList();
                Intent intent = new Intent(mContext, Order_confirmActivity2.class);
                shopingDataList.setGoodsId(Integer.parseInt(goods_id));
                shopingDataList.setSku(skuid);
                shopingDataList.setSkuName(skuName);
                shopingDataList.setGoodsTitle(bannerList.getData().getGoodsSubTitle());
                shopingDataList.setCount(Integer.parseInt(item_totle.getText().toString().trim()));
                shopingDataList.setSalePrice(Double.parseDouble(tv_shop_price.getText().toString()));
                shopingDataList.setSpecImg(mBeans.getData().get(0).getSpecImg());
                shopingDataLists.add(shopingDataList);
                intent.putExtra("shopingDataLists", shopingDataLists);
                intent.putExtra("particulars", "particulars");
                startActivity(intent);
                mBottomSheetDialog.dismiss();
            }
        });

        // Shows the shared total, which may be left over from an earlier opening of the sheet.
        item_totle.setText(total + "");
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the minus button disables itself instead of going lower. Any decrease
                // re-enables plus.
                if (total <= 1) {
                    tv_jian.setEnabled(false);
                } else {
                    total--;
                    tv_jia.setEnabled(true);
                }
                item_totle.setText(total + "");
            }
        });
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the product's limit count parsed from text. With a limit of 3,
                // taps go 1 → 2 → 3, and the next tap disables plus and shows a toast.
                if (total >= Integer.valueOf(bannerList.getData().getLimitCount())) {
                    tv_jia.setEnabled(false);
                    ToastUtil.normal("添加数量已达到最大数量");
                } else {
                    tv_jian.setEnabled(true);
                    total++;
                    item_totle.setText(total + "");
                }
            }
        });

        mBottomSheetDialog.show();
    }

    /**
     * 实现SKU接口
     *
     * @param selectAttr 已选属性数据
     */
    @Override
    public void selectedAttribute(String[] selectAttr) {
        // Joins the picked values with "_", writing "无" for an empty slot, so ["red", ""] becomes
        // "red_无". The result is matched against each spec's sku.
        String isSelect = "";
        for (int i = 0; i < selectAttr.length; i++) {
            isSelect += TextUtils.isEmpty(selectAttr[i]) ? "无" : selectAttr[i];
            isSelect = isSelect + "_";
        }
        // Drops the trailing "_". selectAttr must have at least one element for substring(0,
        // length − 1) to be valid.
        isSelect = isSelect.substring(0, isSelect.length() - 1);
        // For each matching sku this sets skuid, shows the group price row, and loads that spec's
        // image and sale price into the sheet.
        for (int j = 0; j < mBeans.getData().size(); j++) {
            if (isSelect.equals(mBeans.getData().get(j).getSku())) {
                skuid = isSelect;
                lin_seal_price.setVisibility(View.VISIBLE);
                Picasso.get().load(mBeans.getData().get(j).getSpecImg()).placeholder(R.mipmap.jiazai_21).into(imgdialog);
                tv_shop_price.setText(mBeans.getData().get(j).getSalePrice());
            }
        }
    }

    @Override
    public void selectedAttributeName(String[] selectAttr) {
        // Same join as selectedAttribute but with "/", matched against skuName, so ["red", "XL"]
        // becomes "red/XL". A match updates the name, the stock and both spec labels.
        String isSelect = "";
        for (int i = 0; i < selectAttr.length; i++) {
            isSelect += TextUtils.isEmpty(selectAttr[i]) ? "无" : selectAttr[i];
            isSelect = isSelect + "/";
        }
        isSelect = isSelect.substring(0, isSelect.length() - 1);
        for (int j = 0; j < mBeans.getData().size(); j++) {
            if (isSelect.equals(mBeans.getData().get(j).getSkuName())) {
                skuName = isSelect;
                tv_guige.setText(isSelect);
                tv_kucun.setText("库存:" + mBeans.getData().get(j).getStockCount());
                tv_shop_attr.setText(isSelect);
            }
        }
    }

    /**
     * 实现SKU接口
     *
     * @param selectAttr 已选属性数据
     */
    @Override
    public void uncheckAttribute(String[] selectAttr) {
        // Rebuilds the "_" key after a value is deselected. If the remaining key still equals a
        // sku, skuid follows it; otherwise skuid keeps its previous value.
        String isSelect = "";
        for (int i = 0; i < selectAttr.length; i++) {
            isSelect += TextUtils.isEmpty(selectAttr[i]) ? "无" : selectAttr[i];
            isSelect = isSelect + "_";
        }
        isSelect = isSelect.substring(0, isSelect.length() - 1);
        for (int j = 0; j < mBeans.getData().size(); j++) {
            if (isSelect.equals(mBeans.getData().get(j).getSku())) {
                skuid = isSelect;
            }
        }
    }

    /**
     * 实现SKU接口
     *
     * @param selectAttr 已选属性数据
     */
    @Override
    public void uncheckAttributeName(String[] selectAttr) {
        // The "/" counterpart of uncheckAttribute. It updates skuName and the page's spec label
        // when the joined names still match a spec.
        String isSelect = "";
        for (int i = 0; i < selectAttr.length; i++) {
            isSelect += TextUtils.isEmpty(selectAttr[i]) ? "无" : selectAttr[i];
            isSelect = isSelect + "/";
        }
        isSelect = isSelect.substring(0, isSelect.length() - 1);
        for (int j = 0; j < mBeans.getData().size(); j++) {
            if (isSelect.equals(mBeans.getData().get(j).getSkuName())) {
                skuName = isSelect;
                tv_guige.setText(isSelect);
            }
        }
    }

    /**
     * 主动测量View并返回其测量高度
     */
    public int getMeasureHeight(View v) {
        //先以UNSPECIFIED进行measure
        v.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The first pass measures with UNSPECIFIED specs, giving the view's natural size. The
        // second pass feeds the raw measured sizes back as specs; their mode bits are zero, so
        // they also act as UNSPECIFIED specs carrying those sizes. The method returns the
        // resulting measured height.
        int height = v.getMeasuredHeight();
        //再以测得的宽、高重新measure
        v.measure(v.getMeasuredWidth(), height);
        return v.getMeasuredHeight();
    }

    public int getAlphaColor(float percentage) {
        // Scales percentage to alpha over white: 0.5 gives (int) 127.5 = 127, and 1 gives 255.
        return Color.argb((int) (255 * percentage), 255, 255, 255);
    }

    public int getLayerAlphaColor(float percentage) {
        // Same alpha scaling as getAlphaColor, each with a fixed RGB colour.
        return Color.argb((int) (255 * percentage), 9, 193, 244);
    }

    public int getRadioCheckedAlphaColor(float percentage) {
        return Color.argb((int) (255 * percentage), 68, 68, 68);
    }

    public int getRadioAlphaColor(float percentage) {
        return Color.argb((int) (255 * percentage), 255, 255, 255);
    }

    /**
     * 单击事件回调
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id. The four tab cases repaint the tab bar and scroll to their
        // section, and the cart and buy buttons both open the spec sheet.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.layout_service:  //客服聊天
                getServiceList();
                break;

            case R.id.layout_shopping:  //购物车
                startActivity(new Intent(mContext, ShoppingActivity.class));
                // Leaves this page after opening the cart, so back from the cart does not return
                // here.
                finish();
                break;

            case R.id.layout_store:
                startActivity(new Intent(mContext, StoreActivity.class));
                break;
            case R.id.ll_baobei:
                tv_baobei.setTextColor(Color.parseColor("#a0a4a0"));
                tv_pingjia.setTextColor(Color.parseColor("#a0a4a0"));
                tv_tuijian.setTextColor(Color.parseColor("#a0a4a0"));
                tv_xiangqing.setTextColor(Color.parseColor("#a0a4a0"));
                v_baobei.setVisibility(View.INVISIBLE);
                v_pingjia.setVisibility(View.INVISIBLE);
                v_tuijian.setVisibility(View.INVISIBLE);
                v_xiangqing.setVisibility(View.INVISIBLE);

                tv_baobei.setTextColor(Color.parseColor("#f30b02"));
                v_baobei.setVisibility(View.VISIBLE);
                // A tab click scrolls only when it changes the selection. isNeedScrollTo is true
                // outside the indicator listener.
                if (isChecked != 0 && isNeedScrollTo) {
                    ideaScrollView.setPosition(0);
                }
                isChecked = 0;
                break;
            case R.id.ll_jindian:
                // Posts a MainActivityEvent with value 1 on the event bus; the page itself stays
                // open.
                EventBusUtils.post(new MainActivityEvent(1));
                break;
            case R.id.ll_libao:
                startActivity(new Intent(mContext, SpecialActivity.class));
                break;
            case R.id.ll_parameter:
                showKefuDlialog();
                break;
            case R.id.ll_pinglun:
                tv_baobei.setTextColor(Color.parseColor("#a0a4a0"));
                tv_pingjia.setTextColor(Color.parseColor("#a0a4a0"));
                tv_tuijian.setTextColor(Color.parseColor("#a0a4a0"));
                tv_xiangqing.setTextColor(Color.parseColor("#a0a4a0"));
                v_baobei.setVisibility(View.INVISIBLE);
                v_pingjia.setVisibility(View.INVISIBLE);
                v_tuijian.setVisibility(View.INVISIBLE);
                v_xiangqing.setVisibility(View.INVISIBLE);
                v_pingjia.setVisibility(View.VISIBLE);
                tv_pingjia.setTextColor(Color.parseColor("#f30b02"));
                if (isChecked != 1 && isNeedScrollTo) {
                    ideaScrollView.setPosition(1);
                }
                isChecked = 1;
                // The review, details and recommendation tabs make the tab bar solid. The item tab
                // leaves the fade level as it is.
                ll_group.setBackgroundDrawable(new ColorDrawable(getAlphaColor(1)));
                ll_group.setAlpha(255.0f);
                break;
            case R.id.ll_share:
                showDlialog();
                break;
            case R.id.ll_specification:   //点击规格
                showPopupWindow();
                break;
            case R.id.ll_tuijian:
                tv_baobei.setTextColor(Color.parseColor("#a0a4a0"));
                tv_pingjia.setTextColor(Color.parseColor("#a0a4a0"));
                tv_tuijian.setTextColor(Color.parseColor("#a0a4a0"));
                tv_xiangqing.setTextColor(Color.parseColor("#a0a4a0"));
                v_baobei.setVisibility(View.INVISIBLE);
                v_pingjia.setVisibility(View.INVISIBLE);
                v_tuijian.setVisibility(View.INVISIBLE);
                v_xiangqing.setVisibility(View.INVISIBLE);
                v_tuijian.setVisibility(View.VISIBLE);
                tv_tuijian.setTextColor(Color.parseColor("#f30b02"));
                if (isChecked != 3 && isNeedScrollTo) {
                    ideaScrollView.setPosition(3);
                }
                isChecked = 3;
                ll_group.setBackgroundDrawable(new ColorDrawable(getAlphaColor(1)));
                ll_group.setAlpha(255.0f);
                break;
            case R.id.ll_video:   //视频介绍
                Intent intent1 = new Intent(mContext, VideoDescriptionActivity.class);
                intent1.putExtra("goods_id", goods_id);
                startActivity(intent1);
                break;
            case R.id.ll_xiangqing:
                tv_baobei.setTextColor(Color.parseColor("#a0a4a0"));
                tv_pingjia.setTextColor(Color.parseColor("#a0a4a0"));
                tv_tuijian.setTextColor(Color.parseColor("#a0a4a0"));
                tv_xiangqing.setTextColor(Color.parseColor("#a0a4a0"));
                v_baobei.setVisibility(View.INVISIBLE);
                v_pingjia.setVisibility(View.INVISIBLE);
                v_tuijian.setVisibility(View.INVISIBLE);
                v_xiangqing.setVisibility(View.INVISIBLE);
                v_xiangqing.setVisibility(View.VISIBLE);
                tv_xiangqing.setTextColor(Color.parseColor("#f30b02"));
                if (isChecked != 2 && isNeedScrollTo) {
                    ideaScrollView.setPosition(2);
                }
                isChecked = 2;
                ll_group.setBackgroundDrawable(new ColorDrawable(getAlphaColor(1)));
                ll_group.setAlpha(255.0f);
                break;
            case R.id.rel_video:  //直播列表
                ToastUtil.normal("直播商品列表");
                break;
            case R.id.rl_addCar:  //点击购物车
                showPopupWindow();
                break;
            case R.id.rl_buy:   //点击购买
                showPopupWindow();
                break;
            case R.id.rl_discount:  //领取优惠卷
                startActivity(new Intent(mContext, GetCouponActivity.class));
                break;
            case R.id.tv_apply_for:
                startActivity(new Intent(mContext, SpecialActivity.class));
                break;

            case R.id.tv_more:
                Intent intent = new Intent(mContext, AllCommentActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Bottom dialog listing parameterBeans through ParameterRVAdapter, closed by tv_finish or by
     * cancelling.
     */
    public void showKefuDlialog() {
        LayoutInflater inflater = CommodityDetailsActivity1.this.getLayoutInflater();
        View datailsView = LayoutInflater.from(mContext).inflate(R.layout.dialog_after_parameter, null);
        RecyclerView rv_parameter = datailsView.findViewById(R.id.rv_parameter);
        TextView tv_finish = datailsView.findViewById(R.id.tv_finish);
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        // The dialog is shown before its window is changed. Width is then set to the display
        // width, and the content view is swapped in before show() is called again.
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
        p.width = (int) d.getWidth();
        window.setAttributes(p);     //设置生效
        window.setContentView(datailsView);
        dialog.show();
        LinearLayoutManager commentLinearLayoutManager = new LinearLayoutManager(mContext);
        commentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_parameter.setLayoutManager(commentLinearLayoutManager);
        rv_parameter.setAdapter(new ParameterRVAdapter(mActivity, parameterBeans, appPreferences));

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //加入购物车
    public void postAddCart(float a, String b) {
        // Adds the chosen SKU to the cart. a is the line total, and b is the count text from the
        // sheet.
        RequestParams params = new RequestParams();
        if (goods_id == null) return;
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("goodsId", goods_id);
        params.put("salePrice", a);
        // Falls back to the first spec's sku when no SKU has been chosen yet.
        if (TextUtils.isEmpty(skuid)) {
            params.put("sku", mBeans.getData().get(0).getSku());
        } else {
            params.put("sku", skuid);
        }
        params.put("count", b);
        Http.postTemp("http://api.example/api/v1/cart/save", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    // Only code "200" counts as success. It then posts a ShoppingEvent so other
                    // screens can refresh. Other codes show the failure toast, and bad JSON only
                    // prints a trace.
                    if (obj.getString("code").equals("200")) {
                        EventBusUtils.post(new ShoppingEvent());
                        ToastUtils.shortToast(mContext, "加入购物车成功");
                        return;
                    }
                    ToastUtils.shortToast(mContext, "加入购物车失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });

    }

    /**
     * Loads the member's coupons and shows the first one in the discount row, hiding the row when
     * the list is empty. The adapter built here is what showPopupWindowdiscounts attaches.
     */
    public void getCardIndex() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp("http://api.example/api/v1/coupon/list", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                discountBeans = new Gson().fromJson(content, new TypeToken<DiscountBean>() {
                }.getType());
                if (discountBeans.getData() != null) {
                    if (discountBeans.getData().size() > 0) {
                        // Formats the first coupon as "满<full>元减<sub>元": 100 and 10 give
                        // "满100元减10元".
                        tv_coupon.setText("满" + discountBeans.getData().get(0).getFullPrice() + "元减" + discountBeans.getData().get(0).getSubPrice() + "元");
                        rl_discount.setVisibility(View.VISIBLE);
                    } else {
                        rl_discount.setVisibility(View.GONE);
                    }

                    // Each response builds a new CouponAdapter, replacing any earlier adapter.
                    couponAdapter = new CouponAdapter(mContext, discountBeans.getData(), appPreferences);
                    couponAdapter.setNewData(discountBeans.getData());
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //商品规格数据
    public void postAdvertIndex() {
        // First of the two requests to the spec endpoint. It only stores mBeans and touches no
        // views.
        RequestParams params = new RequestParams();
        if (goods_id == null) return;
        params.put("goods_id", goods_id);
        Http.getTemp(Http.NEWGOODSDETAIL, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                mBeans = new Gson().fromJson(content, new TypeToken<NewSpecificationBeans>() {
                }.getType());
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        }, 5000, 5000);
    }

    //商品规格名称
    public void postAdvertIndexName() {
        // Fetches spec names into guiGeNameBean. Unlike the other product requests it sends
        // goods_id even when it is null.
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        Http.getTemp("http://api.example/api/v1/goods/specList", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                guiGeNameBean = new Gson().fromJson(content, new TypeToken<GuiGeNameBean>() {
                }.getType());

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        }, 5000, 5000);
    }

    //商品规格
    public void postAllSpecifications() {
        // Same endpoint as postAdvertIndex. It also sets the page's spec label to the first
        // entry's skuName when data is present.
        RequestParams params = new RequestParams();
        if (goods_id == null) return;
        params.put("goods_id", goods_id);
        Http.getTemp(Http.NEWGOODSDETAIL, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                mBeans = new Gson().fromJson(content, new TypeToken<NewSpecificationBeans>() {
                }.getType());
                if (mBeans.getData() != null && mBeans.getData().size() > 0) {
                    tv_guige.setText(mBeans.getData().get(0).getSkuName());  //商品主规格描述
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        }, 5000, 5000);
    }

    //商品最新评价
    public void postNewassess() {
        // Asks for page 1 with a page size of 1, so at most one review is shown. The header shows
        // the server's total count.
        RequestParams params = new RequestParams();
        if (goods_id == null) return;
        params.put("goodsId", goods_id);
        params.put("pageNum", 1);
        params.put("pageSize", 1);
        Http.getTemp("http://api.example/api/v1/goods/cmt/list", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                comList = new Gson().fromJson(content, new TypeToken<CommentDetailsBean>() {
                }.getType());
                // Rows are only shown when the code field is "200".
                if (comList.getCode().equals("200")) {
                    commentAdapter.setData(comList.getRows());
                    tv_comment_num.setText("宝贝评价(" + comList.getTotal() + ")");
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //轮播图、价格、标题
    public void postBothDetail() {
        // Fills the title, subtitle, prices, monthly sales, savings and carousel from the main
        // product response. A response without data leaves the page unchanged.
        RequestParams params = new RequestParams();
        if (goods_id == null) return;
        params.put("goodsId", goods_id);
        Http.getTemp("http://api.example/api/v1/goods", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                bannerList = new Gson().fromJson(content, new TypeToken<CommoditySpecificationBean>() {
                }.getType());
                if (bannerList.getData() == null) return;
                CommoditySpecificationBean.GalleryImage goods = bannerList.getData();
                // The video entry is shown only for a positive numeric video count; null, empty
                // and 0 all hide it.
                if (bannerList.getData().getSrcVdCount() != null) {
                    if (!TextUtils.isEmpty(bannerList.getData().getSrcVdCount())) {
                        if (Integer.valueOf(bannerList.getData().getSrcVdCount()) > 0) {
                            ll_video.setVisibility(View.VISIBLE);
                        } else {
                            ll_video.setVisibility(View.GONE);
                        }
                    } else {
                        ll_video.setVisibility(View.GONE);
                    }
                } else {
                    ll_video.setVisibility(View.GONE);
                }
                if (bannerList.getData().getIsLiveVideo().equals("0")) {
                    rel_video.setVisibility(View.GONE);
                } else {
                    rel_video.setVisibility(View.VISIBLE);
                }
                // Runs after the live-flag branch above, so the live row always ends hidden.
                rel_video.setVisibility(View.GONE);

                // Prefixes the title with "自营 " and draws an image span over its first two
                // characters, in front of the space.
                String ziying = "自营 " + goods.getGoodsTitle();
                SpannableStringBuilder style = new SpannableStringBuilder(ziying);
                style.setSpan(new CenteredImageSpan(mcontext, R.mipmap.ziying), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                tv_goods_name.setText(style);  //自营标志+商品名称
                tv_events.setText(goods.getGoodsSubTitle());  //商品副标题
                DecimalFormat decimalFormat = new DecimalFormat("##.##");
                // Shows market price minus sale price formatted with "##.##": 199.00 − 159.5 gives
                // "39.5", and a round 40.0 shows as "40".
                tv_difference.setText(decimalFormat.format(Double.parseDouble(goods.getMarketPrice()) - Double.parseDouble(goods.getSalePrice())) + "元");
                original_price.setText("￥" + goods.getMarketPrice() + "起");
                original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                pro_price.setText(goods.getSalePrice());
                tv_sale.setText("月销量：" + goods.getSalesSum());
                tv_sale_new.setText("月销量：" + goods.getSalesSum());
                // Image URLs arrive as one "|"-separated string, so "a.jpg|b.jpg" adds two pages
                // and the counter reads "1/2". They are appended to imageprice without clearing it
                // first.
                final String[] split = goods.getGoodsImg().split("\\|");
                for (String s : split) {
                    imageprice.add(s);
                }
                adapter.notifyDataSetChanged();
                tv_title_count.setText("1/" + imageprice.size());

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        }, 5000, 5000);
    }

    //图文详情
    public void getDetail() {
        // Loads the HTML description into the WebView, wrapped by getHtmlData to fit the screen.
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        Http.getTemp("http://api.example/api/v1/goods/detail/", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                GoodsDetialBean goodsDetialBean = new Gson().fromJson(content, new TypeToken<GoodsDetialBean>() {
                }.getType());
                if (goodsDetialBean.getData() != null) {

                    // JavaScript on, file access and file-URL cross-origin access off, built-in
                    // zoom off.
                    WebSettings ws = webview.getSettings();

                    ws.setJavaScriptEnabled(true);

                    ws.setAllowFileAccess(false);

                    ws.setAllowFileAccessFromFileURLs(false);

                    ws.setAllowUniversalAccessFromFileURLs(false);

                    ws.setBuiltInZoomControls(false);
                    // Loads the wrapped HTML as a string with a null base URL and UTF-8.
                    webview.loadDataWithBaseURL(null, getHtmlData(goodsDetialBean.getData().getDetial()), "text/html", "utf-8", null);
                    webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    webview.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
                    // Without a WebViewClient, tapped links would go to an outside browser.
                    // myWebclient keeps them in this view.
                    webview.setWebViewClient(new myWebclient());// 使网页用当前的webview显示
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        }, 5000, 5000);
    }

    /**
     * Loads page 1 of up to 10 goods with recommendType 1 into the two-column grid. An empty row
     * list leaves the grid without an adapter.
     */
    private void getLikeGoods() {
        RequestParams params = new RequestParams();
        params.put("pageSize", "10");
        params.put("recommendType", "1");
        params.put("pageNum", "1");
        Http.getTemp("http://api.example/api/v1/goods/list", params,
                new MyTextAsyncResponseHandler(mContext, "") {
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        // The literal body "1" is skipped and not parsed.
                        if (!json.equals("1")) {
                            basebean = new Gson().fromJson(json, new TypeToken<FragmentHomeGoodsBean>() {
                            }.getType());
                            if (basebean != null) {
                                if (basebean.getRows().size() > 0) {
                                    tuijianadapter = new CommodityRecommendAdapter(mActivity, basebean.getRows(), appPreferences);
                                    rv_tuijian.setAdapter(tuijianadapter);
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

    //客服
    private void getServiceList() {
        // Lists online service agents; with at least one, it opens a chat with the agent
        // RandomUntil.getNum picks for the list size.
        RequestParams params = new RequestParams();
        params.put("online", "1");
        Http.getTemp(Http.SERVICELIST, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ServiceListBean bean = new Gson().fromJson(content, new TypeToken<ServiceListBean>() {
                }.getType());
                if (bean.getCode() == 200) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        getServiceInfo(bean.getData().get(RandomUntil.getNum(bean.getData().size())).getServId());
                    } else {
                        ToastUtil.normal("您好，客服在忙，请您稍后联系~");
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
     * Fetches one agent's details and opens a one-to-one chat, using the agent id as chat id and
     * the nickname as chat name.
     */
    private void getServiceInfo(int servId) {
        RequestParams params = new RequestParams();

        params.put("servId", servId);
        Http.getTemp(Http.SERVICEINFO, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ServiceInfoBean bean = new Gson().fromJson(content, new TypeToken<ServiceInfoBean>() {
                }.getType());
                if (bean.getCode() == 200) {
                    if (bean.getData() != null) {
                        ChatInfo info = new ChatInfo();
                        info.setType(1);//单聊
                        info.setId(bean.getData().getServId() + "");
                        info.setChatName(bean.getData().getNickName());
                        Intent intent = new Intent(TSApplication.getInstance(), TencentServiceActivity.class);
                        intent.putExtra("chatInfo", info);
                        // Starting an activity from the application context, not an activity,
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TSApplication.getInstance().startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        }, 5000, 5000);

    }

    /*获取个人信息*/
    public void getUserInfo() {
        // Saves the member's "isstart" flag to preferences. Later reads decide VIP pricing and the
        // ll_economize visibility.
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.USERHEAD, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                MyFragmentBean bean = new Gson().fromJson(json, new TypeToken<MyFragmentBean>() {
                }.getType());
                if (bean.getCode().equals("200")) {
                    if (bean.getData() != null) {
                        appPreferences.put("isstart", bean.getData().getIsStar());
                    }
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

            }
        }, 3000, 3000);
    }

    /**
     * 把详情HTML片段包装成适配屏幕宽度的完整页面
     *
     * @param imgHtml
     * @return
     */
    private String getHtmlData(String imgHtml) {
        // The viewport meta fits the page to the device width and blocks zoom. Images are capped
        // at 100% of the width, default margins and padding are removed, and an empty paragraph
        // comes before the fragment.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "<style>*,body,html,div,p,img{border:0;margin:0;padding:0;} " +
                "</style></head>" +
                "<body><p><br/></p>" + imgHtml +
                "</body></html>";
    }

    private class myWebclient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads every followed link in the same WebView, and returning true marks the
            // navigation as handled.
            view.loadUrl(url);
            return true;  //意味着由当前的webview加载
        }
    }

    //拉起分享弹窗
    public void showDlialog() {
        // Share dialog: the member's avatar and masked phone, the product title and prices copied
        // from the page, the first image and a QR code. Save renders ll_content to the gallery,
        // and share hands the text to ShareUtil.
        LayoutInflater inflater = this.getLayoutInflater();
        View datailsView = LayoutInflater.from(this).inflate(R.layout.share_dialog_layout, null);
        final LinearLayout ll_content = datailsView.findViewById(R.id.ll_content);
        //扫描二维码、保存、分享
        final TextView tv_save = datailsView.findViewById(R.id.tv_save);
        final ImageView iv_rqcode = datailsView.findViewById(R.id.iv_rqcode);
        final ImageView iv_icon = datailsView.findViewById(R.id.iv_icon);
        final TextView tv_telphone = datailsView.findViewById(R.id.tv_telphone);
        final TextView tv_share = datailsView.findViewById(R.id.tv_share);
        //标题、价格、删除线价格、月销量
        TextView tv_goods_name_dialog = datailsView.findViewById(R.id.tv_goods_name_dialog);
        TextView pro_price_dialog = datailsView.findViewById(R.id.pro_price_dialog);
        TextView original_price_dialog = datailsView.findViewById(R.id.original_price_dialog);
        TextView sale_dialog = datailsView.findViewById(R.id.sale_dialog);

        ImageView iv_close = datailsView.findViewById(R.id.iv_close);
        ImageView iv_commodity = datailsView.findViewById(R.id.iv_commodity);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        // Shown before its window is resized to full width, then shown again after the content
        // view is set.
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay();
        // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (d.getWidth());    // 宽度设置为屏幕宽度
        window.setAttributes(p);     //设置生效

        // The avatar loads only when a "headpicture" value is stored.
        if (!TextUtils.isEmpty(appPreferences.getString("headpicture", ""))) {
            Picasso.get().load(appPreferences.getString("headpicture", "")).into(iv_icon);
        }
        // Masks the stored phone as its first 3 characters, "****", and everything from index 7
        // on. For example, "12345678901" becomes "123****8901". A shorter value shows as it is.
        String telephone = appPreferences.getString("telephone", "");
        if (telephone.length() >= 7) {
            tv_telphone.setText(telephone.substring(0, 3) + "****" + telephone.substring(7, telephone.length()));
        } else {
            tv_telphone.setText(telephone);
        }
        // Copies the page's current texts, so values not loaded yet appear as they are on the
        // page.
        tv_goods_name_dialog.setText(tv_goods_name.getText().toString().trim());
        original_price_dialog.setText("￥" + original_price.getText().toString().trim());
        original_price_dialog.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        pro_price_dialog.setText("￥" + pro_price.getText().toString().trim());
        sale_dialog.setText(tv_sale.getText().toString().trim());
        // Uses the first carousel image, which postBothDetail adds.
        Picasso.get().load(imageprice.get(0)).placeholder(R.mipmap.jiazai_21).into(iv_commodity);
        // The QR content is a fixed page address with the stored telephone as the pid parameter,
        // the same link that share sends.
        String str = "http://shop.example/#/logina?pid=" + appPreferences.getString("telephone", "");
        try {
            iv_rqcode.setImageBitmap(createQRCode(str, BitmapFactory.
                    decodeResource(getResources(), R.mipmap.ceshi_pic_icon)));
        } catch (WriterException e) {
            e.printStackTrace();
        }

        window.setContentView(datailsView);
        dialog.show();
        //关闭窗口
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //保存
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // Saving needs both storage permissions. If either is missing, a request is
                    // sent with request code 1 and nothing is saved on this tap.
                    if ((ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            && (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    ) {
                        // Draws ll_content into a bitmap and saves it as "AuthCode.png". A
                        // repeated save overwrites the earlier file.
                        saveMyBitmap("AuthCode", createViewBitmap(ll_content));
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //分享
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The product title is passed as both title and description, with the link and the
                // first image URL.
                ShareUtil.sharedialog(mContext,
                        tv_goods_name.getText().toString().trim(),
                        tv_goods_name.getText().toString().trim(), "http://shop.example/#/logina?pid=" + appPreferences.getString("telephone", ""), imageprice.get(0));
            }
        });

    }

    /**
     * Refreshes coupons and shows them in a bottom sheet. The adapter attached is the one already
     * built; a refreshed response creates a new adapter that this sheet does not get.
     */
    public void showPopupWindowdiscounts() {
        getCardIndex();
        final MyDialog mBottomSheetDialog = new MyDialog(CommodityDetailsActivity1.this, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        View contentView = LayoutInflater.from(CommodityDetailsActivity1.this).inflate(R.layout.popup_dialog_discounts, null);
        mBottomSheetDialog.setContentView(contentView);

        Button bt_confirm = contentView.findViewById(R.id.bt_confirm);
        final ImageView img_cancel = contentView.findViewById(R.id.img_cancel);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        couponlist = contentView.findViewById(R.id.list);
        LinearLayoutManager CouponLinearLayoutManager = new LinearLayoutManager(CommodityDetailsActivity1.this);
        CouponLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponlist.setBackgroundColor(getResources().getColor(R.color.white));
        couponlist.setLayoutManager(CouponLinearLayoutManager);
        couponlist.setAdapter(couponAdapter);

        mBottomSheetDialog.show();

    }


    /**
     * 在子线程把图片保存到缓存目录，再通知主线程写入相册。
     *
     * @param bitName
     * @param mBitmap
     */
    public void saveMyBitmap(final String bitName, final Bitmap mBitmap) {
        // Writes the file on a new thread so PNG encoding stays off the thread that handles
        // clicks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Saves under the app cache path "/Download/<name>.png". An existing file is
                // deleted first.
                File f = new File(FileUtils.getCachePath(mContext, "/Download/" + bitName + ".png"));
                if (f.exists()) {
                    f.delete();
                }
                try {
                    FileOutputStream fos = new FileOutputStream(f);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    // Hands the path to the handler, whose case 2 adds the image to the gallery
                    // and shows a toast.
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = f.getPath();
                    handler.sendMessage(msg);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }).start();
    }

    public Bitmap createViewBitmap(View v) {
        // Draws the view as it is currently laid out into a 16-bit ARGB_4444 bitmap. The view's
        // width and height must be above zero, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    //生成二维码
    public static Bitmap createQRCode(String str, Bitmap bitmap) throws WriterException {
        // sx and sy map the passed bitmap to 42 px on each side: a 200 px-wide bitmap gives sx =
        // 42 / 200 = 0.21.
        Matrix m = new Matrix();
        float sx = (float) 2 * 21 / bitmap.getWidth();
        float sy = (float) 2 * 21 / bitmap.getHeight();
        m.setScale(sx, sy);
        //将logo图片按matrix设置的信息缩放
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        // UTF-8 so non-ASCII text encodes correctly. Level H keeps the highest error-correction
        // redundancy.
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");//设置字符编码
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, 300, 300, hst);
        // Trims the quiet zone, so the result is smaller than 300 × 300 and the module pattern
        // fills it.
        matrix = deleteWhite(matrix);  //删除白边
        int mweight = matrix.getWidth();
        int mhight = matrix.getHeight();
        int halfW = mweight / 2;
        int halfH = mhight / 2;
        int[] mpixels = new int[mweight * mhight];
        //二维矩阵转为一维像素数组,也就是一直横着排了
        for (int i = 0; i < mhight; i++) {
            // Writes row by row into a flat array at index i × width + j, black for set modules
            // and white otherwise.
            for (int j = 0; j < mweight; j++) { //判断是否二维码上的像素,进行黑色填充
                if (matrix.get(j, i))
                    mpixels[i * mweight + j] = 0xff000000;
                else
                    mpixels[i * mweight + j] = 0xffffffff;
            }
        }
        // 16-bit ARGB_4444 still stores pure black and white exactly.
        Bitmap bitmap1 = Bitmap.createBitmap(mweight, mhight, Bitmap.Config.ARGB_4444);
        bitmap1.setPixels(mpixels, 0, mweight, 0, 0, mweight, mhight);
        return bitmap1;
    }

    //去掉二维码周围的白边
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        //1. 获取有效区域
        int[] rec = matrix.getEnclosingRectangle();
        //重新定义一个有效区域的宽、高
        int resWidth = rec[2] + 1;
        // rec holds left, top, width and height of the set modules. Each size gets one extra row
        // or column.
        int resHeight = rec[3] + 1;

        //2. 创建一个新的矩阵，依据有效区域参数
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        // A new BitMatrix starts all-clear; clear() makes that explicit before the copy.
        resMatrix.clear();
        //3. 将二维码从原始的二维码中复制出来
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Copies from the original, shifted by the rectangle's left and top, so the code
                // starts at (0, 0).
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    @Override
    public void onDestroy() {
        // Stops the countdown timer before the activity goes away. Nulling it makes a second call
        // skip the block.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        super.onDestroy();
    }


    //按sku前缀过滤促销商品
    class MyFilter extends Filter {

        /**
         * Filter runs this method on a worker thread and publishResults on the UI thread, which is
         * why access to mOriginalValues is locked.
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Takes the snapshot from userInfos on the first run only. userInfos must be non-null
            // then.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(userInfos);
                }
            }
            // A null or empty prefix returns a copy of the whole snapshot.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    ArrayList<CommodityActivityBean.CommodityActivityDetail> list = new ArrayList<>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Only the prefix is lowercased; skus are compared as stored. So "AB" matches
                // "ab_1" but not "AB_1".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<CommodityActivityBean.CommodityActivityDetail> values = mOriginalValues;
                int count = values.size();

                ArrayList<CommodityActivityBean.CommodityActivityDetail> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    CommodityActivityBean.CommodityActivityDetail value = values.get(i);
                    String valueText = value.getSku();

                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Replaces userInfos with the filtered list. mOriginalValues keeps the full set for
            // the next filter.
            userInfos = (List<CommodityActivityBean.CommodityActivityDetail>) results.values;
        }

    }
}
