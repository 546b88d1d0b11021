/*
 * Shows an order-confirmation screen for one goods item passed in the launching intent, then saves
 * the order on the server and hands payment to WeChat Pay or Alipay. Startup fills the goods card
 * from the intent extra and starts three independent requests: the default address (whose reply
 * also builds the payment-method list), the member's usable coupons, and the goods detail that
 * supplies the SKU. User choices land in shared fields: the address from the address picker, the
 * coupon from the discount sheet, and the payment label from the payment adapter. tv_total_price
 * holds the amount text that submit parses. Submitting runs postOrder, whose success calls order
 * to prepare a payment, whose success calls play to launch the chosen payment SDK.
 */
package com.lannofen.dongfnagjian.fragment.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.AddressActivity;
import com.lannofen.dongfnagjian.activity.BaseActivity;
import com.lannofen.dongfnagjian.activity.GetCouponActivity;
import com.lannofen.dongfnagjian.activity.TradingParticularsActivity;
import com.lannofen.dongfnagjian.adapter.Order_Goods_details_Activityadapter1;
import com.lannofen.dongfnagjian.adapter.PaymentSelectAdapter;
import com.lannofen.dongfnagjian.alipay.MyALipayUtils;
import com.lannofen.dongfnagjian.bean.AddressBean;
import com.lannofen.dongfnagjian.bean.BaseMsgBean;
import com.lannofen.dongfnagjian.bean.DiscountBean;
import com.lannofen.dongfnagjian.bean.ExpertGifBagBean;
import com.lannofen.dongfnagjian.bean.NewSpecificationBeans;
import com.lannofen.dongfnagjian.bean.OrderAddressBean;
import com.lannofen.dongfnagjian.bean.OrderCommintBean;
import com.lannofen.dongfnagjian.bean.Order_confirmActivityBean;
import com.lannofen.dongfnagjian.bean.PaymentBean;
import com.lannofen.dongfnagjian.bean.PaymentSelectBean;
import com.lannofen.dongfnagjian.bean.ShoppingGroupBean;
import com.lannofen.dongfnagjian.bean.YuEBean;
import com.lannofen.dongfnagjian.bean.ZFBOrderBean;
import com.lannofen.dongfnagjian.dialog.MyDialog;
import com.lannofen.dongfnagjian.event.OrderConfirmEvent;
import com.lannofen.dongfnagjian.fragment.shopping.adapter.OrderConfirmActivityAdapter;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.OrderListener;
import com.lannofen.dongfnagjian.utils.CommonUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.RadiusBackgroundSpan2;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.utils.Utils;
import com.lannofen.dongfnagjian.view.PasswordInputView;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that overrides the BaseActivity hooks setContentView, initViews, initListeners and
 * initData. It is its own click listener and the OrderListener that the payment adapter calls back
 * on a row tap. Most state lives in fields written by asynchronous callbacks, so statusBean,
 * discountBeans and mSku stay null until their responses arrive.
 */
public class Order_confirmActivity1 extends BaseActivity implements View.OnClickListener, OrderListener {

