/*
 * Shows one order's details, fetched by the order number passed in the launching intent, and
 * offers the actions that fit the order's group status. initData requests the order and fills the
 * address, payment and total rows. It then runs three status chains that set the banner, the
 * after-sales box and the three bottom buttons, whose listeners read the parsed response kept in
 * the bean field. It also loads a two-column recommendation grid whose taps open product pages.
 * Cancelling sends a status update, while confirming receipt chains a bottom password dialog, a
 * server password check and a receipt request, each started by the one before. A timer task and a
 * main-thread handler format a countdown into tv_cause, and a top dropdown menu links to other
 * screens.
 */
package com.lannofen.dongfnagjian.fragment.my;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.AfterSalesServiceActivity;
import com.lannofen.dongfnagjian.activity.BaseActivity;
import com.lannofen.dongfnagjian.activity.ChangePasswordActivity;
import com.lannofen.dongfnagjian.activity.CommodityDetailsActivity;
import com.lannofen.dongfnagjian.activity.ConversionOrderActivity;
import com.lannofen.dongfnagjian.activity.FeedbackActivity;
import com.lannofen.dongfnagjian.activity.MessageActivity;
import com.lannofen.dongfnagjian.activity.ReleaseHistoryActivity;
import com.lannofen.dongfnagjian.activity.SearchActivity;
import com.lannofen.dongfnagjian.activity.TradingParticularsActivity;
import com.lannofen.dongfnagjian.adapter.CommodityRecommendAdapter;
import com.lannofen.dongfnagjian.adapter.ConversionDetailsAdapter;
import com.lannofen.dongfnagjian.adapter.DetailsRVAdapter;
import com.lannofen.dongfnagjian.adapter.OrderDetailsItemRvAdapter;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.DetailsGoodsBean;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;
import com.lannofen.dongfnagjian.bean.MyOrderDetailsBean;
import com.lannofen.dongfnagjian.bean.OrderDetailBean;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.event.MyOrderEvent;
import com.lannofen.dongfnagjian.event.MyfragmentEvent;
import com.lannofen.dongfnagjian.fragment.my.pictureselector.PhotoFragmentActivity;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.status.StatusBarUtil;
import com.lannofen.dongfnagjian.utils.CommonUtils;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.MD5Utils;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.CustomKeyboard;
import com.lannofen.dongfnagjian.view.MyScrollView;
import com.lannofen.dongfnagjian.view.PsdEditText;
import com.lannofen.dongfnagjian.view.StaggeredSpaceItemDecorationBottom;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the click listener for four views in initListeners, and as the custom keyboard's
 * key listener and the password field's full listener in passwordDlialog; those three roles make
 * up the receipt-confirmation flow.
 */
public class DetailsActivity extends BaseActivity implements CustomKeyboard.CustomerKeyboardClickListener, PsdEditText.PasswordFullListener, View.OnClickListener {
    private OrderDetailsItemRvAdapter orderItemRvAdapter;
    private TextView tv_address,tv_order_sn,tv_createtime,tv_pay_type,tv_distribution_type,tv_money,tv_yunfei,tv_couponprice,tv_pay_time,tv_send_time;
    private TextView tv_name,tv_status,tv_cause,button1,button2,button3;
    private TextView tv_info,tv_time,tv_copy,tv_totalprice,tv_typecontent,tv_order_status;
    private ImageView iv_bg,iv_flexo;
    private RecyclerView rv_order_item,rv_recommend;
    private LinearLayout ll_pay_time,ll_send_time,ll_submit,ll_return,ll_menu,ll_pay;
    private RelativeLayout ll_shouhou,rl_wuliu;
    private MyScrollView scrollView;
    private ImageView img_left;
    private LinearLayout ll_title,ll_label;
    private TextView tv_title;
    private LinearLayout lin_zmoney,lin_dikangli;
    private TextView tv_payment;
    private TextView tv_actAmount,tv_actAmount_money,tv_dikang;

    /**
     * Its size picks between the two button setups in the 01000 and 01100 branches of initData;
     * the field starts as an empty list.
     */
    private List<MyOrderDetailsBean.DataBean.GoodBean> list = new ArrayList<>();

