/*
 * Shows one product's detail page. initData starts several independent HTTP requests keyed by the
 * goods_id intent extra, and each response callback fills shared fields (bannerList, mBeans,
 * guiGeNameBean, basebean, comments, image URLs) and the matching views, in whatever order the
 * responses arrive. A custom scroll view turns its scroll offset into toolbar opacity and one of
 * four section tabs, while onClick routes taps to tabs, dialogs and other screens. The SKU dialog
 * reads mBeans and the on-screen prices, tracks skuid, skuName and total, and either posts to the
 * cart or opens order confirmation. The share dialog draws a QR code, and saving it hands a file
 * path from a background thread to the main-thread handler.
 */
package com.lannofen.dongfnagjian.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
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
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity;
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
 * Implements SKUInterface so an attribute selector can report chosen or cleared attribute values
 * through the four selectedAttribute and uncheckAttribute callbacks, which match them against the
 * SKU list in mBeans.
 */
public class CommodityDetailsActivity extends BaseActivity implements SKUInterface {
    private RecyclerView rv_viewPager;
    private CommodityPagerAdapter adapter;
    private float currentPercentage = 0f;
    /**
     * Gallery image URLs, appended by postBothDetail. The same list instance backs the carousel
     * adapter and the page counter, and its first entry is used by the SKU dialog, the share
     * dialog and the share call.
     */
    private List<String> imageprice = new ArrayList<>();
    /**
     * Read from the intent extra in initViews; the request methods that check it skip their call
     * when it is null, and the buy button parses it with Integer.parseInt.
     */
    private String goods_id;
    private TextView tv_goods_name, original_price, pro_price, tv_title_count, tv_sale, tv_coupon, tv_difference, tv_comment_num, tv_more, tv_sale_new, tv_apply_for, tv_symbol, tv_event, tv_day, tv_hour, tv_minute, tv_second;
    private FolderTextView tv_events;
    private TagFlowLayout mFlowLayout;
    private List<TuijianBean> tuijianlist;
    CommodityRecommendAdapter tuijianadapter;
    /**
     * SKU list parsed from Http.NEWGOODSDETAIL; both postAdvertIndex and postAllSpecifications
     * assign it, so whichever response arrives last is the one kept. It stays null until one of
     * them succeeds.
     */
    private NewSpecificationBeans mBeans;
    private RecyclerView rv_tuijian, couponlist, rv_comment;
    private RelativeLayout layout_shopping, layout_service, layout_store, rl_addCar, rl_discount, rl_buy, rl_price, ll_libao;
    private LinearLayout ll_specification, ll_share, ll_parameter, ll_baobei, ll_pinglun, ll_xiangqing, ll_tuijian, ll_select_address, ll_economize, ll_group, ll_jindian, ll_video, ll_time;
    private RelativeLayout rel_video;
    private ImageView iv_back, imgdialog, iv_status, iv_daren;
    private View v_baobei, v_pingjia, v_xiangqing, v_tuijian, layer, view_default;
    private CouponAdapter couponAdapter;
    private GestureDetector mGestureDetector;
    private HomeCommodityRVAdapter commodityAdapter;
    private AllCommentRVAdapter commentAdapter;
    private TextView tv_baobei, tv_pingjia, tv_xiangqing, tv_tuijian, tv_guige;
    private LinearLayout headerParent;
    private IdeaScrollView scrollView, ideaScrollView;
    private DiscountBean discountBeans;
    private WebView webview;
    /**
     * Spec names from the specList request; showPopupWindow uses only the first entry's name as
     * the dialog heading.
     */
    private GuiGeNameBean guiGeNameBean;
    private TextView tv_kucun, tv_shop_attr;
    private TextView tv_shop_price;
    /**
     * Points at the same list as mBeans.getData(), assigned in showPopupWindow just before the tag
     * adapter is built from it.
     */
    private List<NewSpecificationBeans.DataDTO> mList;
    private MyFilter filter;
    private CommodityActivityBean.CommodityActivityDetail commodityActivityDetail;
    private List<CommodityActivityBean.CommodityActivityDetail> userInfos;
    /**
     * Snapshot of userInfos taken by MyFilter on its first run, so later filtering always starts
     * from the full list instead of the last filtered result.
     */
    private ArrayList<CommodityActivityBean.CommodityActivityDetail> mOriginalValues;
    private List<String> mVals;
    // 评论列表
    private CommentDetailsBean comList;
    /**
     * Set to false while onSelectedChanged updates the tabs and back to true afterwards, which
     * decides whether a tab change also scrolls the page.
     */
    private boolean isNeedScrollTo = true;
    private LinearLayout lin_seal_price;
    private TextView tv_seal_price;
    /**
     * Starts as an empty bean so reads before the response arrive do not hit a null bannerList
     * itself; postBothDetail replaces it, and the SKU dialog reads the limit count and subtitle
     * from its data.
     */
    private CommoditySpecificationBean bannerList = new CommoditySpecificationBean();
    private RequestOptions options;
    private List<CommentDetailsBean.CommentDetailsBeanDetail> commentDetailsBeans = new ArrayList<>();
    private Timer mTimer = new Timer();
    /**
     * Countdown in milliseconds, consumed by handler message 1. For example 100000000 ms breaks
     * down to 1 day, 3 hours, 46 minutes and 40 seconds.
     */
    long time = 100000000;//倒计时剩余时间（毫秒）
    /**
     * Created in initData; message what 1 redraws the countdown and what 2 inserts a saved image
     * into the gallery.
     */
    private Handler handler;
    private List<ParameterBean> parameterBeans = new ArrayList<>();
    private GoodsAttrsBean goodsAttrsBean = new GoodsAttrsBean();
    private List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs_items> itemIDlist = new ArrayList<>();
    /**
     * Purchase quantity. Being a field, it keeps its value between openings of the SKU dialog; the
     * plus and minus buttons keep it between 1 and the goods limit count.
     */
    public int total = 1;
    /**
     * Cleared and refilled with a single item each time the buy button is pressed, then sent as a
     * serializable intent extra.
     */
    ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<>();
    /**
     * Guards the creation and copying of mOriginalValues inside MyFilter.performFiltering, which
     * runs off the main thread.
     */
    private final Object mLock = new Object();
    /**
     * Index (0 to 3) of the highlighted section tab; -1 until initData sets it to 0.
     */
    private int isChecked = -1;
    /**
     * Chosen SKU's display name and SKU key; defaulted to the first SKU when the dialog opens and
     * overwritten by tag taps and attribute callbacks.
     */
    private String skuName;
    private String skuid;
    /**
     * Recommended-goods response; the tap handler on rv_tuijian indexes its rows with the tapped
     * adapter position.
     */
    private FragmentHomeGoodsBean basebean;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView() {
        // Inflates commodity_details with no parent and sets it as the whole content view.
        setContentView(getLayoutInflater().inflate(R.layout.commodity_details, null));
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initViews() {
        tv_difference = findViewById(R.id.tv_difference);
        view_default = findViewById(R.id.view_default);
        ll_economize = findViewById(R.id.ll_economize);
        iv_status = findViewById(R.id.iv_status);
        tv_apply_for = findViewById(R.id.tv_apply_for);
        iv_daren = findViewById(R.id.iv_daren);
        tv_symbol = findViewById(R.id.tv_symbol);
        rl_price = findViewById(R.id.rl_price);
        tv_event = findViewById(R.id.tv_event);
        ll_time = findViewById(R.id.ll_time);
        tv_day = findViewById(R.id.tv_day);
        tv_hour = findViewById(R.id.tv_hour);
        tv_minute = findViewById(R.id.tv_minute);
        tv_second = findViewById(R.id.tv_second);
        ll_parameter = findViewById(R.id.ll_parameter);
        ll_libao = findViewById(R.id.ll_libao);
        tv_events = findViewById(R.id.tv_events);
        ll_video = findViewById(R.id.ll_video);
        rel_video = findViewById(R.id.rel_video);
        //优惠券备用控件
        tv_coupon = findViewById(R.id.tv_coupon);
        rl_discount = findViewById(R.id.rl_discount);
        ll_jindian = findViewById(R.id.ll_jindian);
        webview = findViewById(R.id.webview);
        tv_comment_num = findViewById(R.id.tv_comment_num);
        tv_more = findViewById(R.id.tv_more);
        // scrollView here and ideaScrollView below are looked up by the same id, so both fields
        // refer to the same view.
        scrollView = findViewById(R.id.ideaScrollView);
        // The subtitle folds after two lines with an ellipsis and a red unfold label appended
        // after it.
        tv_events.setForbidFold(false);
        tv_events.setFoldLine(2);
        tv_events.setEllipsize("...");
        tv_events.setUnfoldText(" 查看 >");
        tv_events.setFoldColor(Color.parseColor("#FC3738"));
        // May be null when the extra is absent; most request methods test for that before building
        // parameters.
        goods_id = getIntent().getStringExtra("goods_id");
        // Same placeholder for loading, null source and error; applied to iv_daren in initData,
        // where a local variable of the same name is used for the status gif instead.
        options = new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon).fallback(R.mipmap.ceshi_pic_icon).error(R.mipmap.ceshi_pic_icon);
        mVals = new ArrayList<>();
        tuijianlist = new ArrayList<>();
        headerParent = findViewById(R.id.headerParent);
        ll_group = findViewById(R.id.ll_group);
        ll_baobei = findViewById(R.id.ll_baobei);
        ll_pinglun = findViewById(R.id.ll_pinglun);
        ll_xiangqing = findViewById(R.id.ll_xiangqing);
        ll_tuijian = findViewById(R.id.ll_tuijian);
        tv_baobei = findViewById(R.id.tv_baobei);
        tv_pingjia = findViewById(R.id.tv_pingjia);
        tv_xiangqing = findViewById(R.id.tv_xiangqing);
        tv_tuijian = findViewById(R.id.tv_tuijian);
        v_baobei = findViewById(R.id.v_baobei);
        v_pingjia = findViewById(R.id.v_pingjia);
        v_xiangqing = findViewById(R.id.v_xiangqing);
        v_tuijian = findViewById(R.id.v_tuijian);
        ll_share = findViewById(R.id.ll_share);
        ideaScrollView = findViewById(R.id.ideaScrollView);
        rv_viewPager = findViewById(R.id.rv_viewPager);
        layer = findViewById(R.id.layer);
        mFlowLayout = findViewById(R.id.id_flowlayout);
        rv_tuijian = findViewById(R.id.rv_tuijian);
        ll_specification = findViewById(R.id.ll_specification);
        ll_select_address = findViewById(R.id.ll_select_address);
        iv_back = findViewById(R.id.iv_back);
        rl_addCar = findViewById(R.id.rl_addCar);
        rl_buy = findViewById(R.id.rl_buy);
        layout_shopping = findViewById(R.id.layout_shopping);
        layout_service = findViewById(R.id.layout_service);
        layout_store = findViewById(R.id.layout_store);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_title_count = findViewById(R.id.tv_title_count);
        original_price = findViewById(R.id.original_price);
        pro_price = findViewById(R.id.pro_price);
        tv_sale = findViewById(R.id.tv_sale);
        tv_sale_new = findViewById(R.id.tv_sale_new);
        tv_guige = findViewById(R.id.tv_guige);
        rv_comment = findViewById(R.id.rv_comment);
        // Seeds tuijianlist with one empty bean.
        TuijianBean bean = new TuijianBean();
        tuijianlist.add(bean);
        // Tag adapter over mVals, which starts empty; each string becomes a tv_item TextView
        // inflated against mFlowLayout without attaching.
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

    @Override
    public void initData() throws IOException {
        // Local options shadow the field; RESOURCE disk caching stores the decoded gif so it is
        // not decoded again on each load.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).load(R.mipmap.underway_live_gif).apply(options).into(iv_status);
        PagingScrollHelper scrollHelper = new PagingScrollHelper();
        // One row and one column per page, so each carousel page shows exactly one image.
        HorizontalPageLayoutManager manager = new HorizontalPageLayoutManager(1, 1);
        adapter = new CommodityPagerAdapter(mContext, imageprice);
        LinearLayoutManager health = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        // The horizontal LinearLayoutManager is attached first so the paging helper can be set up
        // on a working RecyclerView; it is replaced by the paging manager a few lines later.
        rv_viewPager.setLayoutManager(health);
        rv_viewPager.setAdapter(adapter);
        scrollHelper.setUpRecycleView(rv_viewPager);
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                // Page index is zero-based, so index 2 with 5 images shows "3/5".
                tv_title_count.setText((index + 1) + "/" + imageprice.size());
            }
        });
        // Swaps in the paging manager; updateLayoutManger must follow so the helper works with the
        // new manager, then the carousel is put on page 0.
        rv_viewPager.setLayoutManager(manager);
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);
        //滑动监听 实现渐变
        rv_viewPager.setHorizontalScrollBarEnabled(true);
        // outRect1.top is where the window's visible frame begins; subtracting it from the
        // measured header height gives the fade distance passed with the carousel to the scroll
        // view.
        Rect outRect1 = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        //轮播图高度, 实现渐变
        ideaScrollView.setViewPager(rv_viewPager, getMeasureHeight(headerParent) - outRect1.top);
        // The toolbar group starts invisible; the scroll colour listener raises its alpha as the
        // page scrolls.
        ll_group.setAlpha(0);
        isChecked = 0;
        View one = findViewById(R.id.one);
        View two = findViewById(R.id.two);
        findViewById(R.id.four);
        View three = findViewById(R.id.three);
        // Same list instance is handed to setArrayDistance before it has any values; the global
        // layout listener clears and refills that instance on every layout pass, so offsets follow
        // later height changes such as the web view loading content.
        final ArrayList araryDistance = new ArrayList<Integer>();
        three.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                araryDistance.clear();
                LogUtils.e("rvHeight: " + webview.getHeight());
                int rvMeasuredHeight = webview.getMeasuredHeight();
                int rvMeasuredHeight1 = rv_tuijian.getMeasuredHeight();
                LogUtils.e("rvMeasuredHeight: " + rvMeasuredHeight);
                LogUtils.e("count: " + webview.getChildCount());
                araryDistance.add(0);
                // Section offsets, each reduced by the header height so a section lines up just
                // below the header. For example one=1200, two=600, header=150 gives 0, 1050, 1650,
                // and the fourth adds web view plus recommend-list heights to 1800 and subtracts
                // 150.
                araryDistance.add(getMeasureHeight(one) - (getMeasureHeight(headerParent)));
                araryDistance.add(getMeasureHeight(one) + (getMeasureHeight(two)) - getMeasureHeight(headerParent));
                araryDistance.add(getMeasureHeight(one) + getMeasureHeight(two) + rvMeasuredHeight + rvMeasuredHeight1 - getMeasureHeight(headerParent));
            }
        });
        ideaScrollView.setArrayDistance(araryDistance);
        LinearLayoutManager yunsou_heal = new LinearLayoutManager(mContext);
        yunsou_heal.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comment.setLayoutManager(yunsou_heal);
        commentAdapter = new AllCommentRVAdapter(mContext, commentDetailsBeans, appPreferences);
        rv_comment.setAdapter(commentAdapter);
        // Two-column staggered grid with vertical scrolling and nested scrolling disabled, so the
        // outer scroll view does all scrolling and the grid lays out at full height.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_tuijian.setNestedScrollingEnabled(false);
        rv_tuijian.setLayoutManager(staggeredGridLayoutManager);
        // Intercepts a touch only when the gesture detector reports a single tap. mGestureDetector
        // is read when a touch arrives, which is after it is assigned below.
        rv_tuijian.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (mGestureDetector.onTouchEvent(e)) {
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
        //添加手势识别器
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
                // Maps the tap point to a child view and its layout position; that position
                // indexes basebean rows, which are the same rows given to the recommend adapter.
                View childViewUnder = rv_tuijian.findChildViewUnder(e.getX(), e.getY());
                if (childViewUnder != null) {
                    int position = rv_tuijian.getChildLayoutPosition(childViewUnder);
                    //切换Activity
                    finish();
                    startActivity(new Intent(mActivity, CommodityDetailsActivity.class).putExtra("goods_id", basebean.getRows().get(position).getGoodsId()));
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
        // All requests are asynchronous; nothing here waits for them, so the callbacks can run in
        // any order and each fills only its own fields and views.
        getCardIndex();
        postBothDetail();
        postNewassess();
        postAdvertIndex();
        postAdvertIndexName();
        postAllSpecifications();
        getDetail();
        getLikeGoods();
        getUserInfo();
        // Default price styling: white price row, red price and symbol, grey original price, and
        // the countdown row hidden.
        rl_price.setBackgroundResource(R.color.white);
        tv_symbol.setTextColor(Color.parseColor("#FFFC3738"));
        tv_event.setTextColor(Color.parseColor("#000000"));
        pro_price.setTextColor(Color.parseColor("#FFFC3738"));
        original_price.setTextColor(Color.parseColor("#999999"));
        tv_sale.setVisibility(View.VISIBLE);
        tv_sale_new.setVisibility(View.INVISIBLE);
        tv_event.setText("当前价");
        ll_time.setVisibility(View.GONE);
        view_default.setVisibility(View.GONE);
        Glide.with(mContext).load(R.mipmap.intelligent_icon).apply(options).into(iv_daren);
        // Uses the "isstart" preference saved by an earlier getUserInfo response, since the one
        // started above has not returned yet: "1" hides ll_economize, while empty or any other
        // value shows it.
        if (!TextUtils.isEmpty(appPreferences.getString("isstart", ""))) {
            if (appPreferences.getString("isstart", "").equals("1")) {
                ll_economize.setVisibility(View.GONE);
            } else {
                ll_economize.setVisibility(View.VISIBLE);
            }
        } else {
            ll_economize.setVisibility(View.VISIBLE);
        }
        // Handler() binds to the looper of the creating thread, here the main thread, so
        // background work can post results that touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Splits time into parts by subtracting larger units. For 100000000 ms:
                        // day 1, hour 27 - 24 = 3, min 1666 - 1440 - 180 = 46, second 100000 -
                        // 86400 - 10800 - 2760 = 40.
                        long day = time / (24 * 3600 * 1000);
                        long hour = time / (3600 * 1000) - day * 24;
                        long min = time / (60 * 1000) - day * 24 * 60 - hour * 60;
                        long second = (time / 1000) - (day * 60 * 60 * 24) - (hour * 60 * 60) - (min * 60);
                        tv_day.setText(day + "天");
                        //小时 分钟 秒不足两位时补0
                        if (hour < 10) {
                            tv_hour.setText("0" + hour);
                        } else {
                            tv_hour.setText("" + hour);
                        }
                        if (min < 10) {
                            tv_minute.setText("0" + min);
                        } else {
                            tv_minute.setText("" + min);
                        }
                        if (second < 10) {
                            tv_second.setText("0" + second);
                        } else {
                            tv_second.setText(second + "");
                        }

                        // Each message moves the countdown on by one second.
                        time -= 1000;
                        break;
                    case 2:
                        // msg.obj is the saved file path from saveMyBitmap; its last path segment
                        // becomes the gallery title.
                        String path = (String) msg.obj;
                        String[] name = path.split("/");
                        //保存图片到图库
                        try {
                            // Copies the file into the media store; a missing file raises
                            // FileNotFoundException, which is only logged, and the scan and toast
                            // still run.
                            MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), path, name[name.length - 1], null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        //更新图库
                        File file = new File(path);
                        // Asks the media scanner to index the file so it appears in gallery apps.
                        MediaScannerConnection.scanFile(mContext, new String[]{
                                file.toString()}, null, null);
                        Toast toast = Toast.makeText(mContext, "图片保存图库成功", Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);//保存成功
                        break;
                }

            }
        };

    }

    @Override
    public void initListeners() {
        //查看保障活动内容
        tv_apply_for.setOnClickListener(this);
        //查看产品参数
        ll_parameter.setOnClickListener(this);
        //使用说明
        ll_video.setOnClickListener(this);
        //领取优惠券
        rl_discount.setOnClickListener(this);
        //进店
        ll_jindian.setOnClickListener(this);
        //更多
        tv_more.setOnClickListener(this);
        // These targets, like the ones above, all dispatch to this activity's onClick switch.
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
        // Placeholder subtitle shown until postBothDetail replaces it with the real subtitle.
        String t = "副标题详细介绍：【后台添加测显示，不添加不显示】点击“查看”调到详情页；文字最多显示3行；更多活动！更多活动！更多活动！查看>";
        SpannableString spanableInfo = new SpannableString(t);
        // The clickable and black colour spans cover the last three characters: for text of length
        // L the range is [L-3, L). The click opens WebViewActivity with a fixed url extra.
        spanableInfo.setSpan(new ClickableSpan() {
                                 @Override
                                 public void onClick(View widget) {

                                     Intent intent = new Intent(new Intent(mContext, WebViewActivity.class));
                                     intent.putExtra("url", "http://shop.example/#/xieyi");
                                     startActivity(intent);
                                 }
                             }, spanableInfo.length() - 3, spanableInfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                spanableInfo.length() - 3, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_events.setText(spanableInfo);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tv_events.setMovementMethod(LinkMovementMethod.getInstance());
        ideaScrollView.setOnScrollChangedColorListener(new IdeaScrollView.OnScrollChangedColorListener() {
            @Override
            public void onChanged(float t) {
                // Progress above 0.9 snaps to 1, so 0.95 becomes fully opaque white with alpha
                // 255; lower values map linearly, so 0.5 gives alpha 127.
                t = t > 0.9f ? 1 : t;
                int toolBarAlphaColor = getAlphaColor(t);
                ll_group.setBackgroundDrawable(new ColorDrawable(toolBarAlphaColor));
                ll_group.setAlpha(t);
            }

            @Override
            public void onChangedFirstColor(float t) {

            }

            @Override
            public void onChangedSecondColor(float t) {

            }
        });
        ideaScrollView.setOnSelectedIndicateChangedListener(new IdeaScrollView.OnSelectedIndicateChangedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onSelectedChanged(int indicatePosition) {
                // Any section past the first forces the toolbar opaque, independent of the scroll
                // fade.
                if (indicatePosition > 0) {
                    int alphaColor = getAlphaColor(1f);
                    ll_group.setBackgroundDrawable(new ColorDrawable(alphaColor));
                    ll_group.setAlpha(255);
                }
                tv_baobei.setTextColor(Color.parseColor("#a0a4a0"));
                tv_pingjia.setTextColor(Color.parseColor("#a0a4a0"));
                tv_tuijian.setTextColor(Color.parseColor("#a0a4a0"));
                tv_xiangqing.setTextColor(Color.parseColor("#a0a4a0"));
                v_baobei.setVisibility(View.INVISIBLE);
                v_pingjia.setVisibility(View.INVISIBLE);
                v_tuijian.setVisibility(View.INVISIBLE);
                v_xiangqing.setVisibility(View.INVISIBLE);
                // Cleared before the check below, so a selection that came from scrolling never
                // calls setPosition back into the scroll view; it is reset to true afterwards so
                // tab taps in onClick do scroll.
                isNeedScrollTo = false;
                if (indicatePosition == 0) {
                    tv_baobei.setTextColor(Color.parseColor("#f30b02"));
                    v_baobei.setVisibility(View.VISIBLE);

                } else if (indicatePosition == 1) {
                    v_pingjia.setVisibility(View.VISIBLE);
                    tv_pingjia.setTextColor(Color.parseColor("#f30b02"));
                } else if (indicatePosition == 2) {
                    v_xiangqing.setVisibility(View.VISIBLE);
                    tv_xiangqing.setTextColor(Color.parseColor("#f30b02"));
                } else if (indicatePosition == 3) {
                    v_tuijian.setVisibility(View.VISIBLE);
                    tv_tuijian.setTextColor(Color.parseColor("#f30b02"));
                }
                if (isChecked != indicatePosition && isNeedScrollTo) {
                    ideaScrollView.setPosition(indicatePosition);
                }
                isChecked = indicatePosition;
                isNeedScrollTo = true;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void showPopupWindow() {
        // Creates a new MyFilter each time the dialog opens.
        filter = new MyFilter();
        // Bottom dialog with 100 ms in and out animations and height wrapping its content.
        MyDialog mBottomSheetDialog = new MyDialog(mContext, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        View sheetView = LayoutInflater.from(mContext).inflate(R.layout.shoping_dialog_bottom2, null);
        mBottomSheetDialog.setContentView(sheetView);
        ImageView iv_close = sheetView.findViewById(R.id.iv_close);
        RecyclerView rv_specification = sheetView.findViewById(R.id.rv_specification);
        // Kept in a field so the tag click and selectedAttribute can load the chosen SKU's image
        // into it later.
        imgdialog = sheetView.findViewById(R.id.img);
        ImageView tv_jian = sheetView.findViewById(R.id.tv_jian);
        ImageView tv_jia = sheetView.findViewById(R.id.tv_jia);
        final TextView item_totle = sheetView.findViewById(R.id.item_totle);
        TextView btn_buy_input_message = sheetView.findViewById(R.id.btn_buy_input_message);
        TextView tv_shopping = sheetView.findViewById(R.id.tv_shopping);
        TagFlowLayout flowlayout = (TagFlowLayout) sheetView.findViewById(R.id.flowlayout);
        TextView tv_ItemName = sheetView.findViewById(R.id.tv_ItemName);
        // Price, stock, attribute and seal-price views go into fields because the SKU callbacks
        // outside this method update them.
        tv_shop_price = sheetView.findViewById(R.id.tv_shop_price);
        tv_kucun = sheetView.findViewById(R.id.tv_kucun);
        tv_shop_attr = sheetView.findViewById(R.id.tv_shop_attr);
        tv_seal_price = sheetView.findViewById(R.id.tv_seal_price);
        lin_seal_price = sheetView.findViewById(R.id.lin_seal_price);
        TextView original_price = sheetView.findViewById(R.id.tv_original_price);
        LinearLayoutManager yunsou_heal = new LinearLayoutManager(mContext);
        yunsou_heal.setOrientation(LinearLayoutManager.VERTICAL);
        rv_specification.setLayoutManager(yunsou_heal);
        original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Prices are copied from the main screen's text, so they show whatever postBothDetail last
        // wrote.
        tv_shop_price.setText(pro_price.getText().toString().trim());
        original_price.setText("￥" + this.original_price.getText().toString().trim());
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        // Guarded because the gallery list is empty until postBothDetail returns.
        if (!imageprice.isEmpty()) {
            Picasso.get().load(imageprice.get(0)).placeholder(R.mipmap.jiazai_21).into(imgdialog);
        }
        if (guiGeNameBean != null) {
            if (guiGeNameBean.getData().size() > 0) {
                tv_ItemName.setText(guiGeNameBean.getData().get(0).getSpecName());
            }
        }
        List<GoodsAttrsBean.StockGoodsBean> spuls = new ArrayList<>();
        // Returns before the dialog is built or shown when SKU data has not arrived, so the buy,
        // cart and spec taps do nothing until then.
        if(mBeans == null || mBeans.getData()==null){
            return;
        }

        List<NewSpecificationBeans.DataDTO> mAttrs = mBeans.getData();
        List<NewSpecificationBeans.DataDTO> mSpuls = mBeans.getData();
        if(mBeans.getData()!=null){
            mList = mBeans.getData();
        }


        // Only one SKU tag can be selected at a time.
        flowlayout.setMaxSelectCount(1);
        flowlayout.setAdapter(new TagAdapter<NewSpecificationBeans.DataDTO>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, NewSpecificationBeans.DataDTO s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.comment_tv_item,
                        flowlayout, false);
                tv.setText(s.getSkuName());

                return tv;
            }
        });
        // On a tap, records the SKU key and name and updates image, price, stock and both spec
        // labels. The price is the VIP price when "isstart" equals "1", otherwise the sale price.
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                skuid = mBeans.getData().get(position).getSku();
                lin_seal_price.setVisibility(View.GONE);
                Picasso.get().load(mBeans.getData().get(position).getSpecImg()).placeholder(R.mipmap.jiazai_21).into(imgdialog);
                if (appPreferences.getString("isstart", "").equals("1")) {
                    tv_shop_price.setText(mBeans.getData().get(position).getVipPrice());
                } else {
                    tv_shop_price.setText(mBeans.getData().get(position).getSalePrice());
                }

                skuName = mBeans.getData().get(position).getSkuName();
                tv_guige.setText(mBeans.getData().get(position).getSkuName());
                tv_kucun.setText("库存:" + mBeans.getData().get(position).getStockCount());
                tv_shop_attr.setText(mBeans.getData().get(position).getSkuName());

                return true;
            }
        });


        // Splits each SKU key on "_" into one GoodsInfoBean per part; for example "A_B" gives two
        // beans with tab values "A" and "B".
        for (int i = 0; i < mSpuls.size(); i++) {
            String[] sku = mSpuls.get(i).getSku().split("_");
            GoodsAttrsBean.StockGoodsBean stockGoodsBean = new GoodsAttrsBean.StockGoodsBean();
            List<GoodsAttrsBean.StockGoodsBean.GoodsInfoBean> goodsInfoBeans = new ArrayList<>();
            for (int j = 0; j < sku.length; j++) {
                GoodsAttrsBean.StockGoodsBean.GoodsInfoBean goodsInfoBean = new GoodsAttrsBean.StockGoodsBean.GoodsInfoBean();
                goodsInfoBean.setTabValue(sku[j]);
                goodsInfoBeans.add(goodsInfoBean);
                stockGoodsBean.setGoodsInfo(goodsInfoBeans);
            }
            spuls.add(stockGoodsBean);
        }
        // Attributes and stock entries are both built from the same SKU list and stored in
        // goodsAttrsBean.
        goodsAttrsBean.setAttributes(mAttrs);
        goodsAttrsBean.setStockGoods(spuls);
        // Defaults the selection to the first SKU so buying without tapping a tag still has a key
        // and name.
        if (mSpuls != null && mSpuls.size() > 0) {
            skuid = mSpuls.get(0).getSku();
            skuName = mSpuls.get(0).getSkuName();
        }


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });


        tv_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires tv_shop_attr to be non-empty, which only a tag tap or
                // selectedAttributeName sets. The cart price is quantity times shown price, for
                // example 3 × 19.9 = 59.7; non-numeric price text makes parseFloat throw
                // NumberFormatException.
                if (TextUtils.isEmpty(tv_shop_attr.getText().toString())) {
                    ToastUtils.shortToast(mContext, "请选择商品规格");
                    return;
                } else {
                    postAddCart(Float.parseFloat(item_totle.getText().toString().trim()) * Float.parseFloat(tv_shop_price.getText().toString().trim()), item_totle.getText().toString().trim());
                }

            }
        });
        btn_buy_input_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(tv_shop_attr.getText().toString())) {
                    ToastUtils.shortToast(mContext, "请选择商品规格");
                    return;
                } else {
                    // Builds a one-item order from the current SKU, quantity and shown price; the
                    // spec image always comes from the first SKU. The "particulars" extra is
                    // passed along with the list to Order_confirmActivity.
                    shopingDataLists.clear();
                    ShopingCartBean.ShopingDataList dataList = new ShopingCartBean.ShopingDataList();
                    Intent intent = new Intent(mContext, Order_confirmActivity.class);
                    dataList.setGoodsId(Integer.parseInt(goods_id));
                    dataList.setSku(skuid);
                    dataList.setSkuName(skuName);
                    dataList.setGoodsTitle(bannerList.getData().getGoodsSubTitle());
                    dataList.setCount(Integer.parseInt(item_totle.getText().toString().trim()));
                    dataList.setSalePrice(Double.parseDouble(tv_shop_price.getText().toString()));
                    dataList.setSpecImg(mBeans.getData().get(0).getSpecImg());
                    shopingDataLists.add(dataList);
                    intent.putExtra("shopingDataLists", shopingDataLists);
                    intent.putExtra("particulars", "particulars");
                    startActivity(intent);
                    mBottomSheetDialog.dismiss();

                }

            }
        });

        item_totle.setText(total + "");
        // At a quantity of 1 the minus button is disabled and the quantity stays 1; otherwise it
        // decrements and re-enables plus.
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (total <= 1) {
                    tv_jian.setEnabled(false);
                } else {
                    tv_jia.setEnabled(true);
                    total = total - 1;
                }
                item_totle.setText(total + "");
            }
        });

        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps quantity at the goods limit count parsed from bannerList; with a limit of
                // 5, pressing plus at 5 disables the button and shows a toast instead of
                // incrementing.
                if (total >= Integer.valueOf(bannerList.getData().getLimitCount())) {
                    tv_jia.setEnabled(false);
                    ToastUtil.normal("添加数量已达到最大数量");
                } else {
                    tv_jian.setEnabled(true);
                    total = total + 1;
                    item_totle.setText(total + "");
                }
            }
        });
        mBottomSheetDialog.show();
        VdsAgent.showDialog(mBottomSheetDialog);

    }

    @Override
    public void selectedAttribute(String[] skuNames) {
        String s = "";
        for (int i = 0; i < skuNames.length; i++) {
            s += (TextUtils.isEmpty(skuNames[i]) ? "无" : skuNames[i]) + "_";
        }

        String sku = s.substring(0, s.length() - 1);
        for (int i = 0; i < mBeans.getData().size(); i++) {
            if (sku.equals(mBeans.getData().get(i).getSku())) {
                skuid = sku;
                lin_seal_price.setVisibility(View.VISIBLE);
                Picasso.get().load(mBeans.getData().get(i).getSpecImg()).placeholder(R.mipmap.jiazai_21).into(imgdialog);
                tv_shop_price.setText(mBeans.getData().get(i).getSalePrice());
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void selectedAttributeName(String[] skuNames) {
        String s = "";

        for (int i = 0; i < skuNames.length; i++) {
            s += (TextUtils.isEmpty(skuNames[i]) ? "无" : skuNames[i]) + "/";
        }

        String sku = s.substring(0, s.length() - 1);
        for (int i = 0; i < mBeans.getData().size(); i++) {
            if (sku.equals(mBeans.getData().get(i).getSkuName())) {
                skuName = sku;
                tv_guige.setText(sku);
                tv_kucun.setText("库存:" + mBeans.getData().get(i).getStockCount());
                tv_shop_attr.setText(sku);
            }
        }
    }

    @Override
    public void uncheckAttribute(String[] skuNames) {
        String s = "";
        for (int i = 0; i < skuNames.length; i++) {
            s += (TextUtils.isEmpty(skuNames[i]) ? "无" : skuNames[i]) + "_";
        }
        String sku = s.substring(0, s.length() - 1);
        for (int i = 0; i < mBeans.getData().size(); i++) {
            if (sku.equals(mBeans.getData().get(i).getSku())) {
                skuid = sku;
            }
        }
    }

    @Override
    public void uncheckAttributeName(String[] skuNames) {
        String s = "";
        for (int i = 0; i < skuNames.length; i++) {
            s += (TextUtils.isEmpty(skuNames[i]) ? "无" : skuNames[i]) + "/";
        }
        String sku = s.substring(0, s.length() - 1);
        for (int i = 0; i < mBeans.getData().size(); i++) {
            if (sku.equals(mBeans.getData().get(i).getSkuName())) {
                skuName = sku;
                tv_guige.setText(sku);
            }
        }
    }

    /**
     * Measures v with no size limits and returns the height it would like, independent of its
     * current layout. The second measure passes raw sizes as specs; their mode bits are zero,
     * which is UNSPECIFIED, so the result stays the unconstrained height. Calling this changes v's
     * measured size.
     */
    public int getMeasureHeight(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        int i = v.getMeasuredHeight();
        v.measure(v.getMeasuredWidth(), i);
        return v.getMeasuredHeight();
    }

    /**
     * Maps 0..1 to alpha 0..255 on opaque white; 0.5 gives alpha 127 because the cast truncates
     * 127.5.
     */
    public int getAlphaColor(float value) {
        int alpha = (int) (value * 255);
        return Color.argb(alpha, 255, 255, 255);
    }

    /**
     * Same alpha mapping on a fixed blue (9, 193, 244).
     */
    public int getLayerAlphaColor(float value) {
        int alpha = (int) (value * 255);
        return Color.argb(alpha, 9, 193, 244);
    }

    /**
     * Same alpha mapping on dark grey (68, 68, 68).
     */
    public int getRadioCheckedAlphaColor(float value) {
        int alpha = (int) (value * 255);
        return Color.argb(alpha, 68, 68, 68);
    }

    /**
     * Same alpha mapping on white, identical to getAlphaColor.
     */
    public int getRadioAlphaColor(float value) {
        int alpha = (int) (value * 255);
        return Color.argb(alpha, 255, 255, 255);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Tab cases grey out all four tabs, highlight the tapped one and scroll only when it
        // differs from isChecked; tabs after the first also force the toolbar opaque. Buy,
        // add-to-cart and spec all open the same SKU dialog, whose buttons decide the action.
        switch (v.getId()) {
            case R.id.layout_service:
                getServiceList();
                break;
            // Opens the cart and finishes this screen.
            case R.id.layout_shopping:
                startActivity(new Intent(mContext, ShoppingActivity.class));
                finish();
                break;
            case R.id.layout_store:
                startActivity(new Intent(mContext, StoreActivity.class));
                break;
            //详情内顶部导航
            case R.id.ll_baobei:
                tv_baobei.setTextColor(Color.parseColor("#a0a4a0"));
                tv_pingjia.setTextColor(Color.parseColor("#a0a4a0"));
                tv_tuijian.setTextColor(Color.parseColor("#a0a4a0"));
                tv_xiangqing.setTextColor(Color.parseColor("#a0a4a0"));
                v_baobei.setVisibility(v.INVISIBLE);
                v_pingjia.setVisibility(v.INVISIBLE);
                v_tuijian.setVisibility(v.INVISIBLE);
                v_xiangqing.setVisibility(v.INVISIBLE);
                tv_baobei.setTextColor(Color.parseColor("#f30b02"));
                v_baobei.setVisibility(v.VISIBLE);
                if (isChecked != 0 && isNeedScrollTo) {
                    ideaScrollView.setPosition(0);
                }
                isChecked = 0;
                break;
            case R.id.ll_pinglun:
                tv_baobei.setTextColor(Color.parseColor("#a0a4a0"));
                tv_pingjia.setTextColor(Color.parseColor("#a0a4a0"));
                tv_tuijian.setTextColor(Color.parseColor("#a0a4a0"));
                tv_xiangqing.setTextColor(Color.parseColor("#a0a4a0"));
                v_baobei.setVisibility(v.INVISIBLE);
                v_pingjia.setVisibility(v.INVISIBLE);
                v_tuijian.setVisibility(v.INVISIBLE);
                v_xiangqing.setVisibility(v.INVISIBLE);
                v_pingjia.setVisibility(v.VISIBLE);
                tv_pingjia.setTextColor(Color.parseColor("#f30b02"));
                if (isChecked != 1 && isNeedScrollTo) {
                    ideaScrollView.setPosition(1);
                }
                isChecked = 1;

                ll_group.setBackgroundDrawable(new ColorDrawable(getAlphaColor(1f)));
                ll_group.setAlpha(255);
                break;
            case R.id.ll_xiangqing:
                tv_baobei.setTextColor(Color.parseColor("#a0a4a0"));
                tv_pingjia.setTextColor(Color.parseColor("#a0a4a0"));
                tv_tuijian.setTextColor(Color.parseColor("#a0a4a0"));
                tv_xiangqing.setTextColor(Color.parseColor("#a0a4a0"));
                v_baobei.setVisibility(v.INVISIBLE);
                v_pingjia.setVisibility(v.INVISIBLE);
                v_tuijian.setVisibility(v.INVISIBLE);
                v_xiangqing.setVisibility(v.INVISIBLE);
                v_xiangqing.setVisibility(v.VISIBLE);
                tv_xiangqing.setTextColor(Color.parseColor("#f30b02"));
                if (isChecked != 2 && isNeedScrollTo) {
                    ideaScrollView.setPosition(2);
                }
                isChecked = 2;

                ll_group.setBackgroundDrawable(new ColorDrawable(getAlphaColor(1f)));
                ll_group.setAlpha(255);
                break;
            case R.id.ll_tuijian:
                tv_baobei.setTextColor(Color.parseColor("#a0a4a0"));
                tv_pingjia.setTextColor(Color.parseColor("#a0a4a0"));
                tv_tuijian.setTextColor(Color.parseColor("#a0a4a0"));
                tv_xiangqing.setTextColor(Color.parseColor("#a0a4a0"));
                v_baobei.setVisibility(v.INVISIBLE);
                v_pingjia.setVisibility(v.INVISIBLE);
                v_tuijian.setVisibility(v.INVISIBLE);
                v_xiangqing.setVisibility(v.INVISIBLE);
                v_tuijian.setVisibility(v.VISIBLE);
                tv_tuijian.setTextColor(Color.parseColor("#f30b02"));
                if (isChecked != 3 && isNeedScrollTo) {
                    ideaScrollView.setPosition(3);
                }
                isChecked = 3;

                ll_group.setBackgroundDrawable(new ColorDrawable(getAlphaColor(1f)));
                ll_group.setAlpha(255);
                break;
            case R.id.ll_specification:

                showPopupWindow();
                break;
            case R.id.ll_share:
                showDlialog();
                break;
            case R.id.ll_libao:
                startActivity(new Intent(mContext, SpecialActivity.class));
                break;
            //查看保障活动内容
            case R.id.tv_apply_for:

                startActivity(new Intent(mContext, SpecialActivity.class));

                break;
            //模态框产品参数页
            case R.id.ll_parameter:
                showKefuDlialog();

                break;
            // Posts MainActivityEvent(1) through EventBusUtils for subscribers elsewhere.
            case R.id.ll_jindian:
                EventBusUtils.post(new MainActivityEvent(1));
                break;
            case R.id.ll_video:
                Intent intent = new Intent(mContext, VideoDescriptionActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);

                break;
            //领取优惠券
            case R.id.rl_discount:
                Intent coupon = new Intent(mContext, GetCouponActivity.class);
                startActivity(coupon);
                break;
            case R.id.rl_buy:
                showPopupWindow();
                break;
            case R.id.rl_addCar:
                //加入购物车
                showPopupWindow();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // 更多评论
                Intent intent1 = new Intent(mContext, AllCommentActivity.class);
                intent1.putExtra("goods_id", goods_id);
                startActivity(intent1);
                break;
            case R.id.rel_video:
                ToastUtil.normal("直播商品列表");
                break;
            default:
                break;
        }
    }


    /**
     * 查看更多参数，模态框
     */
    public void showKefuDlialog() {

        // The dialog is shown before the window is configured and filled, because showing an
        // AlertDialog installs its own layout into the window; setContentView afterwards replaces
        // it with the parameter layout.
        getLayoutInflater();
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_after_parameter, null);
        RecyclerView rv_parameter = dialogView.findViewById(R.id.rv_parameter);
        TextView tv_finish = dialogView.findViewById(R.id.tv_finish);
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the bottom dialog to the full display width.
        params.width = d.getWidth();//宽度全屏
        window.setAttributes(params);
        window.setContentView(dialogView);
        dialog.show();
        VdsAgent.showDialog(dialog);
        LinearLayoutManager yunsou_heal = new LinearLayoutManager(mContext);
        yunsou_heal.setOrientation(LinearLayoutManager.VERTICAL);
        rv_parameter.setLayoutManager(yunsou_heal);
        // Lists parameterBeans with ParameterRVAdapter.
        rv_parameter.setAdapter(new ParameterRVAdapter(mActivity, parameterBeans, appPreferences));
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }

    /**
     * 加入购物车
     */

    public void postAddCart(float salePrice, String count) {
        // Runs only when goods_id is set. The SKU falls back to the first SKU in mBeans when none
        // was chosen. A "200" code posts ShoppingEvent so subscribers can refresh the cart; any
        // other code shows a failure toast, and malformed JSON is only logged.
        RequestParams params = new RequestParams();
        if (goods_id != null) {
            params.put("mbrId", appPreferences.getString("mbrId", ""));
            params.put("goodsId", goods_id);
            params.put("salePrice", salePrice);
            if (TextUtils.isEmpty(skuid)) {
                params.put("sku", mBeans.getData().get(0).getSku());
            } else {
                params.put("sku", skuid);
            }

            params.put("count", count);
            Http.postTemp("http://api.example/api/v1/cart/save", params, new MyTextAsyncResponseHandler(mContext, "") {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            EventBusUtils.post(new ShoppingEvent());
                            ToastUtils.shortToast(mContext, "加入购物车成功");
                        } else {
                            ToastUtils.shortToast(mContext, "加入购物车失败");
                        }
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
    }

    /**
     * Fetches the member's coupons. The first coupon fills the full-price and reduction summary
     * and shows the coupon row, while an empty list hides it; null data leaves the row as it was.
     * The adapter built here is the one showPopupWindowdiscounts reuses.
     */
    public void getCardIndex() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp("http://api.example/api/v1/coupon/list", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                discountBeans = gson.fromJson(content, new TypeToken<DiscountBean>() {
                }.getType());
                if (discountBeans.getData() != null) {
                    if (discountBeans.getData().size() > 0) {
                        tv_coupon.setText("满" + discountBeans.getData().get(0).getFullPrice() + "元减" + discountBeans.getData().get(0).getSubPrice() + "元");
                        rl_discount.setVisibility(View.VISIBLE);
                    } else {
                        rl_discount.setVisibility(View.GONE);
                    }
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


    /**
     * Fetches the SKU list into mBeans without touching any view.
     */
    public void postAdvertIndex() {
        RequestParams params = new RequestParams();
        if (goods_id != null) {
            params.put("goods_id", goods_id);
            Http.getTemp(Http.NEWGOODSDETAIL, params, new MyTextAsyncResponseHandler(mContext, "") {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Gson gson = new Gson();
                    mBeans = gson.fromJson(content, new TypeToken<NewSpecificationBeans>() {
                    }.getType());
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                }
            }, 5000, 5000);
        }
    }

    /**
     * Same request as postAdvertIndex; it also shows the first SKU's name as the default spec
     * label.
     */
    public void postAllSpecifications() {

        RequestParams params = new RequestParams();
        if (goods_id != null) {
            params.put("goods_id", goods_id);

            Http.getTemp(Http.NEWGOODSDETAIL, params, new MyTextAsyncResponseHandler(mContext, "") {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Gson gson = new Gson();
                    mBeans = gson.fromJson(content, new TypeToken<NewSpecificationBeans>() {
                    }.getType());
                    if(mBeans.getData()!=null){
                        if (mBeans.getData().size() > 0) {
                            tv_guige.setText(mBeans.getData().get(0).getSkuName());
                        }
                    }

                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                }
            }, 5000, 5000);

        }

    }

    /**
     * Fetches spec names into guiGeNameBean; unlike the other goods requests it sends goods_id
     * without a null check.
     */
    public void postAdvertIndexName() {

        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        Http.getTemp("http://api.example/api/v1/goods/specList", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                guiGeNameBean = gson.fromJson(content, new TypeToken<GuiGeNameBean>() {
                }.getType());

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000, 5000);

    }

    /**
     * Page 1 with size 1, so at most the newest comment is listed, while the label shows the total
     * count from the response.
     */
    public void postNewassess() {
        RequestParams params = new RequestParams();
        if (goods_id != null) {
            params.put("goodsId", goods_id);
            params.put("pageNum", 1);
            params.put("pageSize", 1);
            Http.getTemp("http://api.example/api/v1/goods/cmt/list", params, new MyTextAsyncResponseHandler(mContext, "") {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);

                    Gson gson = new Gson();
                    comList = gson.fromJson(content, new TypeToken<CommentDetailsBean>() {
                    }.getType());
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

    }


    /**
     * Main goods request: fills title, subtitle, prices, sales, the video entry and the gallery.
     * The video row is shown only when srcVdCount parses to a number above 0; null or empty hides
     * it.
     */
    public void postBothDetail() {
        RequestParams params = new RequestParams();
        if (goods_id != null) {
            params.put("goodsId", goods_id);
            Http.getTemp("http://api.example/api/v1/goods", params, new MyTextAsyncResponseHandler(mContext, "") {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Gson gson = new Gson();
                    bannerList = gson.fromJson(content, new TypeToken<CommoditySpecificationBean>() {
                    }.getType());
                    if (bannerList.getData() != null) {
                        CommoditySpecificationBean.GalleryImage galleryImage = bannerList.getData();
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
                        rel_video.setVisibility(View.GONE);
                        String TTitle;
                        // The prefix is two characters plus a space; the image span covers indexes
                        // 0 to 2, so the first two characters are drawn as the centred badge and
                        // the space separates it from the title.
                        TTitle = "自营 " + galleryImage.getGoodsTitle();
                        SpannableStringBuilder builder = new SpannableStringBuilder(TTitle);
                        builder.setSpan(new CenteredImageSpan(mcontext, R.mipmap.ziying), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv_goods_name.setText(builder);
                        tv_events.setText(galleryImage.getGoodsSubTitle());
                        // Difference of market and sale price in at most two decimals: 129.9 -
                        // 99.0 is 30.900000000000006 in double maths and prints as "30.9"; equal
                        // prices print "0".
                        DecimalFormat df = new DecimalFormat("##.##");
                        tv_difference.setText((df.format(Double.parseDouble(galleryImage.getMarketPrice()) - (Double.parseDouble(galleryImage.getSalePrice())))) + "元");
                        original_price.setText("￥" + galleryImage.getMarketPrice() + "起");
                        original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        pro_price.setText(galleryImage.getSalePrice());
                        tv_sale.setText("月销量：" + galleryImage.getSalesSum());
                        tv_sale_new.setText("月销量：" + galleryImage.getSalesSum());
                        // "|" is escaped because split takes a regex. URLs are appended, not
                        // replaced, then the adapter is notified and the counter reset to "1/N".
                        String[] imgs = galleryImage.getGoodsImg().split("\\|");
                        for (String img : imgs) {
                            imageprice.add(img);
                        }
                        adapter.notifyDataSetChanged();
                        tv_title_count.setText("1/" + imageprice.size());
                    }

                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                }
            }, 5000, 5000);

        }

    }

    /**
     * 商品详情 描述 图片
     */

    public void getDetail() {
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        Http.getTemp("http://api.example/api/v1/goods/detail/", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Gson gson = new Gson();
                GoodsDetialBean detialBeans = gson.fromJson(s, new TypeToken<GoodsDetialBean>() {
                }.getType());
                if (detialBeans.getData() != null) {
                    WebSettings webSettings = webview.getSettings();
                    webSettings.setJavaScriptEnabled(true);//设置WebView是否支持javascript脚本。默认是false(不支持javascript)
                    webSettings.setAllowFileAccess(false);//不允许访问文件
                    webSettings.setBuiltInZoomControls(false);//设置webview是否支持伸缩放大
                    webview.loadDataWithBaseURL(null, getHtmlData(detialBeans.getData().getDetial()), "text/html", "utf-8", null);
                    webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.setWebViewClient(new myWebclient());

                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000, 5000);

    }

    /**
     * Fetches the first 10 recommended goods; a body of exactly "1" is skipped. A new adapter is
     * set only when rows exist, and basebean also serves the tap handler.
     */
    private void getLikeGoods() {
        RequestParams params = new RequestParams();
        params.put("pageSize", "10");
        params.put("recommendType", "1");
        params.put("pageNum", "1");
        Http.getTemp("http://api.example/api/v1/goods/list", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!content.equals("1")) {
                    Gson gson = new Gson();
                    basebean = gson.fromJson(content, new TypeToken<FragmentHomeGoodsBean>() {
                    }.getType());
                    if (null != basebean && basebean.getRows().size() > 0) {
                        tuijianadapter = new CommodityRecommendAdapter(mActivity, basebean.getRows(), appPreferences);
                        rv_tuijian.setAdapter(tuijianadapter);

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
     * Fetches online service agents and picks one by an index from RandomUntil.getNum with the
     * list size; an empty list shows a busy toast instead.
     */
    private void getServiceList() {
        RequestParams params = new RequestParams();
        params.put("online", "1");
        Http.getTemp(Http.SERVICELIST, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                ServiceListBean listBean = gson.fromJson(content, new TypeToken<ServiceListBean>() {
                }.getType());
                if (listBean.getCode() == 200) {
                    if (listBean.getData() != null && listBean.getData().size() > 0) {
                        int num = RandomUntil.getNum(listBean.getData().size());
                        int id = listBean.getData().get(num).getServId();
                        getServiceInfo(id);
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
     * Builds a ChatInfo of type 1 for the chosen agent and opens the chat screen. It starts from
     * the application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
     */
    private void getServiceInfo(int id) {
        RequestParams params = new RequestParams();
        params.put("servId", id);
        Http.getTemp(Http.SERVICEINFO, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                ServiceInfoBean serviceInfoBean = gson.fromJson(content, new TypeToken<ServiceInfoBean>() {
                }.getType());
                if (serviceInfoBean.getCode() == 200) {
                    if (serviceInfoBean.getData() != null) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(1);
                        chatInfo.setId(serviceInfoBean.getData().getServId() + "");
                        chatInfo.setChatName(serviceInfoBean.getData().getNickName());
                        Intent intent = new Intent(TSApplication.getInstance(), TencentServiceActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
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

    /**
     * 获取用户信息
     */
    public void getUserInfo() {

        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));

        Http.getTemp(Http.USERHEAD, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                Gson gson = new Gson();
                MyFragmentBean mTabEntity = gson.fromJson(content, new TypeToken<MyFragmentBean>() {
                }.getType());
                if (mTabEntity.getCode().equals("200")) {
                    if (mTabEntity.getData() != null) {
                        appPreferences.put("isstart", mTabEntity.getData().getIsStar());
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
     * Loads every navigated URL in this same web view and returns true, so links never leave the
     * app.
     */
    private class myWebclient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            VdsAgent.loadUrl(view, url);
            return true;
        }
    }

    /**
     * Wraps body HTML with a device-width, non-zoomable viewport, images capped at full width with
     * automatic height, zeroed margins and padding, and one empty paragraph before the content. A
     * null body becomes the text "null" through string concatenation.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "<style>*,body,html,div,p,img{border:0;margin:0;padding:0;} " +
                "</style>" +
                "</head><body>" +
                "<p><br/></p>" +
                "" + bodyHTML + "" +
                "</body></html>";
        return head;
    }

    /**
     * 商品分享
     */
    public void showDlialog() {
        getLayoutInflater();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.share_dialog_layout, null);
        LinearLayout ll_content = dialogView.findViewById(R.id.ll_content);
        TextView tv_look = dialogView.findViewById(R.id.tv_save);
        ImageView iv_rqcode = dialogView.findViewById(R.id.iv_rqcode);
        ImageView iv_icon = dialogView.findViewById(R.id.iv_icon);
        TextView tv_telphone = dialogView.findViewById(R.id.tv_telphone);
        TextView tv_share = dialogView.findViewById(R.id.tv_share);
        TextView tv_goods_name_dialog = dialogView.findViewById(R.id.tv_goods_name_dialog);
        TextView pro_price_dialog = dialogView.findViewById(R.id.pro_price_dialog);
        TextView pro_price_dialog1 = dialogView.findViewById(R.id.original_price_dialog);
        TextView sale_dialog = dialogView.findViewById(R.id.sale_dialog);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        ImageView iv_commodity = dialogView.findViewById(R.id.iv_commodity);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = d.getWidth();//宽度全屏
        window.setAttributes(params);
        if (!TextUtils.isEmpty(appPreferences.getString("headpicture", ""))) {
            Picasso.get().load(appPreferences.getString("headpicture", "")).into(iv_icon);
        }
        String telephone = appPreferences.getString("telephone", "");
        // Masks characters 3 to 6: "ABCDEFGHIJK" becomes "ABC****HIJK"; shorter values are shown
        // unmasked.
        if (telephone.length() >= 7) {
            tv_telphone.setText(telephone.substring(0, 3) + "****" + telephone.substring(7, telephone.length()));
        } else {
            tv_telphone.setText(telephone);
        }
        tv_goods_name_dialog.setText(tv_goods_name.getText().toString().trim());
        pro_price_dialog1.setText("￥" + original_price.getText().toString().trim());
        pro_price_dialog1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        pro_price_dialog.setText("￥" + pro_price.getText().toString().trim());
        sale_dialog.setText(tv_sale.getText().toString().trim());
        Picasso.get().load(imageprice.get(0)).placeholder(R.mipmap.jiazai_21).into(iv_commodity);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ceshi_pic_icon);
        try {
            // The QR content is the share URL with the stored telephone as the pid parameter; the
            // icon only gets scaled inside createQRCode.
            iv_rqcode.setImageBitmap(createQRCode("http://shop.example/#/logina?pid=" + appPreferences.getString("telephone", ""), icon));
        } catch (WriterException e) {
            e.printStackTrace();
        }


        // As in showKefuDlialog, the custom layout is set after the first show so it replaces the
        // dialog's own layout.
        window.setContentView(dialogView);

        dialog.show();
        VdsAgent.showDialog(dialog);
        //点击关闭按钮 dialog 消失
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // Saves only when both storage permissions are granted; otherwise it requests
                    // them with code 1 and nothing is saved on this tap.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        saveMyBitmap("AuthCode", createViewBitmap(ll_content));

                    } else {
                        // 动态申请 SDCard 读写权限
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Shares using the goods title as both title and text, the same pid URL as the QR
                // code, and the first gallery image.
                ShareUtil.sharedialog(mContext, tv_goods_name.getText().toString().trim(), tv_goods_name.getText().toString().trim(), "http://shop.example/#/logina?pid=" + appPreferences.getString("telephone", ""), imageprice.get(0));


            }
        });
    }


    /**
     * 领取优惠券弹框
     */
    public void showPopupWindowdiscounts() {
        // Starts a fresh coupon fetch, but the list binds the couponAdapter from an earlier
        // response, which is null if none has arrived yet.
        getCardIndex();
        MyDialog mBottomSheetDialog = new MyDialog(this, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        View mDialogView = LayoutInflater.from(this).inflate(R.layout.popup_dialog_discounts, null);
        mBottomSheetDialog.setContentView(mDialogView);
        Button bt_confirm = mDialogView.findViewById(R.id.bt_confirm);
        ImageView img_cancel = mDialogView.findViewById(R.id.img_cancel);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        couponlist = mDialogView.findViewById(R.id.list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        couponlist.setBackgroundColor(getResources().getColor(R.color.white));
        couponlist.setLayoutManager(llm);
        couponlist.setAdapter(couponAdapter);
        mBottomSheetDialog.show();
        VdsAgent.showDialog(mBottomSheetDialog);
    }

    //保存图片到相册
    public void saveMyBitmap(final String bitName, final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File f = new File(FileUtils.getCachePath(mContext, "/Download/" + bitName + ".png"));
                if (f.exists()) {
                    f.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = f.getPath();
                    handler.sendMessage(message);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Draws v into a bitmap of its current laid-out size; a view with zero width or height makes
     * createBitmap throw IllegalArgumentException.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     *
     * @param url  二维码内容
     * @param icon logo图片
     * @return 二维码图片
     */
    public static Bitmap createQRCode(String url, Bitmap icon) throws WriterException {
        int IMAGE_HALFWIDTH = 21;
        Matrix m = new Matrix();
        float sx = (float) 2 * IMAGE_HALFWIDTH / icon.getWidth();
        float sy = (float) 2 * IMAGE_HALFWIDTH / icon.getHeight();
        m.setScale(sx, sy);// 设置缩放信息
        //将logo图片按martix设置的信息缩放
        icon = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), m, false);
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");//设置字符编码
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, 300, 300, hst);
        matrix = deleteWhite(matrix);
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    //把白边去掉 只要二维码的部分
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Posts a countdown update only while more than one second remains: at 2000 ms the handler
     * shows "02" and sets 1000, and the next run posts nothing, so the display stays at "02".
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (time > 1000) {//剩余时间大于1秒时继续刷新倒计时
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Filters userInfos by SKU prefix. performFiltering runs on a worker thread and publishResults
     * on the main thread, which replaces userInfos with the result.
     */
    class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    // 这个地方必须new一个新的ArrayList，不然在user.clear()的时候，会清空原始数据
                    mOriginalValues = new ArrayList<>(userInfos);
                }
            }
            // An empty or null constraint returns a copy of the full snapshot; otherwise entries
            // whose SKU starts with the lower-cased constraint are kept in their original order.
            if (constraint == null || constraint.length() == 0) {
                synchronized (mLock) {
                    // 这个地方必须new一个新的ArrayList，不然在user.clear()的时候，会清空原始数据
                    ArrayList<CommodityActivityBean.CommodityActivityDetail> list = new ArrayList<>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = constraint.toString().toLowerCase();
                ArrayList<CommodityActivityBean.CommodityActivityDetail> newValues = mOriginalValues;
                int count = newValues.size();
                ArrayList<CommodityActivityBean.CommodityActivityDetail> nameList = new ArrayList<CommodityActivityBean.CommodityActivityDetail>(count);
                for (int i = 0; i < count; i++) {
                    CommodityActivityBean.CommodityActivityDetail city = newValues.get(i);
                    String sku = city.getSku();
                    if (sku.startsWith(prefixString)) {
                        nameList.add(city);
                    }
                }
                results.values = nameList;
                results.count = nameList.size();

            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            userInfos = (List<CommodityActivityBean.CommodityActivityDetail>) results.values;
        }
    }

}