    private EditText et_message;
    /**
     * Icon resource ids for payment rows; the first two are the same resources getAddress assigns
     * to the WeChat Pay and Alipay rows.
     */
    private Integer[] imgs = {R.mipmap.weixin_pay, R.mipmap.wd_ye_icon_zfb, R.mipmap.yongjin};
    private RelativeLayout rl_order_address;
    private RelativeLayout rl_promotion;
    private LinearLayout ll_return;
    private TextView tv_submit;
    List<ShoppingGroupBean> mEntityList;
    private RecyclerView rv_item;
    private TextView item_totle;
    private ImageView iv_jian;
    private ImageView iv_jia;
    /**
     * Address picked in AddressActivity under request 170; when set, it takes priority over
     * statusBean's default address in every order request.
     */
    private AddressBean.AddressListData address = null;
    /**
     * Default-address reply from getAddress; its address id is used only when no address has been
     * picked.
     */
    private OrderAddressBean statusBean;
    /**
     * Styled address summary, rebuilt on each address update by both getAddress and
     * onActivityResult.
     */
    private SpannableString demoSpannable;
    private TextView tv_name;
    private TextView tv_tel;
    private TextView tv_qu;
    private TextView tv_address;
    private TextView tv_add_address;
    private RecyclerView rv_pay;
    /**
     * Payment rows shown in rv_pay; getAddress appends WeChat Pay (preselected) and then Alipay,
     * so indexes 0 and 1 follow that order.
     */
    private List<PaymentSelectBean> paymentSelects;
    private String cartIds;
    Intent intent;
    private RelativeLayout ll_pay_type;
    /**
     * Label of the chosen payment method. Its exact text picks the branch in order and play, so it
     * must match the label strings compared there.
     */
    private TextView tv_pay;
    String id;
    String img;
    private TextView tv_title;
    /**
     * Coupon list from postUsableCard; showDiscountDialog returns at once until it has arrived.
     */
    private DiscountBean discountBeans;
    /**
     * Coupon sheet, created anew each time showDiscountDialog opens; the sheet's own buttons
     * dismiss it.
     */
    MyDialog mBottomSheetDialog;
    Button bt_confirm;
    private List<OrderCommintBean> orderCommintBeanList = new ArrayList<>();
    private TextView tv_zhifu;
    private TextView tv_youhui;
    private TextView tv_shop_num;
    private TextView tv_commodityname;
    private TextView tv_commoditytag;
    private TextView tv_commodityprice;
    private TextView tv_goods_num;
    private TextView tv_total_price;
    private TextView tv_yunfei;
    private TextView tv_price;
    private RoundAngleImageView2 iv_commodity;
    private RelativeLayout rl_item;
    /**
     * Serial of the coupon confirmed in the discount sheet; order requests send it as couponSn
     * only when it is non-empty.
     */
    private String couponSn;
    private String type;
    /**
     * Goods shown and ordered; setContentView replaces this default with the darenbean extra,
     * which is null when that extra is absent.
     */
    private ExpertGifBagBean.RowsDTO beans = new ExpertGifBagBean.RowsDTO();
    private Order_Goods_details_Activityadapter1 goods_details_activityadapter;
    private RelativeLayout rl_discounts;
    /**
     * Serial of the confirmed coupon, or empty when the chosen item has none; a non-empty value
     * blocks the balance-payment branch of submit.
     */
    String card_log_id;
    /**
     * Starts as the goods sale price from initData and is the base that showDiscountDialog
     * subtracts the coupon from; firstLoadNewsInfo overwrites it with its coupon sum.
     */
    private double goodsprice = 0.0;
    private int goodscount = 0;
    /**
     * Deduction text of the confirmed coupon. It is reset to 0.00 each time the discount sheet
     * opens and is parsed as a double in firstLoadNewsInfo.
     */
    String dikou = "0.00";
    /**
     * Running amount that firstLoadNewsInfo reduces by dikou plus its coupon sum; it starts at
     * 0.0.
     */
    double pricecount = 0.0;
    /**
     * Numeric deduction of the confirmed coupon, set to 0 when the checked item has no subPrice.
     */
    double totalpricecount = 0.0;
    private NewSpecificationBeans mBeans;
    /**
     * SKU of the first goods-detail entry. It stays null if submit runs before that reply arrives
     * or if the reply's list is empty.
     */
    private String mSku;

