/*
 * Runs the order confirmation screen. It takes the goods rows passed in by intent and totals their
 * price and count. It loads the member's default address and usable coupons, then lets the user
 * pick an address, a coupon and a payment method before submitting. A non-empty "particulars"
 * extra sends the submit through postOrder(); otherwise shoppingOrder() submits the cart rows. A
 * "200" reply passes the new order to order(), which fetches payment parameters, and play() hands
 * them to Alipay or the WeChat SDK. The chosen method lives only as tv_pay's text, and the amount
 * to pay is read back from tv_total_price.
 */
package com.lannofen.dongfnagjian.fragment.shopping;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.AddressActivity;
import com.lannofen.dongfnagjian.activity.BaseActivity;
import com.lannofen.dongfnagjian.activity.GetCouponActivity;
import com.lannofen.dongfnagjian.activity.TradingParticularsActivity;
import com.lannofen.dongfnagjian.adapter.Order_Goods_details_Activityadapter;
import com.lannofen.dongfnagjian.adapter.PaymentSelectAdapter;
import com.lannofen.dongfnagjian.alipay.MyALipayUtils;
import com.lannofen.dongfnagjian.bean.AddressBean;
import com.lannofen.dongfnagjian.bean.BaseMsgBean;
import com.lannofen.dongfnagjian.bean.DiscountBean;
import com.lannofen.dongfnagjian.bean.OrderAddressBean;
import com.lannofen.dongfnagjian.bean.OrderCommintBean;
import com.lannofen.dongfnagjian.bean.Order_confirmActivityBean;
import com.lannofen.dongfnagjian.bean.PaymentBean;
import com.lannofen.dongfnagjian.bean.PaymentSelectBean;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.bean.ShoppingGroupBean;
import com.lannofen.dongfnagjian.bean.YuEBean;
import com.lannofen.dongfnagjian.bean.ZFBOrderBean;
import com.lannofen.dongfnagjian.dialog.MyDialog;
import com.lannofen.dongfnagjian.event.OrderConfirmEvent;
import com.lannofen.dongfnagjian.event.ShoppingEvent;
import com.lannofen.dongfnagjian.fragment.shopping.adapter.OrderConfirmActivityAdapter;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.OrderListener;
import com.lannofen.dongfnagjian.utils.CommonUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.RadiusBackgroundSpan2;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.utils.Utils;
import com.lannofen.dongfnagjian.view.PasswordInputView;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Order_confirmActivity extends BaseActivity implements View.OnClickListener, OrderListener {
    LinearLayout ll_return;
    RoundAngleImageView2 iv_commodity;
    TextView tv_commodityname, tv_commoditytag, tv_commodityprice, tv_shop_num;
    TextView tv_goods_num, tv_total_price, tv_submit, tv_youhui;
    RecyclerView rv_item;
    Intent intent;
    String id;
    Button bt_confirm;
    String img;
    private TextView tv_qu, tv_name, tv_tel, tv_add_address;
    private OrderAddressBean statusBean;
    private RelativeLayout rl_order_address;
    Order_confirmActivityBean bean;
    private Order_Goods_details_Activityadapter goods_details_activityadapter;
    private RecyclerView rv_pay;
    private RelativeLayout ll_pay_type;
    private TextView tv_pay, tv_price, tv_title;
    private Integer[] imgs = {R.mipmap.weixin_pay, R.mipmap.wd_ye_icon_zfb, R.mipmap.yongjin};
    /**
     * Filled in getAddress's success callback with the WeChat entry at index 0 and the Alipay
     * entry at index 1. OnitemClickListener looks entries up by adapter position, and the balance
     * check in onClick reads index 2.
     */
    private List<PaymentSelectBean> paymentSelects;

    /**
     * Holds the "particulars" intent extra. When it is non-empty, the submit button calls
     * postOrder() for the single first row; otherwise it calls shoppingOrder() for all cart rows.
     */
    private String type;
    private RelativeLayout rl_item, rl_discounts;
    /**
     * Handles only RESULT_OK returns. Request 170 is the address pick started from onClick, and
     * its result replaces the shown address and becomes the address sent with the order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here, before data is read; data may be null in that case.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101:
                break;
            case 170:
                // Stored in the address field, which postOrder and shoppingOrder prefer over the
                // default address in statusBean.
                address = (AddressBean.AddressListData) data.getSerializableExtra("AddressListData");
                if (address != null) {

                    // Here the default flag is an int compared with 1, while getAddress compares
                    // its flag as the string "1".
                    if (address.getIsDefault() == 1) {
                        if (!TextUtils.isEmpty(address.getAddrLabel())) {
                            // The label is built as "默认", two spaces, the label, two spaces, then
                            // the city. With a four-character label, "默认" spans 0 to 2, the label
                            // spans 4 to 8 and the city starts at 10. The spans below use exactly
                            // these offsets.
                            demoSpannable = new SpannableString("默认  " + address.getAddrLabel() + "  " + address.getCity());
                            RadiusBackgroundSpan2 radiusBackgroundSpan1 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1,
                                    0);
                            // The first tag background covers only the two "默认" characters.
                            demoSpannable.setSpan(radiusBackgroundSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            RadiusBackgroundSpan2 radiusBackgroundSpan2 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1,
                                    0);
                            // The second tag background covers only the label, from 4 to label
                            // length + 4, and skips the two spaces before it.
                            demoSpannable.setSpan(radiusBackgroundSpan2, 4, address.getAddrLabel().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                            // Both tags and the gap between them are drawn at 10dip; the city from
                            // label length + 6 onward is drawn at 12dip.
                            demoSpannable.setSpan(absoluteSizeSpan, 0, address.getAddrLabel().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(absoluteSizeSpan2, address.getAddrLabel().length() + 6, demoSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // With no label, the city starts right after "默认" and two spaces, at
                            // index 4, which is where the 12dip span begins.
                            demoSpannable = new SpannableString("默认  " + address.getCity());
                            RadiusBackgroundSpan2 radiusBackgroundSpan1 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(radiusBackgroundSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                            demoSpannable.setSpan(absoluteSizeSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(absoluteSizeSpan2, 4, demoSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(address.getAddrLabel())) {
                            // For a non-default address the label leads, so its background and
                            // 10dip size span 0 to label length, and the city starts at label
                            // length + 2.
                            demoSpannable = new SpannableString(address.getAddrLabel() + "  " + address.getCity());
                            RadiusBackgroundSpan2 radiusBackgroundSpan1 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(radiusBackgroundSpan1, 0, address.getAddrLabel().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                            demoSpannable.setSpan(absoluteSizeSpan, 0, address.getAddrLabel().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(absoluteSizeSpan2, address.getAddrLabel().length() + 2, demoSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // With neither default flag nor label, the city is shown plain with no
                            // spans.
                            demoSpannable = new SpannableString(address.getCity());
                        }
                    }
                    // Hiding the prompt and filling tv_tel matters for submission: onClick treats
                    // an empty tv_tel as "no address chosen".
                    tv_add_address.setVisibility(View.GONE);

                    tv_name.setText(address.getReceiveName());
                    tv_tel.setText(address.getPhone());
                    tv_qu.setText(demoSpannable);
                    // City, district and street are joined with no separator.
                    tv_address.setText(address.getCity() + address.getDistrict() + address.getAddress());
                }
                break;
        }
    }

    TextView tv_yunfei, tv_zhifu;
    private EditText et_message;
    /**
     * Replaced in setContentView by the "shopingDataLists" intent extra, and may end up null if
     * that extra is absent. Row 0 supplies the goods id, count, price and sku for single-goods
     * requests and for order().
     */
    ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<>();
    /**
     * Shared by onActivityResult and getAddress; whichever runs last decides what tv_qu shows.
     */
    private SpannableString demoSpannable;
    private RelativeLayout rl_promotion;
    private TextView item_totle;
    private ImageView iv_jian, iv_jia;

    @Override
    public void setContentView() {
        // msgApi is created before the layout so that play() can send WeChat payment requests. The
        // EventBus registration here is undone in onDestroy.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        EventBusUtils.register(this);
        type = getIntent().getStringExtra("particulars");
        shopingDataLists.clear();
        // The cast list replaces the one cleared above; initData checks it for null before
        // totalling.
        shopingDataLists = (ArrayList<ShopingCartBean.ShopingDataList>) getIntent().getSerializableExtra("shopingDataLists");
        setContentView(R.layout.store_order_confirm);
    }

    @Override
    public void initViews() {
        et_message = findViewById(R.id.et_message);
        rl_promotion = findViewById(R.id.rl_promotion);
        item_totle = findViewById(R.id.item_totle);
        iv_jian = findViewById(R.id.iv_jian);
        iv_jia = findViewById(R.id.iv_jia);
        tv_zhifu = findViewById(R.id.tv_zhifu);
        rl_discounts = findViewById(R.id.rl_discounts);
        rv_pay = findViewById(R.id.rv_pay);
        ll_pay_type = findViewById(R.id.ll_pay_type);
        tv_pay = findViewById(R.id.tv_pay);

        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("订单确认");
        tv_submit = findViewById(R.id.tv_submit);

        tv_pay.setText("微信支付");
        iv_commodity = findViewById(R.id.iv_commodity);
        tv_commodityname = findViewById(R.id.tv_commodityname);
        tv_commoditytag = findViewById(R.id.tv_commoditytag);
        tv_commodityprice = findViewById(R.id.tv_commodityprice);
        tv_shop_num = findViewById(R.id.tv_shop_num);
        tv_goods_num = findViewById(R.id.tv_goods_num);
        tv_total_price = findViewById(R.id.tv_total_price);

        tv_yunfei = findViewById(R.id.tv_yunfei);

        tv_price = findViewById(R.id.tv_price);
        tv_youhui = findViewById(R.id.tv_youhui);
        rv_item = findViewById(R.id.rv_item);
        rl_order_address = findViewById(R.id.rl_order_address);
        tv_qu = findViewById(R.id.tv_qu);
        tv_address = findViewById(R.id.tv_address);
        tv_name = findViewById(R.id.tv_name);
        tv_tel = findViewById(R.id.tv_tel);
        tv_add_address = findViewById(R.id.tv_add_address);
        LinearLayoutManager msAdapterLayout = new LinearLayoutManager(mContext);
        msAdapterLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_item.setLayoutManager(msAdapterLayout);
        // The adapter is built while mEntityList is still unset. initData later supplies the list
        // through adapter.setData, so initViews must run before initData.
        adapter = new OrderConfirmActivityAdapter(mContext, mEntityList);
        rv_item.setAdapter(adapter);
    }

    OrderConfirmActivityAdapter adapter;

    @Override
    public void initListeners() {
        // Every listener is this activity, so all clicks go through onClick's switch on the view
        // id.
        rl_discounts.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        rl_order_address.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        ll_pay_type.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        iv_jia.setOnClickListener(this);
    }

    List<ShoppingGroupBean> mEntityList;
    /**
     * Sum of salePrice × count over all rows, set in initData. It is sent as the coupon lookup
     * price, and the discount dialog subtracts the chosen deduction from it. firstLoadNewsInfo
     * overwrites it with a coupon deduction sum.
     */
    private double goodsprice = 0;
    private int goodscount = 0;
    /**
     * Serial number of the chosen coupon; an empty string means none. postOrder sends it only when
     * non-empty, while shoppingOrder always sends it.
     */
    private String couponSn = "";
    @Override
    public void initData() {
        paymentSelects = new ArrayList<>();
        if (shopingDataLists != null) {
            mEntityList = new ArrayList<>();

            mEntityList.clear();
            ShoppingGroupBean shoppingGroupBean = new ShoppingGroupBean();

            shoppingGroupBean.setRows(shopingDataLists);
            mEntityList.add(shoppingGroupBean);
            adapter.setData(mEntityList);
            goodsprice = 0;
            goodscount = 0;
            for (int i = 0; i < shopingDataLists.size(); i++) {
                goodsprice = goodsprice + shopingDataLists.get(i).getSalePrice() * shopingDataLists.get(i).getCount();
                goodscount = goodscount + shopingDataLists.get(i).getCount();
            }
            NumberFormat nf = new DecimalFormat("##.##");
            tv_total_price.setText(nf.format(goodsprice) + "");
            tv_price.setText("￥" + nf.format(goodsprice));
            tv_goods_num.setText("共计" + goodscount + "件");
        }
        // postUsableCard sends goodsprice as the price, so it has to run after the totals loop
        // above.
        setData();
        postUsableCard();
    }

    /**
     * Runs on the main thread whenever an OrderConfirmEvent is posted, because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firstLoadNewsInfo(OrderConfirmEvent orderConfirmEvent) {
        // bean, the confirm data with each goods' coupons, is set only from a refused submit, which
        // brings none: with nothing to add up, the goods price stays as it is.
        if (bean == null || bean.getData() == null) {
            return;
        }
        // goodsprice is reset and then refilled with the sum of deductions of every coupon whose
        // youhuiid equals "1". For example, deductions "5" and "3.5" give 8.5. A deduction string
        // that does not parse as a number throws here.
        goodsprice = 0;
        for (int i = 0; i < bean.getData().getGoods().size(); i++) {
            for (int j = 0; j < bean.getData().getGoods().get(i).getCoupon().size(); j++) {
                if (bean.getData().getGoods().get(i).getCoupon().get(j).getYouhuiid().equals("1")) {
                    goodsprice = goodsprice + Double.parseDouble(bean.getData().getGoods().get(i).getCoupon().get(j).getDeduct());
                }
            }
        }
        tv_youhui.setText("-￥" + goodsprice);
        // pricecount drops by the dialog deduction plus that sum: with pricecount 100, dikou
        // "10.00" and a sum of 8.5, it becomes 81.5.
        pricecount = pricecount - (Double.parseDouble(dikou) + goodsprice);
        NumberFormat nf = new DecimalFormat("##.##");
        tv_total_price.setText(nf.format(pricecount) + "");
        String s = "￥" + Utils.moneyFormat(nf.format(pricecount) + "");
        ssb = new SpannableStringBuilder(s);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.7f);
        // The last three characters of the formatted amount and the leading ￥ sign at index 0 are
        // drawn at 70% size. An amount string shorter than three characters would give a negative
        // span start.
        ssb.setSpan(sizeSpan2, s.length() - 3, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_price.setText(ssb);
    }

    public IWXAPI msgApi;
    /**
     * Loads only the default address; the payment list is also built in that request's success
     * callback.
     */
    private void setData() {
        getAddress();
    }

    /**
     * Asks the payment endpoint for parameters for an order that postOrder or shoppingOrder has
     * already created. Here type is the payment label, not the field of the same name. Buy count
     * and goods id always come from row 0, even for cart orders.
     */
    private void order(String type, String id, String pri) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("body", "轻式生活");
        params.put("buyCount", shopingDataLists.get(0).getCount());
        params.put("goodsId", shopingDataLists.get(0).getGoodsId());
        params.put("orderSn", id);
        // The Alipay label maps to method 2 and the WeChat label to 1; any other label sends no
        // method at all.
        if (type.equals("支付宝支付")) {
            params.put("method", 2);
        } else if (type.equals("微信支付")) {
            params.put("method", 1);
        }
        params.put("payAmount", pri);
        String data = new Gson().toJson(params);
        Http.postTemp(Http.PAYURL, params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (s.equals("1")) {
                } else {
                    Gson gson = new Gson();
                    if (type.equals("支付宝支付")) {
                        ZFBOrderBean zfbOrderBean = gson.fromJson(s, new TypeToken<ZFBOrderBean>() {
                        }.getType());
                        // Alipay is started only when the reply carries a non-empty order string
                        // in ret.
                        if (!TextUtils.isEmpty(zfbOrderBean.getData().getRet())) {
                            play(type, null, zfbOrderBean.getData().getRet(), "");
                        }
                    } else if (type.equals("微信支付")) {
                        PaymentBean paymentBean = gson.fromJson(s, new TypeToken<PaymentBean>() {
                        }.getType());
                        // For WeChat the whole parsed bean goes to play(), which reads the signing
                        // fields from its data.
                        play(type, paymentBean, "", "");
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
     * Shows a full-width dialog at the bottom with a PasswordInputView. Each password-changed
     * callback submits a balance order with the current password and closes the dialog.
     */
    public void passwordDlialog() {
        LayoutInflater inflater = getLayoutInflater();
        View view = LayoutInflater.from(this).inflate(R.layout.password_dialog_order, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        PasswordInputView et_password = view.findViewById(R.id.et_password);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // An AlertDialog window without this change may keep the keyboard from targeting its
        // views; clearing FLAG_ALT_FOCUSABLE_IM lets the password view take input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置

        Display display = window.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // Setting the width to the display width makes the bottom dialog span the whole screen.
        lp.width = display.getWidth();
        window.setAttributes(lp);
        // The custom view is set on the window after the first show(), which replaces the dialog's
        // own content.
        window.setContentView(view);
        dialog.show();
        et_password.requestFocus();
        // The 300 ms delay gives the dialog time to appear and the password view time to take
        // focus before the keyboard is requested.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_password, 2);
                inputManager.toggleSoftInput(2, 1);
            }
        }, 300);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        et_password.setOnPasswordChangedListener(new PasswordInputView.onPasswordChangedListener() {
            @Override
            public void setPasswordChanged() {
                postOrder(et_password.getPassword());
                dialog.dismiss();
            }
        });
    }

    /**
     * Submits a balance-paid order: pay_type 3 plus the pay password, with snake_case keys. A
     * chosen address wins over the default in statusBean; with neither, no address_id is sent. A
     * reply with status "1" opens TradingParticularsActivity.
     */
    private void postOrder(String password) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        if (address != null) {
            params.put("address_id", address.getAddrId());
        } else {
            if (statusBean != null) {
                params.put("address_id", statusBean.getData().getAddrId());
            }
        }
        params.put("goods_id", shopingDataLists.get(0).getGoodsId());
        params.put("num", shopingDataLists.get(0).getCount());
        params.put("paypassword", password);
        params.put("pay_type", 3);

        if (!TextUtils.isEmpty(appPreferences.getString("isstart","")) && appPreferences.getString("isstart","").equals("1")){
            // The price is row 0's count × salePrice turned into a string: 2 × 12.5 gives "25.0".
            params.put("price", shopingDataLists.get(0).getCount() * shopingDataLists.get(0).getSalePrice() + "");
        }else {
            params.put("price", shopingDataLists.get(0).getCount() * shopingDataLists.get(0).getSalePrice() + "");
        }
        String data = new Gson().toJson(params);
        Http.postTemp("http://api.example/api/v1/order/save", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (s.equals("1")) {
                } else {
                    Gson gson = new Gson();
                    BaseMsgBean baseMsgBean = gson.fromJson(s, new TypeToken<BaseMsgBean>() {
                    }.getType());
                    if (baseMsgBean.getStatus().equals("1")) {
                        Intent intent = new Intent(mContext, TradingParticularsActivity.class);
                        startActivity(intent);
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
     * Rebuilt from scratch on every shoppingOrder call.
     */
    private String cartIds;

    /**
     * Creates a single-goods order from row 0. payAmount is read back from tv_total_price, which
     * initData or the discount dialog last wrote, so that text must parse as a double. "#####0.00"
     * turns 25 into "25.00" and 0.5 into "0.50".
     */
    private void postOrder() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        if (address != null) {
            params.put("addrId", address.getAddrId());
        } else {
            if (statusBean != null) {
                params.put("addrId", statusBean.getData().getAddrId());
            }

        }
        params.put("appType", 0);
        params.put("orderType", 1);
        params.put("goodsId", shopingDataLists.get(0).getGoodsId());
        params.put("buyCount", shopingDataLists.get(0).getCount());

        if (!TextUtils.isEmpty(couponSn)) {
            params.put("couponSn", couponSn);
        }
        DecimalFormat df = new DecimalFormat("#####0.00");
        params.put("payAmount", df.format(Double.valueOf(tv_total_price.getText().toString().trim())));
        if (!TextUtils.isEmpty(appPreferences.getString("isstart","")) && appPreferences.getString("isstart","").equals("1")){
            // orderSumPrice is the undiscounted count × salePrice of row 0, formatted to two
            // decimals.
            params.put("orderSumPrice", df.format(Double.valueOf(shopingDataLists.get(0).getCount() * shopingDataLists.get(0).getSalePrice())) + "");
        }else {
            params.put("orderSumPrice", df.format(Double.valueOf(shopingDataLists.get(0).getCount() * shopingDataLists.get(0).getSalePrice())) + "");
        }

        params.put("sku", shopingDataLists.get(0).getSku());
        String data = new Gson().toJson(params);
        Http.postTemp("http://api.example/api/v1/order/save", params, new MyTextAsyncResponseHandler(mContext, "提交中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (s.equals("1")) {
                } else {
                    Gson gson = new Gson();
                    YuEBean baseMsgBean = gson.fromJson(s, new TypeToken<YuEBean>() {
                    }.getType());
                    if (!TextUtils.isEmpty(appPreferences.getString("isstart",""))) {
                        if (appPreferences.getString("isstart", "").equals("1")) {
                        }
                    }
                    // Only a "200" code with data moves on to payment. It uses the payment label
                    // currently in tv_pay, the server's orderSn, and the server's payAmount
                    // reformatted to two decimals.
                    if (baseMsgBean.getCode().equals("200")) {
                        if (baseMsgBean.getData()!=null){
                            DecimalFormat df = new DecimalFormat("#####0.00");
                            order(tv_pay.getText().toString().trim(), baseMsgBean.getData().getOrderSn(), df.format(Double.valueOf(baseMsgBean.getData().getPayAmount())).toString());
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
     * Creates one order from every cart row, identified by cart ids, with the coupon serial and
     * address. A successful reply goes to payment the same way postOrder's does.
     */
    private void shoppingOrder() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        if (address != null) {
            params.put("addrId", address.getAddrId());
        } else {
            if (statusBean != null) {
                params.put("addrId", statusBean.getData().getAddrId());
            }

        }
        params.put("appType", 0);
        // cartIds is reset to null so TextUtils.isEmpty treats the first row as the start of the
        // list. Cart ids "a", "b" and "c" become "a,b,c".
        cartIds = null;
        for (ShopingCartBean.ShopingDataList shoping : shopingDataLists) {
            if (TextUtils.isEmpty(cartIds)) {
                cartIds = shoping.getCartId();
            } else {
                cartIds = cartIds + ',' + shoping.getCartId();
            }
        }
        params.put("cartIds", cartIds);
        params.put("couponSn", couponSn);

        String data = new Gson().toJson(params);
        Http.postTemp("http://api.example/api/v1/order/save/byCart", params, new MyTextAsyncResponseHandler(mContext, "提交中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (s.equals("1")) {
                } else {
                    Gson gson = new Gson();
                    YuEBean baseMsgBean = gson.fromJson(s, new TypeToken<YuEBean>() {
                    }.getType());
                    if (!TextUtils.isEmpty(appPreferences.getString("isstart",""))) {
                        if (appPreferences.getString("isstart", "").equals("1")) {
                        }
                    }
                    if (baseMsgBean.getCode().equals("200") && baseMsgBean.getData() != null) {
                        // ShoppingEvent is posted before payment starts, so other subscribers
                        // learn that the cart rows have become an order.
                        EventBus.getDefault().post(new ShoppingEvent());
                        // Unlike postOrder, the payAmount is passed on exactly as the server
                        // returned it, with no reformatting.
                        order(tv_pay.getText().toString().trim(), baseMsgBean.getData().getOrderSn(), baseMsgBean.getData().getPayAmount());
                    }else {
                        // On refusal, the body is re-parsed into the bean field and its message is
                        // shown. That stored bean is what firstLoadNewsInfo later reads.
                        ToastUtil.error((bean = gson.fromJson(s, Order_confirmActivityBean.class)).getMessage());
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
     * Starts the payment app that matches payType. Alipay receives the signed order string ret;
     * WeChat receives a PayReq built from bean's data. Any other label does nothing.
     */
    public void play(String payType, PaymentBean bean, String ret, String price) {
        if (payType.equals("支付宝支付")) {
            MyALipayUtils aliPay = new MyALipayUtils
                    .ALiPayBuilder()
                    .build();
            aliPay.toALiPay(this.mActivity, ret);
        } else if (payType.equals("微信支付")) {
            PayReq req = new PayReq();
            req.appId = bean.getData().getAppid(); //微信开放平台审核通过的应用APPID
            req.partnerId = bean.getData().getPartnerid();
            req.prepayId = bean.getData().getPrepayid();
            req.nonceStr = bean.getData().getNoncestr();

            req.timeStamp = bean.getData().getTimestamp();
            // The package value is a fixed string rather than a server field.
            req.packageValue = "Sign=WXPay";
            req.sign = bean.getData().getSign();
            // msgApi, created in setContentView, sends the request to the WeChat app.
            msgApi.sendReq(req);
        }
    }

    /**
     * The address row opens AddressActivity with type "1" under request code 170, which
     * onActivityResult matches. The submit button checks, in order: an address is shown, a method
     * is chosen, and the balance rules hold.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return:
                Order_confirmActivity.this.finish();
                break;
            case R.id.rl_discounts:
                showDiscountDialog();
                break;
            case R.id.rl_order_address:
                intent = new Intent(this, AddressActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 170);
                break;
            case R.id.tv_submit:
                if (TextUtils.isEmpty(tv_tel.getText().toString().trim())) {
                    ToastUtils.shortToast(mActivity, "请选择收货地址");
                    return;
                }
                if (TextUtils.isEmpty(tv_pay.getText().toString().trim())) {
                    ToastUtils.shortToast(mActivity, "请选择支付方式");
                    return;
                }
                // Balance payment is refused when a coupon is set in card_log_id. It is also
                // refused when the balance at paymentSelects index 2 is empty or not above the
                // total: a balance of 50 against a total of 50 is rejected.
                if (tv_pay.getText().toString().trim().contains("余额支付")) {
                    if (!TextUtils.isEmpty(card_log_id)) {
                        ToastUtils.shortToast(mActivity, "使用余额不可用优惠券");
                        return;
                    }
                    if (TextUtils.isEmpty(paymentSelects.get(2).getPrice()) || Double.parseDouble(paymentSelects.get(2).getPrice()) <= Double.parseDouble(tv_total_price.getText().toString().trim())) {
                        ToastUtils.shortToast(mActivity, "余额不足");
                        return;
                    }
                    // Sufficient balance: no order request is sent here
                    break;
                }
                if (!TextUtils.isEmpty(type)) {
                    postOrder();
                } else {
                    shoppingOrder();
                }

                break;

        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Callback from PaymentSelectAdapter. The chosen entry's name is written into tv_pay, which is
     * the only record of the selected method that submission and order() read.
     */
    @Override
    public void OnitemClickListener(int i) {
        tv_pay.setText(paymentSelects.get(i).getPaymentname());
    }

    MyDialog mBottomSheetDialog;
    private DiscountBean discountBeans;

    /**
     * Does nothing until postUsableCard has parsed a coupon list with data. The dialog's confirm
     * button applies every checked coupon in turn, so the last checked one decides the deduction
     * and couponSn.
     */
    public void showDiscountDialog() {
        if (discountBeans == null || discountBeans.getData() == null) {
            return;
        }
        mBottomSheetDialog = new MyDialog(Order_confirmActivity.this, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        View viewdg = LayoutInflater.from(this).inflate(R.layout.order_dialog_discount, null);
        mBottomSheetDialog.setContentView(viewdg);
        TextView mOrder = viewdg.findViewById(R.id.tv_more);
        TextView tv_dialog_title = viewdg.findViewById(R.id.tv_title);
        LinearLayout ll_know = viewdg.findViewById(R.id.ll_know);
        tv_dialog_title.setText("优惠");
        ImageView img_cancel = viewdg.findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        ll_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        mOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, GetCouponActivity.class));
            }
        });
        // The deduction is reset to "0.00" each time the dialog opens, before the adapter receives
        // it.
        dikou = "0.00";
        bt_confirm = viewdg.findViewById(R.id.bt_confirm);
        bt_confirm.setVisibility(View.VISIBLE);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                    for (DiscountBean.DiscountItem data:discountBeans.getData()){
                        if (data.isIscheck()){
                            if (!TextUtils.isEmpty(data.getCoupSn())){
                                card_log_id = data.getCoupSn();
                            }else {
                                card_log_id = "";
                            }
                            // A checked coupon with no subPrice sets the deduction to 0 but leaves
                            // dikou at its current value for the label.
                            if (!TextUtils.isEmpty(data.getSubPrice())){
                                dikou = data.getSubPrice();
                                totalpricecount = Double.parseDouble(dikou);
                            }else {
                                totalpricecount = 0;
                            }
                            // The total becomes goodsprice minus the deduction: 100 − 15.5 shows
                            // "84.5". If no item is checked, the total, couponSn and card_log_id
                            // keep their earlier values.
                            tv_total_price.setText(goodsprice - totalpricecount + "");
                            tv_youhui.setText("-￥" + dikou);
                            couponSn = data.getCoupSn();
                        }
                    }
                }
            }
        });
        RecyclerView list = viewdg.findViewById(R.id.list);
        LinearLayoutManager sAdapterLayout = new LinearLayoutManager(this);
        sAdapterLayout.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(sAdapterLayout);
        // The adapter gets the coupon items and the just-reset dikou; it marks items through their
        // checked flag, which the confirm loop reads.
        goods_details_activityadapter = new Order_Goods_details_Activityadapter(this, discountBeans.getData(),dikou);
        list.setAdapter(goods_details_activityadapter);
        mBottomSheetDialog.show();
    }

    /**
     * pricecount is read and lowered only in firstLoadNewsInfo.
     */
    double pricecount = 0;
    /**
     * Set from the confirmed coupon; when non-empty, onClick refuses balance payment.
     */
    String card_log_id;
    /**
     * Deduction of the confirmed coupon, kept as text. It is shown in tv_youhui and parsed again
     * in firstLoadNewsInfo.
     */
    String dikou = "0.00";
    private SpannableStringBuilder ssb;
    /**
     * Numeric form of the deduction, subtracted from goodsprice when the coupon is confirmed.
     */
    double totalpricecount = 0;
    /**
     * Fetches coupons with useStatus 0 for the current goodsprice. The parsed result is kept in
     * discountBeans, and showDiscountDialog needs it before it will open.
     */
    public void postUsableCard() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("useStatus", 0);
        params.put("price", goodsprice + "");
        Http.getTemp("http://api.example/api/v1/coupon/mylist", params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Gson gson = new Gson();
                discountBeans = gson.fromJson(s, new TypeToken<DiscountBean>() {
                }.getType());
                if (discountBeans.getCode().equals("200")) {
                    if (discountBeans.getData().size() > 0) {
                        rl_promotion.setVisibility(View.GONE);
                    } else {
                        rl_promotion.setVisibility(View.GONE);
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
     * Null until the user picks an address. Once set, all three submit methods use it instead of
     * the default address in statusBean.
     */
    private AddressBean.AddressListData address = null;
    private TextView tv_address;
    private List<OrderCommintBean> orderCommintBeanList = new ArrayList<>();

    /**
     * Fetches the member's default address. The success callback also builds the payment list:
     * WeChat first and preselected, Alipay second. That list is attached to rv_pay with this
     * activity as its listener, so payment choices exist only after this request succeeds. Each
     * success appends both entries again.
     */
    public void getAddress() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp("http://api.example/api/v1/member/addr/default", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Gson gson = new Gson();
                statusBean = gson.fromJson(s, new TypeToken<OrderAddressBean>() {
                }.getType());
                PaymentSelectBean paymentSelectBean = new PaymentSelectBean();
                paymentSelectBean.setPaymentname("微信支付");
                paymentSelectBean.setIsselect(true);
                paymentSelectBean.setIcon(R.mipmap.weixin_pay);
                PaymentSelectBean paymentSelectBean1 = new PaymentSelectBean();
                paymentSelectBean1.setPaymentname("支付宝支付");
                paymentSelectBean1.setIcon(R.mipmap.wd_ye_icon_zfb);
                paymentSelects.add(paymentSelectBean);
                paymentSelects.add(paymentSelectBean1);
                LinearLayoutManager sAdapterLayout = new LinearLayoutManager(mContext);
                sAdapterLayout.setOrientation(LinearLayoutManager.VERTICAL);
                rv_pay.setLayoutManager(sAdapterLayout);
                PaymentSelectAdapter adapteritem = new PaymentSelectAdapter(mContext, paymentSelects, Order_confirmActivity.this);
                rv_pay.setAdapter(adapteritem);
                // The address is drawn only for a "200" reply with data and a non-null addrId.
                // Otherwise tv_tel stays empty, and submitting asks the user to pick an address.
                if (statusBean.getData() != null && statusBean.getCode().equals("200") && statusBean.getData().getAddrId()!=null) {
                    // The span layout matches onActivityResult, but this default flag is compared
                    // as the string "1".
                    if (statusBean.getData().getIsDefault().equals("1")) {
                        if (!TextUtils.isEmpty(statusBean.getData().getAddrLabel())) {
                            demoSpannable = new SpannableString("默认  " + statusBean.getData().getAddrLabel() + "  " + statusBean.getData().getCity());
                            RadiusBackgroundSpan2 radiusBackgroundSpan1 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1,
                                    0);
                            demoSpannable.setSpan(radiusBackgroundSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            RadiusBackgroundSpan2 radiusBackgroundSpan2 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1,
                                    0);
                            demoSpannable.setSpan(radiusBackgroundSpan2, 4, statusBean.getData().getAddrLabel().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                            demoSpannable.setSpan(absoluteSizeSpan, 0, statusBean.getData().getAddrLabel().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(absoluteSizeSpan2, statusBean.getData().getAddrLabel().length() + 6, demoSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            demoSpannable = new SpannableString("默认  " + statusBean.getData().getCity());
                            RadiusBackgroundSpan2 radiusBackgroundSpan1 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(radiusBackgroundSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                            demoSpannable.setSpan(absoluteSizeSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(absoluteSizeSpan2, 4, demoSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(statusBean.getData().getAddrLabel())) {
                            demoSpannable = new SpannableString(statusBean.getData().getAddrLabel() + "  " + statusBean.getData().getCity());
                            RadiusBackgroundSpan2 radiusBackgroundSpan1 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(radiusBackgroundSpan1, 0, statusBean.getData().getAddrLabel().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10, true);
                            demoSpannable.setSpan(absoluteSizeSpan, 0, statusBean.getData().getAddrLabel().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(absoluteSizeSpan2, statusBean.getData().getAddrLabel().length() + 2, demoSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            demoSpannable = new SpannableString(statusBean.getData().getCity());
                        }
                    }
                    tv_add_address.setVisibility(View.GONE);

                    tv_name.setText(statusBean.getData().getReceiveName());
                    tv_tel.setText(statusBean.getData().getPhone());
                    tv_qu.setText(demoSpannable);
                    tv_address.setText(statusBean.getData().getCity() + statusBean.getData().getDistrict() + statusBean.getData().getAddress());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