    /**
     * Cancelled, purged and set to null in onDestroy when it is non-null.
     */
    private Timer mTimer;
    private MyTask mTask;
    /**
     * Remaining countdown time in milliseconds; each run of MyTask lowers it by 1000, and mHandler
     * splits it into hours, minutes and seconds for tv_cause.
     */
    private long totalTime;
    /**
     * Bound to the main looper so that MyTask, which runs on the Timer's own thread, can hand each
     * display update to the UI thread as message code 1.
     */
    private Handler mHandler;
    private String status = "";
    /**
     * Order number from the launching intent; sent as the detail request's only path value, in the
     * cancel request, and as the order_id extra for the refund and review screens.
     */
    private String orderSn;
    /**
     * goods_id starts as the intent extra and is replaced by the response's goods id in initData,
     * before any bottom-button listener can read it.
     */
    private String order_status,order_id,goods_id;
    private List<DetailsGoodsBean> commodityBeans;
    private GestureDetector mGestureDetector;
    private DetailsRVAdapter commodityAdapter;
    /**
     * Recommendation response; onSingleTapUp indexes its rows by the tapped child's layout
     * position, which lines up because the same rows list is handed to the grid adapter.
     */
    private FragmentHomeGoodsBean basebean;
    private CommodityRecommendAdapter tuijianadapter;
    private ConversionDetailsAdapter conversionDetailsAdapter;
    /**
     * Password field and keyboard of the latest passwordDlialog call; click, delete and
     * passwordFull all act on these.
     */
    private PsdEditText mPsdEt;
    private CustomKeyboard mCustomKeyboard;
    /**
     * Parsed order detail; every bottom-button listener reads it at click time, so it must stay
     * the response that built those buttons.
     */
    private OrderDetailBean bean;
    /**
     * Shared by several listeners that build and start an Intent; each click assigns a fresh
     * Intent before using it.
     */
    private Intent intent;
    /**
     * Password dialog from the latest passwordDlialog call; sureOrder dismisses it once receipt is
     * confirmed.
     */
    private AlertDialog dialog;
    /**
     * Carries the order number across the asynchronous password check: passwordDlialog stores it
     * and sureOrder appends it to the receipt URL.
     */
    private String mOrderSn;
    /**
     * Reused by the pay button for other order types: cleared and refilled with a single cart
     * entry before each launch of the confirm screen.
     */
    ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData sends orderSn, so these extras are read first, ahead of super.onCreate; an
        // extra missing from the intent leaves its field null.
        orderSn = getIntent().getStringExtra("orderSn");
        order_status = getIntent().getStringExtra("order_status");
        order_id = getIntent().getStringExtra("order_id");
        goods_id = getIntent().getStringExtra("goods_id");
        super.onCreate(savedInstanceState);
        // The page draws its own title bar (ll_title), which starts transparent over the header
        // image and is tinted by titleAnim as the page scrolls.
        StatusBarUtil.transparencyBar(this);

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.my_order_details);
    }

    @Override
    public void initViews() {
        // Built once here; each run of this task lowers totalTime and posts message 1 to mHandler.
        mTask = new MyTask();
        ll_pay = findViewById(R.id.ll_pay);
        tv_actAmount = findViewById(R.id.tv_actAmount);
        lin_zmoney = findViewById(R.id.lin_zmoney);
        tv_actAmount_money = findViewById(R.id.tv_actAmount_money);
        tv_dikang = findViewById(R.id.tv_dikang);
        lin_dikangli = findViewById(R.id.lin_dikangli);
        iv_flexo = findViewById(R.id.iv_flexo);
        // The white menu icon is made visible in the title bar; clicking it opens
        // showFlexoDlialog.
        iv_flexo.setImageResource(R.mipmap.flexo_white);
        iv_flexo.setVisibility(View.VISIBLE);
        iv_bg = findViewById(R.id.iv_bg);
        scrollView = findViewById(R.id.scrollView);
        rv_order_item = (RecyclerView) findViewById(R.id.rv_order_item);
        tv_payment = findViewById(R.id.tv_payment);
        img_left = findViewById(R.id.img_left);
        ll_label = findViewById(R.id.ll_label);
        ll_title = findViewById(R.id.ll_title);
        img_left.setImageResource(R.mipmap.xiangqing_03);
        // Fully transparent at first (#00000000); titleAnim fades in a green background as the
        // scroll offset grows.
        ll_title.setBackgroundColor(Color.parseColor("#00000000"));
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        // Title text reads "Order details", drawn in white over the header image.
        tv_title.setText("订单详情");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        ll_menu = findViewById(R.id.ll_menu);
        ll_menu.setVisibility(View.VISIBLE);
        tv_status = (TextView)findViewById(R.id.tv_status);
        tv_cause = (TextView)findViewById(R.id.tv_cause);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_address = (TextView)findViewById(R.id.tv_address);
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_createtime = (TextView) findViewById(R.id.tv_createtime);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_distribution_type = (TextView) findViewById(R.id.tv_distribution_type);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_couponprice = (TextView) findViewById(R.id.tv_couponprice);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        tv_send_time = (TextView) findViewById(R.id.tv_send_time);
        ll_pay_time = (LinearLayout) findViewById(R.id.ll_pay_time);
        ll_send_time = (LinearLayout)findViewById(R.id.ll_send_time);
        ll_submit = (LinearLayout)findViewById(R.id.ll_submit);
        button1 = (TextView) findViewById(R.id.button1);
        button2 = (TextView) findViewById(R.id.button2);
        button3 = (TextView) findViewById(R.id.button3);
        tv_info = (TextView)findViewById(R.id.tv_info);
        tv_time = (TextView)findViewById(R.id.tv_time);
        rl_wuliu = (RelativeLayout)findViewById(R.id.rl_wuliu);
        rv_recommend = findViewById(R.id.rv_recommend);
        tv_copy = findViewById(R.id.tv_copy);
        ll_shouhou = (RelativeLayout)findViewById(R.id.ll_shouhou);
        tv_typecontent = (TextView) findViewById(R.id.tv_typecontent);
        tv_totalprice = (TextView) findViewById(R.id.tv_money_total);
        tv_order_status = (TextView)findViewById(R.id.tv_order_status);



        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only message code 1, the one MyTask sends, is handled; any other code is
                // ignored.
                if (msg.what == 1) {
                    // totalTime is split by whole-unit division with each larger unit subtracted
                    // out: 5,025,000 ms gives DAY = 0, HOUR = 1, MIN = 83 − 60 = 23, S = 5025 −
                    // 3600 − 1380 = 45, that is 1:23:45.
                    long DAY = totalTime / (24 * 60 * 60 * 1000);
                    long HOUR = totalTime / (60 * 60 * 1000) - DAY * 24;
                    long MIN = ((totalTime / (60 * 1000)) - DAY * 24 * 60 - HOUR * 60);
                    long S = (totalTime / 1000 - DAY * 24 * 60 * 60 - HOUR * 60 * 60 - MIN * 60);
                    // The label prefix reads "time until order payment"; each of the three checks
                    // below sets the full label text again.
                    if (HOUR < 10) {
                        tv_cause.setText("距订单支付时间  " + "0" + HOUR + ":" + MIN + ":" + "0" + S);
                    } else
                        tv_cause.setText("距订单支付时间  " + HOUR + ":" + MIN + ":" + S);
                    if (MIN < 10) {
                        tv_cause.setText("距订单支付时间  " + HOUR + ":" + "0" + MIN + ":" + "0" + S);
                    } else
                        tv_cause.setText("距订单支付时间  " + HOUR + ":" + MIN + ":" + S);
                    if (S < 10) {
                        tv_cause.setText("距订单支付时间  " + HOUR + ":" + MIN + ":" + "0" + S);
                    } else
                        tv_cause.setText("距订单支付时间  " + HOUR + ":" + MIN + ":" + S);

                }
            }
        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending code-1 messages are dropped so no update reaches tv_cause after destruction; the
        // timer is then cancelled, purged and cleared so no later MyTask run posts another.
        mHandler.removeMessages(1);
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    @Override
    public void initListeners() {
        iv_flexo.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        ll_shouhou.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        commodityBeans = new ArrayList<>();
        // Every scroll change passes the vertical offset to titleAnim, which fades the title bar
        // in over the first 55dp.
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
                titleAnim(y);
            }
        });
        // Taps on the recommendation grid are caught at the intercept stage: a tap that the
        // gesture detector resolves onto a child is consumed here and never reaches the child
        // views.
        rv_recommend.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // mGestureDetector is assigned just below this registration; touches only arrive
                // after initListeners has returned, so it is set by the time this runs.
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
        // Of the gesture callbacks only onSingleTapUp acts; the others return false or do nothing,
        // so scrolls and flings pass on to the grid and the outer scroll view.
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
                // The touch point is relative to the RecyclerView; a tap on a gap between cards
                // finds no child and returns false, so the event is left unconsumed.
                View v = rv_recommend.findChildViewUnder(e.getX(), e.getY());
                if (v != null) {
                    int position = rv_recommend.getChildLayoutPosition(v);
                    // 打开商品详情页，传入商品id
                    Intent intent = new Intent(mActivity, CommodityDetailsActivity.class).putExtra("goods_id",basebean.getRows().get(position).getGoodsId());
                    startActivity(intent);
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
    public void initData() {
        // Vertical list for the ordered goods; its adapter is set only once the detail response
        // arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_order_item.setLayoutManager(linearLayoutManager);
        // The order number goes to Http.getTemp as the only element of a list, while getRandom
        // passes a RequestParams map to the same method; this local list shadows the list field.
        List<String> list = new ArrayList<>();
        list.add(orderSn);
        // The loading text reads "Loading..."; the last two arguments are passed the same way in
        // the other requests of this class.
        Http.getTemp("http://api.example/api/v1/order", list, new MyTextAsyncResponseHandler(mContext,"正在加载... ") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                bean = new Gson().fromJson(content, new TypeToken<OrderDetailBean>() {
                }.getType());
                // With no data object nothing below runs, and the page keeps the texts and
                // visibilities its layout starts with.
                if (bean.getData() != null) {
                    // The server's goods id is turned into text here, so later listeners and the
                    // buy-again and review screens use the response value rather than the intent
                    // extra.
                    goods_id = bean.getData().getGoodsId() + "";
                    new ArrayList<>().add(bean.getData());
                    // The item adapter receives the single order data object, the preferences and
                    // the order_id extra from the intent.
                    orderItemRvAdapter = new OrderDetailsItemRvAdapter(mContext, bean.getData(),appPreferences,order_id);
                    rv_order_item.setAdapter(orderItemRvAdapter);
                    // Name and phone are separated by two spaces; the address line joins province,
                    // city, district and street address with no separators after the "Address:"
                    // prefix.
                    tv_name.setText(bean.getData().getAddressVo().getBuyerName()+"  "+bean.getData().getAddressVo().getPhone());
                    tv_address.setText("地址："+bean.getData().getAddressVo().getProvince()+bean.getData().getAddressVo().getCity()+bean.getData().getAddressVo().getDistrict()+bean.getData().getAddressVo().getAddress());
                    tv_order_sn.setText(bean.getData().getOrderSn());
                    tv_createtime.setText(bean.getData().getCreateTime());

                    // Payment label by payStatus: 1 WeChat Pay, 2 Alipay, 3 balance; any other
                    // value hides the whole payment row.
                    if (bean.getData().getPayStatus() == 1){
                        tv_pay_type.setText("微信支付");
                    }else if (bean.getData().getPayStatus() == 2){
                        tv_pay_type.setText("支付宝支付");
                    }else if (bean.getData().getPayStatus() == 3){
                        tv_pay_type.setText("余额支付");
                    }else {
                        ll_pay.setVisibility(View.GONE);
                    }

                    // Delivery type is always shown as standard delivery, and shipping below
                    // always reads free shipping.
                    tv_distribution_type.setText("普通配送");

                    // Goods amount is buy count times unit price, for example 2 and 15.5 give 31;
                    // tv_actAmount always reads ￥0.00, and both pay fields show payAmount, one
                    // with ￥ and one with a g suffix.
                    tv_money.setText("￥"+bean.getData().getBuyCount() * bean.getData().getRealPrice());
                    tv_actAmount.setText("￥0.00");
                    tv_actAmount_money.setText("￥"+bean.getData().getPayAmount());
                    tv_dikang.setText(bean.getData().getPayAmount() + "g");

                    tv_yunfei.setText("包邮");

                    // Order type 3 shows the total as payAmount with a g suffix and swaps the
                    // money row for the dikangli row; every other type shows payAmount with ￥.
                    if (bean.getData().getOrderType() == 3) {
                        lin_dikangli.setVisibility(View.VISIBLE);
                        lin_zmoney.setVisibility(View.GONE);
                        tv_totalprice.setText(bean.getData().getPayAmount() + "g");
                    }else {
                        lin_dikangli.setVisibility(View.GONE);
                        lin_zmoney.setVisibility(View.VISIBLE);
                        tv_totalprice.setText("￥" + bean.getData().getPayAmount());
                    }

                    // Banner chain: picks the header image, status text and payment label from the
                    // group status; only "00000" reads "amount due", the rest read "amount paid".
                    // Codes not listed leave all three as laid out, and the status must be
                    // non-null because equals is called on it.
                    if (bean.getData().getGroupStatus().equals("00000")) {
                        iv_bg.setBackgroundResource(R.mipmap.unpaid_icon);
                        // Status texts below read: awaiting payment, awaiting shipment, shipped,
                        // awaiting review, completed, cancelled, refunding and closed.
                        tv_status.setText("待付款");
                        tv_payment.setText("需付款：");
                    }else if(bean.getData().getGroupStatus().equals("01000")){
                        iv_bg.setBackgroundResource(R.mipmap.pending_icon);
                        tv_status.setText("待发货");
                        tv_payment.setText("实付款：");
                    }else if(bean.getData().getGroupStatus().equals("01100")){
                        iv_bg.setBackgroundResource(R.mipmap.shipped_icon);
                        tv_status.setText("已发货");
                        tv_payment.setText("实付款：");
                    }else if(bean.getData().getGroupStatus().equals("11110")){
                        iv_bg.setBackgroundResource(R.mipmap.successfully_icon);
                        tv_status.setText("待评价");
                        tv_payment.setText("实付款：");
                    }else if(bean.getData().getGroupStatus().equals("11111")){
                        iv_bg.setBackgroundResource(R.mipmap.successfully_icon);
                        tv_payment.setText("实付款：");
                        tv_status.setText("交易已完成");
                    }else if(bean.getData().getGroupStatus().equals("-10000")){
                        iv_bg.setBackgroundResource(R.mipmap.unpaid_icon);
                        tv_payment.setText("实付款：");
                        tv_status.setText("交易取消");
                    }else if(bean.getData().getGroupStatus().equals("6")){
                        iv_bg.setBackgroundResource(R.mipmap.refund_icon);
                        tv_payment.setText("实付款：");
                        tv_status.setText("退款中");
                    }else if(bean.getData().getGroupStatus().equals("-50000")){
                        iv_bg.setBackgroundResource(R.mipmap.unpaid_icon);
                        tv_payment.setText("实付款：");
                        tv_status.setText("交易关闭");
                    }

                    /**
                     *   初始化售后box
                     *  @param  tv_order_status   顶部订单状态
                     *  @param  tv_typecontent   售后box文字说明
                     *  @param  ll_shouhou   售后box
                     *  */
                    if(bean.getData().getGroupStatus().equals("00000") ){
                        // The after-sales chain steers a click: onClick compares tv_typecontent
                        // with 申请售后 (apply for after-sales), and any other text set here makes the
                        // box offer order cancellation instead. The listed codes hide the box,
                        // while "-50000" sets only the status text.
                        tv_order_status.setText("待付款");
                        // For an unpaid order the box text reads "cancel order".
                        tv_typecontent.setText("取消订单");
                        ll_shouhou.setVisibility(View.GONE);
                    }else if(bean.getData().getGroupStatus().equals("01000") ){
                        tv_typecontent.setText("申请售后");
                        tv_order_status.setText("待发货" );
                        ll_shouhou.setVisibility(View.GONE);
                    }else if(bean.getData().getGroupStatus().equals("01100") ){
                        tv_typecontent.setText("申请售后");
                        ll_shouhou.setVisibility(View.GONE);
                        tv_order_status.setText("已发货");
                    }else if(bean.getData().getGroupStatus().equals("11110") ){
                        tv_typecontent.setText("申请售后");
                        ll_shouhou.setVisibility(View.GONE);
                        tv_order_status.setText("待评价");
                    }else if(bean.getData().getGroupStatus().equals("11111") ){
                        tv_typecontent.setText("申请售后");
                        ll_shouhou.setVisibility(View.GONE);
                        tv_order_status.setText("交易已完成");
                    }else if( bean.getData().getGroupStatus().equals("-20000")){
                        tv_typecontent.setText("订单超时");
                        ll_shouhou.setVisibility(View.GONE);
                        tv_order_status.setText("订单超时");
                    }else if( bean.getData().getGroupStatus().equals("-10000") || bean.getData().getGroupStatus().equals("-11000") ||bean.getData().getGroupStatus().equals("-11100")){
                        tv_typecontent.setText("买家取消订单");
                        ll_shouhou.setVisibility(View.GONE);
                        tv_order_status.setText("交易取消");
                    }else if( bean.getData().getGroupStatus().equals("-30000") || bean.getData().getGroupStatus().equals("-31000")){
                        tv_typecontent.setText("退款中");
                        ll_shouhou.setVisibility(View.GONE);
                        tv_order_status.setText("退款中");
                    }else if(bean.getData().getGroupStatus().equals("6")){
                        tv_typecontent.setText("申请售后");
                        ll_shouhou.setVisibility(View.GONE);
                        tv_order_status.setText("退款中");
                    }else if( bean.getData().getGroupStatus().equals("-50000")){
                        tv_order_status.setText("交易关闭");
                    }

                    /**
                     *   初始化底部按钮
                     *  @param  ll_pay_time   支付时间
                     *  @param  ll_send_time   发货时间
                     *  @param  button1   最左button
                     *  @param  button2   左button
                     *  @param  button3   右button
                     *  @param  tv_cause   状态文字
                     *  @param  rl_wuliu   物流信息box
                     *  */
                    if (bean.getData().getGroupStatus().equals("00000")) {
                        // For an unpaid order both time rows and button1 are hidden, tv_cause is
                        // shown for the payment countdown, and button3 is given the highlighted
                        // text colour and background.
                        ll_pay_time.setVisibility(View.GONE);
                        ll_send_time.setVisibility(View.GONE);
                        button1.setVisibility(View.GONE);
                        button2.setText("取消订单");
                        button3.setText("去付款");
                        tv_cause.setVisibility(View.VISIBLE);
                        button3.setTextColor(getResources().getColor(R.color.button_white));
                        button3.setBackgroundResource(R.drawable.button_add_address);
                        rl_wuliu.setVisibility(View.GONE);
                        // Cancelling asks for confirmation in a DialogPopup; only confirm calls
                        // cancelData, and cancel just closes the popup.
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new DialogPopup(mContext)
                                        .setContent("确定取消此订单吗？")
                                        .setConfirmText("确定")
                                        .setCancelText("取消")
                                        .setdialog_title("确认删除")
                                        .setClickListener(new DialogPopup.ViewClickListener() {
                                            @Override
                                            public void confirm(View view) {
                                                cancelData();
                                            }
                                            @Override
                                            public void cancel(View view) {

                                            }
                                        }).showPopupWindow();
                            }
                        });
                        button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Order type 3 goes to ConversionOrderActivity with one
                                // FragmentShoppingBean fixed at a count of 1 and payAmount as its
                                // price; other types go to Order_confirmActivity with a cart entry
                                // holding the real buy count and unit price.
                                if (bean.getData().getOrderType()==3){
                                    intent = new Intent(mContext, ConversionOrderActivity.class);
                                    FragmentShoppingBean shoppingBean = new FragmentShoppingBean();
                                    shoppingBean.setGoods_id(goods_id);
                                    shoppingBean.setAttr_id(bean.getData().getSku());
                                    shoppingBean.setAttr_specs(bean.getData().getSkuInfo().getSkuName());
                                    shoppingBean.setGoods_gallery_1(bean.getData().getSkuInfo().getSpecImg());
                                    shoppingBean.setGoods_name(bean.getData().getGoodsName());
                                    shoppingBean.setPpro_price(bean.getData().getPayAmount());
                                    shoppingBean.setGoods_num(1);
                                    // Both pay paths build their payload from the bean field at
                                    // click time, so the values match the response that set these
                                    // buttons.
                                    intent.putExtra("FragmentShoppingBean", shoppingBean);

                                    startActivity(intent);
                                }else {
                                    intent = new Intent(mContext, Order_confirmActivity.class);
                                    ShopingCartBean.ShopingDataList shopingDataList = new ShopingCartBean.ShopingDataList();
                                    Intent intent = new Intent(mContext, Order_confirmActivity.class);
                                    // goods_id must parse as an int here, or NumberFormatException
                                    // is thrown. The cart entry replaces the contents of the
                                    // shopingDataLists field, and the whole field is
                                    // passed to the confirm screen.
                                    shopingDataList.setGoodsId(Integer.parseInt(goods_id));
                                    shopingDataList.setSku(bean.getData().getSku());
                                    shopingDataList.setSkuName(bean.getData().getSkuInfo().getSkuName());
                                    shopingDataList.setGoodsTitle(bean.getData().getGoodsName());
                                    shopingDataList.setCount(bean.getData().getBuyCount());
                                    shopingDataList.setSalePrice(bean.getData().getRealPrice());
                                    shopingDataList.setSpecImg(bean.getData().getSkuInfo().getSpecImg());
                                    shopingDataLists.clear();
                                    shopingDataLists.add(shopingDataList);
                                    intent.putExtra("shopingDataLists", shopingDataLists);
                                    // A fixed particulars extra travels with the one-entry cart
                                    // list to the confirm screen.
                                    intent.putExtra("particulars", "particulars");
                                    startActivity(intent);
                                }
                            }

                        });
                    }  else if(bean.getData().getGroupStatus().equals("01000") ){
                        // Countdown text is hidden but keeps its space. The two branches below
                        // differ only in how button1 is hidden: INVISIBLE, keeping its space, when
                        // the list field has more than one entry, otherwise GONE.
                        tv_cause.setVisibility(View.INVISIBLE);
                        if (DetailsActivity.this.list.size()>1){
                            button1.setVisibility(View.INVISIBLE);
                            // Order type 1 hides the refund button while keeping its place; other
                            // types relabel it "request refund". Its listener is attached either
                            // way.
                            if (bean.getData().getOrderType() == 1){
                                button2.setVisibility(View.INVISIBLE);
                            }else {
                                button2.setText("申请退款");
                            }
                            button3.setText("提醒发货");
                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Refund opens AfterSalesServiceActivity with a
                                    // FragmentShoppingBean for this order's item; here the
                                    // order_id extra carries orderSn, whereas ll_shouhou sends the
                                    // order_id field.
                                    Intent intent = new Intent(mContext, AfterSalesServiceActivity.class);
                                    FragmentShoppingBean bean1 = new FragmentShoppingBean();
                                    bean1.setGoods_id(goods_id);
                                    bean1.setAttr_id(bean.getData().getSku());
                                    bean1.setAttr_specs(bean.getData().getSkuInfo().getSkuName());
                                    bean1.setGoods_gallery_1(bean.getData().getSkuInfo().getSpecImg());
                                    bean1.setGoods_name(bean.getData().getGoodsName());
                                    bean1.setPpro_price(bean.getData().getPayAmount());
                                    bean1.setGoods_num(bean.getData().getBuyCount());
                                    intent.putExtra("FragmentShoppingBean", bean1);
                                    intent.putExtra("order_id",orderSn);
                                    mcontext.startActivity(intent);
                                }
                            });
                            button3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Shows a "merchant reminded to ship soon" toast locally; no
                                    // request is sent.
                                    ToastUtils.showToast(mContext,"已提醒商家尽快发货！",0);
                                }
                            });
                        }else {
                            button1.setVisibility(View.GONE);
                            if (bean.getData().getOrderType() == 1){
                                button2.setVisibility(View.INVISIBLE);
                            }else {
                                button2.setText("申请退款");
                            }
                            button3.setText("提醒发货");
                            button3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtils.showToast(mContext,"已提醒商家尽快发货！",0);
                                }
                            });
                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, AfterSalesServiceActivity.class);
                                    FragmentShoppingBean bean1 = new FragmentShoppingBean();
                                    bean1.setGoods_id(goods_id);
                                    bean1.setAttr_id(bean.getData().getSku());
                                    bean1.setAttr_specs(bean.getData().getSkuInfo().getSkuName());
                                    bean1.setGoods_gallery_1(bean.getData().getSkuInfo().getSpecImg());
                                    bean1.setGoods_name(bean.getData().getGoodsName());
                                    bean1.setPpro_price(bean.getData().getPayAmount());
                                    bean1.setGoods_num(bean.getData().getBuyCount());
                                    intent.putExtra("FragmentShoppingBean", bean1);
                                    intent.putExtra("order_id",orderSn);
                                    mcontext.startActivity(intent);
                                }
                            });
                        }
                        // The logistics box is hidden while the order awaits shipment.
                        rl_wuliu.setVisibility(View.GONE);
                    } else if (bean.getData().getGroupStatus().equals("01100")) {

                        // Shipped orders get refund, view-logistics and confirm-receipt buttons.
                        // With more than one list entry, receipt first asks a yes/no popup before
                        // the password dialog; otherwise the password dialog opens at once.
                        tv_cause.setVisibility(View.INVISIBLE);
                        if (DetailsActivity.this.list.size()>1){
                            button1.setText("申请退款");
                            button2.setText("查看物流");
                            button3.setText("确认收货");
                            button1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, AfterSalesServiceActivity.class);
                                    FragmentShoppingBean bean1 = new FragmentShoppingBean();
                                    bean1.setGoods_id(goods_id);
                                    bean1.setAttr_id(bean.getData().getSku());
                                    bean1.setAttr_specs(bean.getData().getSkuInfo().getSkuName());
                                    bean1.setGoods_gallery_1(bean.getData().getSkuInfo().getSpecImg());
                                    bean1.setGoods_name(bean.getData().getGoodsName());
                                    bean1.setPpro_price(bean.getData().getPayAmount());
                                    bean1.setGoods_num(bean.getData().getBuyCount());
                                    intent.putExtra("FragmentShoppingBean", bean1);
                                    intent.putExtra("order_id",orderSn);
                                    mcontext.startActivity(intent);
                                }
                            });
                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The logistics screen receives the order number under the
                                    // Exp_no key.
                                    intent = new Intent(mContext, LogisticsInfoActivity.class);
                                    intent.putExtra("Exp_no",bean.getData().getOrderSn());
                                    startActivity(intent);
                                }
                            });
                            button3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    new DialogPopup(mContext)
                                            .setContent("您确认收到货了？")
                                            .setConfirmText("确定")
                                            .setCancelText("取消")
                                            .setdialog_title("")
                                            .setClickListener(new DialogPopup.ViewClickListener() {
                                                @Override
                                                public void confirm(View view) {
                                                    // Confirming passes the order number on;
                                                    // passwordDlialog keeps it in mOrderSn until
                                                    // sureOrder runs.
                                                    passwordDlialog(bean.getData().getOrderSn());

                                                }

                                                @Override
                                                public void cancel(View view) {

                                                }
                                            }).showPopupWindow();

                                }
                            });

                        }else {
                            button1.setText("申请退款");
                            button2.setText("查看物流");
                            button3.setText("确认收货");
                            button1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, AfterSalesServiceActivity.class);
                                    FragmentShoppingBean bean1 = new FragmentShoppingBean();
                                    bean1.setGoods_id(goods_id);
                                    bean1.setAttr_id(bean.getData().getSku());
                                    bean1.setAttr_specs(bean.getData().getSkuInfo().getSkuName());
                                    bean1.setGoods_gallery_1(bean.getData().getSkuInfo().getSpecImg());
                                    bean1.setGoods_name(bean.getData().getGoodsName());
                                    bean1.setPpro_price(bean.getData().getPayAmount());
                                    bean1.setGoods_num(bean.getData().getBuyCount());
                                    intent.putExtra("FragmentShoppingBean", bean1);
                                    intent.putExtra("order_id",orderSn);
                                    mcontext.startActivity(intent);
                                }
                            });
                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    intent = new Intent(mContext, LogisticsInfoActivity.class);
                                    intent.putExtra("Exp_no",bean.getData().getOrderSn());
                                    startActivity(intent);
                                }
                            });
                            button3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the password dialog directly, with no confirmation
                                    // popup in this branch.
                                    passwordDlialog(bean.getData().getOrderSn());
                                }
                            });
                        }
                    } else if(bean.getData().getGroupStatus().equals("11110") ){

                        // Orders awaiting review get view-logistics, buy-again and review buttons;
                        // the countdown text is hidden.
                        tv_cause.setVisibility(View.INVISIBLE);
                        button1.setText("查看物流");
                        button2.setText("再次购买");
                        button3.setText("评价");

                        button1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent = new Intent(mContext, LogisticsInfoActivity.class);
                                intent.putExtra("Exp_no",bean.getData().getOrderSn());
                                startActivity(intent);
                            }
                        });
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Buy again opens the product page for goods_id, the value taken
                                // from the response.
                                intent = new Intent(mContext, CommodityDetailsActivity.class);
                                intent.putExtra("goods_id", goods_id);
                                startActivity(intent);
                            }
                        });
                        button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Review opens PhotoFragmentActivity with the item bean and
                                // orderSn as its order_id extra.
                                intent = new Intent(mContext, PhotoFragmentActivity.class);
                                FragmentShoppingBean bean1 = new FragmentShoppingBean();
                                bean1.setGoods_id(goods_id);
                                bean1.setAttr_id(bean.getData().getSku());
                                bean1.setAttr_specs(bean.getData().getSkuInfo().getSkuName());
                                bean1.setGoods_gallery_1(bean.getData().getSkuInfo().getSpecImg());
                                bean1.setGoods_name(bean.getData().getGoodsName());
                                bean1.setPpro_price(bean.getData().getPayAmount());
                                bean1.setGoods_num(bean.getData().getBuyCount());
                                intent.putExtra("FragmentShoppingBean", bean1);
                                intent.putExtra("order_id",orderSn);
                                startActivity(intent);
                            }
                        });
                    }else if( bean.getData().getGroupStatus().equals("4")|| bean.getData().getGroupStatus().equals("5") || bean.getData().getGroupStatus().equals("-10000") ){
                        // These codes hide all three buttons, whatever labels and listeners are
                        // set on them below.
                        button1.setText("取消订单");
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        button3.setText("去付款");
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent = new Intent(mContext, LogisticsInfoActivity.class);
                                startActivity(intent);
                            }
                        });
                        button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               Log.e("TAG",goods_id);
                            }
                        });
                    }else if( bean.getData().getGroupStatus().equals("-11000") || bean.getData().getGroupStatus().equals("-10000") ||bean.getData().getGroupStatus().equals("-11100") ){
                        // All three buttons are hidden for these codes as well.
                        button1.setText("删除订单");
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setText("加入购物车");
                        button3.setVisibility(View.GONE);
                        button1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent = new Intent(mContext, CommodityDetailsActivity.class);
                                intent.putExtra("goods_id", goods_id);
                                startActivity(intent);
                            }
                        });
                    }else if( bean.getData().getGroupStatus().equals("-20000") || bean.getData().getGroupStatus().equals("-30000") || bean.getData().getGroupStatus().equals("-31000") ){
                        // Timed-out and refunding codes also hide all three buttons.
                        button1.setText("删除订单");
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setText("加入购物车");
                        button3.setVisibility(View.GONE);
                        button1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent = new Intent(mContext, CommodityDetailsActivity.class);
                                intent.putExtra("goods_id", goods_id);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            // Failure handling is left to the base handler; the page keeps its layout defaults.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000,5000);
        // getRandom starts at once rather than after the detail response, so both requests run
        // side by side and may finish in either order; they fill separate views.
        getRandom();
    }

    /**
     * Requests the first page of 10 recommended goods with recommendType 1 and, when rows come
     * back, shows them in the two-column grid.
     */
    private void getRandom() {
        RequestParams params = new RequestParams();
        params.put("pageSize", "10");
        params.put("recommendType", "1");
        params.put("pageNum", "1");
        Http.getTemp("http://api.example/api/v1/goods/list", params, new MyTextAsyncResponseHandler(mContext,"请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A body of exactly "1" is skipped without parsing.
                if(!content.equals("1")){
                    basebean = new Gson().fromJson(content, new TypeToken<FragmentHomeGoodsBean>() {
                    }.getType());
                    // Nothing is set up when the response parses to null or has no rows, leaving
                    // the grid empty.
                    if (basebean != null && basebean.getRows().size() > 0) {
                        StaggeredSpaceItemDecorationBottom decoration = new StaggeredSpaceItemDecorationBottom(0, DeviceUtils.dpToPixel(mActivity, 3));
                        // Vertical scrolling is turned off and nested scrolling disabled so the
                        // grid lays out at full height inside MyScrollView, and the outer view
                        // scrolls the whole page; that is the offset titleAnim receives.
                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        rv_recommend.setNestedScrollingEnabled(false);
                        // The decoration adds a 3dp bottom gap, turned into pixels for the current
                        // display.
                        rv_recommend.addItemDecoration(decoration);
                        rv_recommend.setLayoutManager(staggeredGridLayoutManager);
                        // The adapter gets the same rows list the tap handler indexes by position.
                        tuijianadapter = new CommodityRecommendAdapter(mActivity, basebean.getRows(),appPreferences);
                        rv_recommend.setAdapter(tuijianadapter);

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
     * Asks the server to set this order's status to -1; the member id comes from preferences and
     * is empty when absent.
     */
    private void cancelData() {

        RequestParams params = new RequestParams();
        params.put("mbrId",appPreferences.getString("mbrId",""));
        params.put("orderSn", orderSn);
        params.put("orderStatus", "-1");
        // The PUT body is the JSON that Gson produces from the RequestParams object.
        Http.putTempJson("更新订单状态", new Gson().toJson(params),new MyTextAsyncResponseHandler(mContext,"请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                BaseStatusBean bean = new Gson().fromJson(content, new TypeToken<BaseStatusBean>() {
                }.getType());
                // Only code 200 with non-null data counts as success: MyOrderEvent and
                // MyfragmentEvent are posted for their subscribers and the page closes. Any other
                // reply leaves the page open with no message.
                if (bean.getCode().equals("200")) {
                    if ( bean.getData() != null) {
                        EventBusUtils.post(new MyOrderEvent());
                        EventBusUtils.post(new MyfragmentEvent());
                        finish();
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
     * 确认收货
     */
    private void sureOrder() {

        // No parameters are sent; the order number rides in the URL as Http.SUREORDER followed by
        // mOrderSn, so passwordDlialog must have run first.
        RequestParams params = new RequestParams();

        Http.postTemp(Http.SUREORDER + mOrderSn, params, new MyTextAsyncResponseHandler(mContext,"请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                BaseStatusBean bean = new Gson().fromJson(content, new TypeToken<BaseStatusBean>() {
                }.getType());
                // On 200 with data the password dialog closes, the events are posted,
                // TradingParticularsActivity opens and this page finishes. On 200 without data a
                // "receipt confirmation failed" toast shows; other codes show nothing.
                if (bean.getCode().equals("200")) {
                    if (bean.getData() != null) {
                        // dialog here is the field set by passwordDlialog, not the local dialog in
                        // showFlexoDlialog.
                        dialog.dismiss();
                        EventBusUtils.post(new MyOrderEvent());
                        EventBusUtils.post(new MyfragmentEvent());
                        Intent intent = new Intent(mContext, TradingParticularsActivity.class);
                        mContext.startActivity(intent);
                        finish();

                    } else {
                        ToastUtils.shortToast(mContext, "确认收货失败");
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
     * Opens a bottom sheet with a password field and custom keyboard for confirming receipt of the
     * order numbered sn.
     */
    public void passwordDlialog(String sn) {
        // Stored now because the receipt request runs two callbacks later, after passwordFull's
        // check succeeds.
        mOrderSn = sn;
        getLayoutInflater();
        final View view = LayoutInflater.from(this).inflate(R.layout.customer_keyboard, null);
        mPsdEt = view.findViewById(R.id.password_edit_text);
        mCustomKeyboard = view.findViewById(R.id.custom_key_board);
        ImageView delete_dialog = view.findViewById(R.id.delete_dialog);
        // A new dialog is built on each call and replaces the field, so sureOrder dismisses the
        // latest one.
        dialog = new AlertDialog.Builder(this,R.style.MyDialog).create();
        dialog.show();
        dialog.setCancelable(true);
        android.view.Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Bottom gravity plus the full display width set below make the sheet span the bottom edge
        // of the screen.
        window.setGravity(Gravity.BOTTOM);
        Display display = window.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = display.getWidth();
        window.setAttributes(p);
        // The window's content is set to the inflated keyboard view after the first show, so the
        // sheet shows this view rather than a standard alert layout.
        window.setContentView(view);
        dialog.show();
        delete_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the sheet does not clear mOrderSn; the next passwordDlialog call
                // overwrites it.
                dialog.dismiss();
            }
        });
        mCustomKeyboard.setOnCustomerKeyboardClickListener(this);

        // The field is disabled so entry comes only from the custom keyboard through click and
        // delete; when it fills, it calls passwordFull.
        mPsdEt.setEnabled(false);
        mPsdEt.setOnPasswordFullListener(this);
    }
    @Override
    public void click(String number) {
        // Each key press appends its digit to the password field.
        mPsdEt.addPassword(number);
    }

    @Override
    public void delete() {
        // The delete key removes the last entered digit.
        mPsdEt.deleteLastPassword();
    }

    /**
     * Once PsdEditText reports a full password, it is checked on the server and, when right,
     * receipt is confirmed for mOrderSn.
     */
    @Override
    public void passwordFull(String psd) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        // The password goes out as an MD5 digest together with the member id from preferences.
        params.put("passWord", MD5Utils.digest(psd));
        Http.postTemp(Http.JIAOYANPAYPWD, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                BaseStatusBean bean = new Gson().fromJson(content, new TypeToken<BaseStatusBean>() {
                }.getType());
                // Code 200 moves on to sureOrder; 445 shows the server message and opens
                // ChangePasswordActivity; any other code does nothing and leaves the sheet open.
                if (bean.getCode().equals("200")) {
                    sureOrder();
                } else if (bean.getCode().equals("445")) {
                    ToastUtil.error(bean.getMsg());
                    startActivity(new Intent(mContext, ChangePasswordActivity.class));
                }
            }
        }, 5000, 5000);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id for the four views bound in initListeners.
        switch (v.getId()) {
            case R.id.iv_flexo:
                showFlexoDlialog();
                break;
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_shouhou:
                 // Reads the box text set by initData's after-sales chain: 申请售后 opens after-sales
                 // with the order_id extra from the intent, and any other text offers order
                 // cancellation.
                 if(tv_typecontent.getText().toString().trim().equals("申请售后")){
                     Intent intent = new Intent(this,AfterSalesServiceActivity.class);
                     intent.putExtra("order_id",order_id);
                     startActivity(intent);
                 }else {
                     new DialogPopup(mContext)
                             .setContent("确定取消此订单吗？")
                             .setConfirmText("确定")
                             .setCancelText("取消")
                             .setdialog_title("确认删除")
                             .setClickListener(new DialogPopup.ViewClickListener() {
                                 @Override
                                 public void confirm(View view) {
                                     cancelData();
                                 }
                                 @Override
                                 public void cancel(View view) {

                                 }
                             }).showPopupWindow();
                 }
                break;
            case R.id.tv_copy:
                // Copies the displayed order number, which initData filled from the response, then
                // shows a "copied" toast.
                ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(tv_order_sn.getText());
                ToastUtils.shortToast(mContext,"复制成功");
                break;
            default:
                break;
        }
    }
    /**
     * Shows a full-width menu dropping from the top of the screen, with entries that open other
     * screens or post events, each closing the menu.
     */
    public void showFlexoDlialog() {
        getLayoutInflater();
        final View view = LayoutInflater.from(mContext).inflate(R.layout.flexo_layout, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_message_count = view.findViewById(R.id.tv_message_count);
        LinearLayout ll_message = view.findViewById(R.id.ll_message);
        LinearLayout ll_home = view.findViewById(R.id.ll_home);
        LinearLayout ll_run = view.findViewById(R.id.ll_run);
        LinearLayout ll_shopping = view.findViewById(R.id.ll_shopping);
        LinearLayout ll_foot = view.findViewById(R.id.ll_foot);
        LinearLayout ll_camera = view.findViewById(R.id.ll_camera);
        LinearLayout ll_search = view.findViewById(R.id.ll_search);
        LinearLayout ll_opinion = view.findViewById(R.id.ll_opinion);
        // A local dialog, separate from the password dialog field, so opening this menu does not
        // change what sureOrder dismisses.
        AlertDialog dialog = new AlertDialog.Builder(mContext,R.style.dialog_waiting).create();
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        Display display = window.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = display.getWidth();
        window.setAttributes(p);
        window.setContentView(view);
        dialog.show();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(mContext, MessageActivity.class));
            }
        });
        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home, run and shopping entries post MainActivityEvent with 1, 3 and 4
                // respectively and start no screen here.
                EventBusUtils.post(new MainActivityEvent(1));
                dialog.dismiss();
            }
        });
        ll_run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new MainActivityEvent(3));
                dialog.dismiss();
            }
        });
        ll_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new MainActivityEvent(4));
                dialog.dismiss();
            }
        });

        ll_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry only closes the menu.
                dialog.dismiss();
            }
        });
        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera, search and opinion entries each open their screen and then close the
                // menu.
                startActivity(new Intent(mContext, ReleaseHistoryActivity.class));
                dialog.dismiss();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchActivity.class));
                dialog.dismiss();
            }
        });
        ll_opinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FeedbackActivity.class));
                dialog.dismiss();
            }
        });
    }

    /**
     * title渐变动画
     *
     * @param y 滑动距离
     */
    private void titleAnim(int y) {
        // Alpha grows linearly over the first 55dp of scroll: if 55dp is 165 px, y = 66 gives
        // scale 0.4 and alpha 102; y ≤ 0 is transparent, beyond 165 px fully opaque, always in RGB
        // 37, 197, 137.
        if (y <= 0) {   //设置标题的背景颜色
            ll_title.setBackgroundColor(Color.argb((int) 0,37, 197, 137));
        } else if (y > 0 && y <= CommonUtils.dip2px(mContext,55)) { //滑动距离在55dp以内时，背景透明度渐变
            // The float cast keeps the fraction; integer division would give 0 for every offset
            // below the limit.
            float scale = (float) y /CommonUtils.dip2px(mContext,55);
            float alpha = (255 * scale);
            ll_title.setBackgroundColor(Color.argb((int) alpha, 37, 197, 137));
        } else {    //超过后设置不透明颜色
            ll_title.setBackgroundColor(Color.argb((int) 255, 37, 197, 137));
        }
    }

    /**
     * Runs on the Timer's background thread, so it only lowers totalTime and posts message 1; the
     * view update happens in mHandler on the main thread.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            // Assumes a one-second period: each run subtracts exactly 1000 ms, whatever interval
            // the task is scheduled at.
            totalTime = totalTime - 1000;
            Message message = mHandler.obtainMessage(1);
            mHandler.sendMessage(message);
        }
    }

}