    /**
     * WeChat SDK handle created in setContentView; play uses it to send the payment request.
     */
    public IWXAPI msgApi;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {

            return;
        }
        switch (requestCode) {
            case 101:
                break;
            case 170:
                // The address arrives as a Serializable extra under the key AddressListData.
                address = (AddressBean.AddressListData) data
                        .getSerializableExtra("AddressListData");
                if (address != null) {
                    if (address.getIsDefault() == 1) {
                        if (!TextUtils.isEmpty(address.getAddrLabel())) {
                            // The text is 默认, two spaces, the label, two spaces, then the city.
                            // For the label 家, the default badge covers 0 to 2 and the grey label
                            // badge covers 4 to 5. The 10dp size covers 0 to 5, and 12dp runs from
                            // 7 to the end, skipping the two spaces.
                            demoSpannable = new SpannableString("默认" + "  " + address.getAddrLabel() + "  " + address.getCity());
                            RadiusBackgroundSpan2 rad_bg = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(rad_bg, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            RadiusBackgroundSpan2 rad_bg1 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext, 12),mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(rad_bg1, 4, address.getAddrLabel().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan sizeSpan0 = new AbsoluteSizeSpan(10, true);
                            demoSpannable.setSpan(sizeSpan0, 0, address.getAddrLabel().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(sizeSpan1, address.getAddrLabel().length() + 6, demoSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            // Without a label, the city starts at index 4, right after the 默认
                            // badge and its two spaces.
                            demoSpannable = new SpannableString("默认" + "  " +address.getCity());
                            RadiusBackgroundSpan2 rad_bg = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(rad_bg, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan sizeSpan0 = new AbsoluteSizeSpan(10, true);
                            demoSpannable.setSpan(sizeSpan0, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(sizeSpan1, 4, demoSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(address.getAddrLabel())) {
                            // For a non-default address with a label, the grey badge and the 10dp
                            // size cover only the label. The 12dp size starts two characters after
                            // it, where the city begins.
                            demoSpannable = new SpannableString(address.getAddrLabel() + "  " + address.getCity());
                            RadiusBackgroundSpan2 rad_bg = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(rad_bg, 0, address.getAddrLabel().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan sizeSpan0 = new AbsoluteSizeSpan(10, true);
                            demoSpannable.setSpan(sizeSpan0, 0, address.getAddrLabel().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(sizeSpan1, address.getAddrLabel().length() + 2, demoSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            // An address that is neither default nor labelled gets plain text with
                            // no badge or size spans.
                            demoSpannable = new SpannableString(address.getCity());
                        }
                    }
                    // Filling tv_tel matters to submit, which treats an empty phone text as no
                    // address chosen.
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

    @Override
    public void setContentView() {
        // The WeChat handle must exist before play runs. The EventBus registration pairs with the
        // unregister in onDestroy, and beans must be set here before initData reads it.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        EventBusUtils.register(this);
        type = getIntent().getStringExtra("particulars");
        beans = (ExpertGifBagBean.RowsDTO) getIntent().getSerializableExtra("darenbean");
        setContentView(R.layout.store_order_confirm1);
    }

    @Override
    public void initViews() {
        et_message = (EditText) findViewById(R.id.et_message);
        rl_promotion = (RelativeLayout) findViewById(R.id.rl_promotion);
        item_totle = (TextView) findViewById(R.id.item_totle);
        iv_jian = (ImageView) findViewById(R.id.iv_jian);
        iv_jia = (ImageView) findViewById(R.id.iv_jia);
        tv_zhifu = (TextView) findViewById(R.id.tv_zhifu);
        rl_discounts = (RelativeLayout) findViewById(R.id.rl_discounts);
        rv_pay = (RecyclerView) findViewById(R.id.rv_pay);
        ll_pay_type = (RelativeLayout) findViewById(R.id.ll_pay_type);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单确认");
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // tv_pay starts as 微信支付 to match the WeChat Pay row that getAddress preselects, so a user
        // who never taps a row still submits with WeChat Pay.
        tv_pay.setText("微信支付");
        iv_commodity = (RoundAngleImageView2) findViewById(R.id.iv_commodity);
        tv_commodityname = (TextView) findViewById(R.id.tv_commodityname);
        tv_commoditytag = (TextView) findViewById(R.id.tv_commoditytag);
        tv_commodityprice = (TextView) findViewById(R.id.tv_commodityprice);
        tv_shop_num = (TextView) findViewById(R.id.tv_shop_num);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        rv_item = (RecyclerView) findViewById(R.id.rv_item);
        rl_order_address = (RelativeLayout) findViewById(R.id.rl_order_address);
        tv_qu = (TextView) findViewById(R.id.tv_qu);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
    }

    @Override
    public void initListeners() {
        // Each view registered here routes to this activity's onClick, which dispatches on the
        // view id.
        rl_discounts.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        rl_order_address.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        ll_pay_type.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        iv_jia.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Creates the payment list before getAddress's reply appends rows to it.
        paymentSelects = new ArrayList<>();
        // The goods card is filled only when the darenbean extra was present. The count is fixed
        // at one, so the total equals the sale price.
        if (beans!=null) {
            Picasso.get().load(beans.getGoodsImg()).placeholder(R.mipmap.jiazai_21).into(iv_commodity);
            tv_commodityname.setText(beans.getGoodsTitle());
            tv_commoditytag.setText("规格:终身");
            tv_shop_num.setText("*1");
            tv_commodityprice.setText("￥" + beans.getSalePrice());
            goodsprice = 0.0;
            goodscount = 0;
            // Double.parseDouble throws on a non-numeric sale price. With 99.00, goodsprice
            // becomes 99.0 and tv_total_price shows 99.0, the plain double text that postOrder
            // later parses back.
            goodsprice = Double.parseDouble(beans.getSalePrice());
            goodscount = 1;
            tv_total_price.setText(goodsprice + "");
            tv_price.setText("￥" + goodsprice);
            tv_goods_num.setText("共计" + goodscount + "件");
        }
        // The three requests run independently and their replies may arrive in any order; each
        // reply writes only its own fields.
        setData();
        postUsableCard();
        postAdvertIndex();
    }

    /**
     * EventBus delivers OrderConfirmEvent on the main thread, so this handler may update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firstLoadNewsInfo(OrderConfirmEvent orderConfirmEvent) {
        // bean, the confirm data with each goods' coupons, is never loaded here: with nothing to
        // add up, the goods price stays as it is.
        if (bean == null) {
            return;
        }
        // From here on, goodsprice holds the sum of deductions for every coupon, across all goods,
        // whose youhuiid is 1; this replaces the sale price it held before.
        goodsprice = 0.0;
        for (int i = 0; i < bean.getData().getGoods().size(); i++) {
            for (int j = 0; j < bean.getData().getGoods().get(i).getCoupon().size(); j++) {
                if (bean.getData().getGoods().get(i).getCoupon().get(j).getYouhuiid().equals("1")) {
                    goodsprice += Double.parseDouble(bean.getData().getGoods().get(i).getCoupon().get(j).getDeduct());
                }
            }
        }
        // tv_youhui shows this event's coupon sum, replacing any text the discount sheet set.
        tv_youhui.setText("-￥" + goodsprice);
        // pricecount drops by the sheet's coupon (dikou) plus this sum. For example, pricecount
        // 100.0 with dikou 10.00 and a sum of 5.0 gives 85.0.
        pricecount = pricecount - (Double.parseDouble(dikou) + goodsprice);
        tv_total_price.setText(pricecount + "");
        // Utils.moneyFormat produces the display amount. For ￥85.00, the last three characters .00
        // and the ￥ sign are drawn at 70% size, which assumes the amount shows two decimals.
        String price = "￥" + Utils.moneyFormat(pricecount + "");
        ssb = new SpannableStringBuilder(price);
        RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(0.7f);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        ssb.setSpan(sizeSpan, price.length() - 3, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(sizeSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_price.setText(ssb);
    }

    /**
     * Only loads the address; the payment list is built inside that same reply.
     */
    private void setData() {
        getAddress();
    }

    /**
     * Second step of paying. It asks the payment endpoint to prepare a payment for an order
     * already saved, with imgs carrying the order serial and listPrice the amount, then passes the
     * reply to play.
     */
    private void order(String pay, String imgs, String listPrice) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("body", "轻式生活");
        params.put("buyCount", 1);
        params.put("goodsId", beans.getGoodsId());
        params.put("orderSn", imgs);
        params.put("payAmount", listPrice);
        // method is 2 for the Alipay label and 1 for the WeChat Pay label; any other label sends
        // no method.
        if (pay.equals("支付宝支付")) {
            params.put("method", 2);
        } else if (pay.equals("微信支付")) {
            params.put("method", 1);
        }
        Http.postTemp(Http.PAYURL, params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A body of exactly 1 is ignored; any other body is parsed as JSON for the chosen
                // method.
                if (content.equals("1")) {
                } else {
                    Gson gson = new Gson();
                    if (pay.equals("支付宝支付")) {
                        ZFBOrderBean bean = gson.fromJson(content, new TypeToken<ZFBOrderBean>() {
                        }.getType());
                        // Alipay starts only when the reply holds a non-empty order string;
                        // otherwise nothing happens.
                        if (!TextUtils.isEmpty(bean.getData().getRet())) {
                            play(pay, null, bean.getData().getRet(), "");
                        }
                    } else if (pay.equals("微信支付")) {
                        PaymentBean bean = gson.fromJson(content, new TypeToken<PaymentBean>() {
                        }.getType());
                        // The whole WeChat Pay reply goes to play, since PayReq needs several of
                        // its fields.
                        play(pay, bean, "", "");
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
     * Shows a full-width password sheet at the bottom of the screen. When the password input
     * reports a change, it submits postOrder(password) and closes the sheet.
     */
    public void passwordDlialog() {
        getLayoutInflater();
        View layout = LayoutInflater.from(this).inflate(R.layout.password_dialog_order, null);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        PasswordInputView et_password = (PasswordInputView) layout.findViewById(R.id.et_password);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the password field in
        // this dialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Setting the width to the display width makes the sheet span the screen.
        lp.width = display.getWidth();
        window.setAttributes(lp);
        window.setContentView(layout);
        dialog.show();
        VdsAgent.showDialog(dialog);
        et_password.requestFocus();
        Timer timer = new Timer();
        // The keyboard is requested 300 ms later from a Timer thread, once the dialog window is
        // shown and the field has focus.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_password, 2);
                inputManager.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300L);

        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        et_password.setOnPasswordChangedListener(new PasswordInputView.onPasswordChangedListener() {
            @Override
            public void setPasswordChanged() {
                // Submitting and dismissing happen in the same callback, so the sheet is gone once
                // the first submission starts.
                postOrder(et_password.getPassword());
                dialog.dismiss();
            }
        });


    }

    /**
     * Saves the order with a payment password. It sends the address id (the picked address first,
     * then the default), the goods id, a count of 1 and the sale price as price. On status 1 it
     * opens TradingParticularsActivity instead of going through order and play.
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
        params.put("goods_id", beans.getGoodsId());
        params.put("num", 1);
        params.put("paypassword", password);
        params.put("pay_type", 3);
        if (!TextUtils.isEmpty(appPreferences.getString("isstart", ""))
                && appPreferences.getString("isstart", "").equals("1")) {
            params.put("price", beans.getSalePrice() + "");
        } else {
            params.put("price", beans.getSalePrice() + "");
        }
        Gson gson = new Gson();
        String json = gson.toJson(params);
        String url = "http://api.example/api/v1/order/save";
        Http.postTemp(url, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.equals("1")) {
                } else {
                    Gson gson = new Gson();
                    BaseMsgBean bean = gson.fromJson(content, new TypeToken<BaseMsgBean>() {
                    }.getType());
                    // Only status 1 navigates; any other status leaves the screen as it is, with
                    // no message from this code.
                    if (bean.getStatus().equals("1")) {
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
     * First step of the normal submit. It saves a single-item order and, when the reply has code
     * 200 and non-null data, calls order with the returned serial and amount.
     */
    private void postOrder() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        // The picked address wins over the default one; with neither, no addrId is sent. Submit
        // gets here only when tv_tel is non-empty, and either address source fills that field.
        if (address != null) {
            params.put("addrId", address.getAddrId());
        } else {
            if (statusBean != null) {
                params.put("addrId", statusBean.getData().getAddrId());
            }
        }
        params.put("appType", 0);
        params.put("orderType", 4);
        params.put("goodsId", beans.getGoodsId());
        params.put("buyCount", 1);
        // The coupon serial is optional and is left out when no coupon has been confirmed.
        if (!TextUtils.isEmpty(couponSn)) {
            params.put("couponSn", couponSn);
        }
        // mSku comes from the first goods-detail entry that postAdvertIndex received.
        params.put("sku", mSku);
        DecimalFormat df = new DecimalFormat("#####0.00");
        // payAmount is read back from tv_total_price and reformatted to two decimals, so 89.0
        // becomes 89.00. The text must parse as a double, or Double.valueOf throws.
        params.put("payAmount", df.format(Double.valueOf(tv_total_price.getText().toString().trim())));
        if (!TextUtils.isEmpty(appPreferences.getString("isstart", ""))
                && appPreferences.getString("isstart", "").equals("1")) {
            // orderSumPrice is the undiscounted sale price with two decimals; both branches of the
            // isstart preference send that same value.
            params.put("orderSumPrice", "" + df.format(Double.valueOf(beans.getSalePrice())));
        } else {
            params.put("orderSumPrice", "" + df.format(Double.valueOf(beans.getSalePrice())));
        }
        Gson gson = new Gson();
        String json = gson.toJson(params);
        String url = "http://api.example/api/v1/order/save";
        Http.postTemp(url, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.equals("1")) {
                } else {
                    Gson gson = new Gson();
                    YuEBean bean = gson.fromJson(content, new TypeToken<YuEBean>() {
                    }.getType());
                    // The payment label is read from tv_pay when the reply arrives, so changing
                    // the selection while this request runs changes which method is used.
                    if (!TextUtils.isEmpty(appPreferences.getString("isstart", ""))
                            && appPreferences.getString("isstart", "").equals("1")) {
                        if (bean.getCode().equals("200")) {
                            if (bean.getData() != null) {
                                DecimalFormat df = new DecimalFormat("#####0.00");
                                // The server's payAmount is reformatted to two decimals before it
                                // goes to the payment endpoint.
                                order(tv_pay.getText().toString().trim(), bean.getData().getOrderSn(), df.format(Double.valueOf(bean.getData().getPayAmount())));
                            }
                        }
                    } else {
                        if (bean.getCode().equals("200")) {
                            if (bean.getData() != null) {
                                DecimalFormat df = new DecimalFormat("#####0.00");
                                order(tv_pay.getText().toString().trim(), bean.getData().getOrderSn(), df.format(Double.valueOf(bean.getData().getPayAmount())));
                            }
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
     * Cart variant of postOrder. It saves an order for cartIds instead of a single goods item and
     * hands the reply to order the same way, but passes the returned amount on without
     * reformatting.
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
        params.put("cartIds", cartIds);
        if (!TextUtils.isEmpty(couponSn)) {
            params.put("couponSn", couponSn);
        }
        Gson gson = new Gson();
        String json = gson.toJson(params);
        String url = "http://api.example/api/v1/order/save/byCart";
        Http.postTemp(url, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.equals("1")) {
                } else {
                    Gson gson = new Gson();
                    YuEBean bean = gson.fromJson(content, new TypeToken<YuEBean>() {
                    }.getType());
                    if (!TextUtils.isEmpty(appPreferences.getString("isstart", ""))
                            && appPreferences.getString("isstart", "").equals("1")) {
                        if (bean.getCode().equals("200")) {
                            if (bean.getData() != null) {
                                order(tv_pay.getText().toString().trim(), bean.getData().getOrderSn(), bean.getData().getPayAmount());
                            }
                        }
                    } else {
                        if (bean.getCode().equals("200")) {
                            if (bean.getData() != null) {
                                order(tv_pay.getText().toString().trim(), bean.getData().getOrderSn(), bean.getData().getPayAmount());
                            }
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
     * Launches the payment SDK that matches name: Alipay with the signed order string, or WeChat
     * Pay with a PayReq built field by field from the prepared-payment reply. bean is read only on
     * the WeChat branch and aliInfo only on the Alipay branch.
     */
    public void play(String name, PaymentBean bean, String aliInfo, String type) {
        if (name.equals("支付宝支付")) {
            new MyALipayUtils.ALiPayBuilder().build().toALiPay(mActivity, aliInfo);
        } else if (name.equals("微信支付")) {
            PayReq request = new PayReq();
            request.appId = bean.getData().getAppid();
            request.partnerId = bean.getData().getPartnerid();
            request.prepayId = bean.getData().getPrepayid();
            request.nonceStr = bean.getData().getNoncestr();
            request.timeStamp = bean.getData().getTimestamp();
            // Sign=WXPay is the fixed package value the WeChat SDK expects for app payments; the
            // signature itself comes from the server reply.
            request.packageValue = "Sign=WXPay";
            request.sign = bean.getData().getSign();
            // sendReq hands off to the WeChat app; the payment outcome is not reported back
            // through this method.
            msgApi.sendReq(request);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.rl_discounts:
                showDiscountDialog();
                break;
            case R.id.rl_order_address:
                intent = new Intent(this, AddressActivity.class);
                intent.putExtra("type", "1");
                // Request code 170 is the one matched in onActivityResult; the type extra 1 is
                // passed to AddressActivity unchanged.
                startActivityForResult(intent, 170);
                break;
            case R.id.tv_submit:
                if (TextUtils.isEmpty(tv_tel.getText().toString().trim())) {
                    ToastUtils.shortToast(mActivity, "请选择收货地址");
                } else {
                    if (TextUtils.isEmpty(tv_pay.getText().toString().trim())) {
                        ToastUtils.shortToast(mActivity, "请选择支付方式");
                    } else {
                        // The balance branch refuses when a coupon is confirmed. Otherwise it
                        // compares the price held at index 2 of paymentSelects with the total, and
                        // a missing balance or one not strictly above the total shows 余额不足.
                        if (tv_pay.getText().toString().trim().contains("余额支付")) {
                            if (!TextUtils.isEmpty(card_log_id)) {
                                ToastUtils.shortToast(mActivity, "使用余额不可用优惠券");
                            } else {
                                if (!TextUtils.isEmpty(paymentSelects.get(2).getPrice())) {
                                    if (Double.parseDouble(paymentSelects.get(2).getPrice()) > Double.parseDouble(tv_total_price.getText().toString().trim())) {
                                        // enough balance: no order is submitted from this path
                                    } else {
                                        ToastUtils.shortToast(mActivity, "余额不足");
                                    }

                                } else {
                                    ToastUtils.shortToast(mActivity, "余额不足");
                                }
                            }
                        } else {
                            // Any other label, WeChat Pay or Alipay, starts the save-then-pay
                            // chain.
                            postOrder();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register in setContentView so the destroyed activity receives no more
        // events.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void OnitemClickListener(int position) {
        tv_pay.setText(paymentSelects.get(position).getPaymentname());
    }

    /**
     * Opens the coupon sheet over discountBeans. On confirm, the checked coupon sets card_log_id,
     * dikou, couponSn and the displayed total and discount.
     */
    public void showDiscountDialog() {
        // Nothing opens until postUsableCard has stored the coupon list.
        if (discountBeans == null) {
            return;
        }
        mBottomSheetDialog = new MyDialog(this, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.order_dialog_discount, null);
        mBottomSheetDialog.setContentView(view);
        TextView tv_more = view.findViewById(R.id.tv_more);
        TextView tv_title = view.findViewById(R.id.tv_title);
        LinearLayout ll_know = (LinearLayout) view.findViewById(R.id.ll_know);
        tv_title.setText("优惠");
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.img_cancel);
        ll_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the coupon-center screen while the sheet stays open.
                startActivity(new Intent(mContext, GetCouponActivity.class));
            }
        });
        // dikou is reset before the adapter is created, so the adapter always receives 0.00. If
        // nothing is checked on confirm, the labels, couponSn and card_log_id keep their earlier
        // values.
        dikou = "0.00";
        bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        bt_confirm.setVisibility(View.VISIBLE);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                    // Each checked item overwrites the same fields, so with several items checked,
                    // the last one in list order wins.
                    for (DiscountBean.DiscountItem dd : discountBeans.getData()) {
                        if (dd.isIscheck()) {
                            if (!TextUtils.isEmpty(dd.getCoupSn())) {
                                card_log_id = dd.getCoupSn();
                            } else {
                                card_log_id = "";
                            }
                            if (!TextUtils.isEmpty(dd.getSubPrice())) {
                                dikou = dd.getSubPrice();
                                // An item with an empty subPrice deducts 0 but leaves dikou at its
                                // previous text.
                                totalpricecount = Double.parseDouble(dikou);
                            } else {
                                totalpricecount = 0;
                            }
                            // The total is recomputed from goodsprice, not from the previous
                            // total, so confirming again does not stack: goodsprice 99.0 with a
                            // subPrice of 10 shows 89.0.
                            tv_total_price.setText((goodsprice - totalpricecount) + "");
                            tv_youhui.setText("-￥" + dikou);
                            couponSn = dd.getCoupSn();
                        }
                    }
                }
            }
        });
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        goods_details_activityadapter = new Order_Goods_details_Activityadapter1(this, discountBeans.getData(), dikou);
        list.setAdapter(goods_details_activityadapter);
        mBottomSheetDialog.show();
    }

    /**
     * Loads the member's coupons with useStatus 0; the parsed list is what showDiscountDialog
     * displays.
     */
    public void postUsableCard() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId",""));
        params.put("useStatus", 0);
        Http.getTemp("http://api.example/api/v1/coupon/mylist", params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                discountBeans = gson.fromJson(content, new TypeToken<DiscountBean>() {
                }.getType());
                // discountBeans is kept whatever the code is, so showDiscountDialog uses the reply
                // even when the code is not 200.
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
        }, 5000, 5000);
    }

    OrderConfirmActivityAdapter adapter;
    Order_confirmActivityBean bean;

    /**
     * Loads the member's default address, then builds the two payment rows and fills the address
     * card with the same layout rules as onActivityResult.
     */
    public void getAddress() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp("http://api.example/api/v1/member/addr/default", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                statusBean = gson.fromJson(content, new TypeToken<OrderAddressBean>() {
                }.getType());
                // The payment list is built in this success callback, so rv_pay stays empty if the
                // request fails, and each success appends another two rows.
                PaymentSelectBean paymentSelectBean1 = new PaymentSelectBean();
                paymentSelectBean1.setPaymentname("微信支付");
                paymentSelectBean1.setIsselect(true);
                paymentSelectBean1.setIcon(R.mipmap.weixin_pay);
                PaymentSelectBean paymentSelectBean2 = new PaymentSelectBean();
                paymentSelectBean2.setPaymentname("支付宝支付");
                paymentSelectBean2.setIcon(R.mipmap.wd_ye_icon_zfb);
                paymentSelects.add(paymentSelectBean1);
                paymentSelects.add(paymentSelectBean2);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv_pay.setLayoutManager(linearLayoutManager);
                PaymentSelectAdapter paymentSelectAdapter = new PaymentSelectAdapter(mContext, paymentSelects, Order_confirmActivity1.this);
                rv_pay.setAdapter(paymentSelectAdapter);
                // The card is filled only for code 200 with a non-null address id. Otherwise
                // tv_tel stays empty and submit asks for an address.
                if (statusBean.getCode().equals("200")) {
                    if (statusBean.getData() != null && statusBean.getData().getAddrId() != null) {
                        // Here the default flag is compared as the string 1, while
                        // onActivityResult compares the picked address's flag as an int.
                        if (statusBean.getData().getIsDefault().equals("1")) {
                            if (!TextUtils.isEmpty(statusBean.getData().getAddrLabel())) {
                                // Uses the same 默认, label and city layout and span offsets as
                                // onActivityResult.
                                demoSpannable = new SpannableString("默认" + "  " + statusBean.getData().getAddrLabel() + "  " + statusBean.getData().getCity());
                                RadiusBackgroundSpan2 rad_bg = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                                demoSpannable.setSpan(rad_bg, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                RadiusBackgroundSpan2 rad_bg1 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                                demoSpannable.setSpan(rad_bg1, 4, statusBean.getData().getAddrLabel().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                AbsoluteSizeSpan sizeSpan0 = new AbsoluteSizeSpan(10, true);
                                demoSpannable.setSpan(sizeSpan0, 0, statusBean.getData().getAddrLabel().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(12, true);
                                demoSpannable.setSpan(sizeSpan1, statusBean.getData().getAddrLabel().length() + 6, demoSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            } else {
                                demoSpannable = new SpannableString("默认" + "  " + statusBean.getData().getCity());
                                RadiusBackgroundSpan2 rad_bg = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                                demoSpannable.setSpan(rad_bg, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                AbsoluteSizeSpan sizeSpan0 = new AbsoluteSizeSpan(10, true);
                                demoSpannable.setSpan(sizeSpan0, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(12, true);
                                demoSpannable.setSpan(sizeSpan1, 4, demoSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            }
                        } else {
                            if (!TextUtils.isEmpty(statusBean.getData().getAddrLabel())) {
                                demoSpannable = new SpannableString(statusBean.getData().getAddrLabel() + "  " + statusBean.getData().getCity());
                                RadiusBackgroundSpan2 rad_bg = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                                demoSpannable.setSpan(rad_bg, 0, statusBean.getData().getAddrLabel().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                AbsoluteSizeSpan sizeSpan0 = new AbsoluteSizeSpan(10, true);
                                demoSpannable.setSpan(sizeSpan0, 0, statusBean.getData().getAddrLabel().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(12, true);
                                demoSpannable.setSpan(sizeSpan1, statusBean.getData().getAddrLabel().length() + 2, demoSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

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
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Fetches the goods detail for beans' goods id only to take the first entry's SKU, which
     * postOrder sends.
     */
    public void postAdvertIndex() {
        RequestParams params = new RequestParams();
        params.put("goods_id", beans.getGoodsId());
        Http.getTemp(Http.NEWGOODSDETAIL, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                mBeans = gson.fromJson(content, new TypeToken<NewSpecificationBeans>() {
                }.getType());
                // A null or empty list leaves mSku unchanged.
                if (mBeans.getData() != null) {
                    if (mBeans.getData().size() > 0) {
                        mSku = mBeans.getData().get(0).getSku();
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
     * Builder for the styled price that firstLoadNewsInfo writes to tv_price.
     */
    private SpannableStringBuilder ssb;
}
