/*
 * Confirms and pays for a goods order. The goods list comes in the starting intent, and its sale
 * price times count is summed into the totals. The member's default address and usable coupons are
 * then fetched over HTTP, and the address picker (request 170) and the coupon dialog can later
 * change the shown address, total and coupon serial. On submit, a non-empty particulars extra
 * sends a single-goods order save, and otherwise a save by cart ids. A code-200 reply's order
 * serial and amount go to order(), whose reply play() hands to Alipay or WeChat Pay, and the text
 * in tv_pay picks the payment branch at each of these steps.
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
import android.util.Log;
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
import com.lannofen.dongfnagjian.adapter.Order_Goods_details_Activityadapter2;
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
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the screen rows. It is also the OrderListener handed to
 * PaymentSelectAdapter, whose item clicks come back through OnitemClickListener.
 */
public class Order_confirmActivity2 extends BaseActivity implements View.OnClickListener, OrderListener {
    private LinearLayout ll_return;
    private TextView tv_title;
    private TextView tv_submit;
    private String type;
    private TextView tv_tel;
    private TextView tv_name;
    private TextView tv_qu;
    private TextView tv_address;
    private TextView tv_add_address;
    private RecyclerView rv_item;
    private RelativeLayout rl_order_address;
    Button bt_confirm;
    OrderConfirmActivityAdapter adapter;
    private RelativeLayout rl_promotion;
    MyDialog mBottomSheetDialog;
    List<ShoppingGroupBean> mEntityList;
    private EditText et_message;
    private RoundAngleImageView2 iv_commodity;
    private TextView tv_commodityname;
    private TextView tv_commoditytag;
    private TextView tv_commodityprice;
    private TextView tv_shop_num;
    private TextView tv_goods_num;
    private TextView tv_total_price;
    private TextView tv_yunfei;
    private TextView tv_price;
    private TextView tv_youhui;
    private TextView item_totle;
    private ImageView iv_jian;
    private ImageView iv_jia;
    private TextView tv_zhifu;
    private RelativeLayout rl_discounts;
    /**
     * Payment icons by position: getAddress gives index 0 to the WeChat entry and index 1 to the
     * Alipay entry.
     */
    private Integer[] imgs = {R.mipmap.weixin_pay, R.mipmap.wd_ye_icon_zfb, R.mipmap.yongjin};
    private RecyclerView rv_pay;
    private RelativeLayout ll_pay_type;
    private TextView tv_pay;
    /**
     * Created in initData and filled only by getAddress's reply, with the pre-selected WeChat
     * entry first and the Alipay entry second. Positions passed to OnitemClickListener index this
     * list.
     */
    private List<PaymentSelectBean> paymentSelects;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 101 is accepted but changes nothing.
            case 101:

                break;
            case 170:
                // A null extra leaves the earlier address and its views as they were.
                address = (AddressBean.AddressListData) data.getSerializableExtra("AddressListData");
                if (address != null) {
                    if (address.getIsDefault() == 1) {
                        if (!TextUtils.isEmpty(address.getAddrLabel())) {
                            // Text is the badge 默认, two spaces, the label, two spaces, then the
                            // city. For a two-character label, the label runs from 4 to 6 and the
                            // city starts at 8, which is where the offsets below come from.
                            demoSpannable = new SpannableString("默认  " + address.getAddrLabel() + "  " + address.getCity());
                            RadiusBackgroundSpan2 mDemoSpanDef = new RadiusBackgroundSpan2(mContext.getResources()
                                    .getColor(R.color.default_bg), 5,
                                    CommonUtils.dip2px(mContext, 12),
                                    mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            // The default badge covers only characters 0 to 2.
                            demoSpannable.setSpan(mDemoSpanDef, 0, 2, Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                            RadiusBackgroundSpan2 mDemoSpanStart =
                                    new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray),
                                            5,
                                            CommonUtils.dip2px(mContext, 12),
                                            mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            // The grey label badge spans from 4 to label length plus 4, so a
                            // two-character label is covered by 4 to 6.
                            demoSpannable.setSpan(mDemoSpanStart, 4, address.getAddrLabel().length() + 4, Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan itemTypeSpan = new AbsoluteSizeSpan(10, true);
                            // Badges and label are drawn at 10 (the true flag makes the size dip).
                            // The city, from label length plus 6 to the end, is drawn at 12.
                            demoSpannable.setSpan(itemTypeSpan, 0, address.getAddrLabel().length() + 4, Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan moneySpan = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(moneySpan, address.getAddrLabel()
                                    .length() + 6, demoSpannable.length(), Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            // Without a label the text is the badge, two spaces and the city, so
                            // the city starts at 4.
                            demoSpannable = new SpannableString("默认  " + address.getCity());
                            RadiusBackgroundSpan2 mDemoSpanDef = new RadiusBackgroundSpan2(mContext.getResources()
                                    .getColor(R.color.default_bg), 5,
                                    CommonUtils.dip2px(mContext, 12),
                                    mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(mDemoSpanDef, 0, 2, Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan itemTypeSpan = new AbsoluteSizeSpan(10, true);
                            demoSpannable.setSpan(itemTypeSpan, 0, 2, Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan moneySpan = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(moneySpan, 4, demoSpannable.length(), Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                    } else {
                        if (!TextUtils.isEmpty(address.getAddrLabel())) {
                            // Not default: the label starts at 0 and the city at label length plus
                            // 2, skipping the two spaces.
                            demoSpannable = new SpannableString(address.getAddrLabel() + "  " + address.getCity());
                            RadiusBackgroundSpan2 mDemoSpanStart =
                                    new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray),
                                            5,
                                            CommonUtils.dip2px(mContext, 12),
                                            mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(mDemoSpanStart, 0, address.getAddrLabel().length(), Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan itemTypeSpan = new AbsoluteSizeSpan(10, true);
                            demoSpannable.setSpan(itemTypeSpan, 0, address.getAddrLabel().length(), Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan moneySpan = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(moneySpan, address.getAddrLabel().length() + 2, demoSpannable
                                    .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            // Neither default nor labelled: the city alone, with no spans.
                            demoSpannable = new SpannableString(address.getCity());
                        }

                    }
                    // Hides the add-address prompt and fills the name, phone and address lines.
                    // The phone text is what submit checks to know an address is present.
                    tv_add_address.setVisibility(View.GONE);
                    tv_name.setText(address.getReceiveName());
                    tv_tel.setText(address.getPhone());
                    tv_qu.setText(demoSpannable);
                    tv_address.setText(address.getCity() + address.getDistrict() + address.getAddress());
                }
                break;
        }

    }

    /**
     * WeChat API handle created in setContentView; play() sends the pay request through it.
     */
    public IWXAPI msgApi;

    @Override
    public void setContentView() {
        // Extras are read before the layout is set so initData can use them. postOrder and order
        // read the first list element, so they need at least one item; a missing list extra leaves
        // shopingDataLists null, which initData skips.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registered here and unregistered in onDestroy, so OrderConfirmEvent reaches
        // firstLoadNewsInfo only while this screen exists.
        EventBusUtils.register(this);
        type = getIntent().getStringExtra("particulars");
        shopingDataLists = (ArrayList<ShopingCartBean.ShopingDataList>) getIntent().getSerializableExtra("shopingDataLists");
        setContentView(R.layout.store_order_confirm);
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
        // tv_pay starts as WeChat Pay, matching the entry getAddress marks selected, so submit has
        // a method even before the payment list is tapped.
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
        // All these rows go to onClick, which switches on the view id.
        rl_discounts.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        rl_order_address.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        ll_pay_type.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        iv_jia.setOnClickListener(this);
    }

    private List<OrderCommintBean> orderCommintBeanList = new ArrayList<>();
    /**
     * Goods to order, replaced in setContentView by the intent extra. postOrder and order use only
     * the first element; shoppingOrder uses every element's cart id.
     */
    ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<>();

    @Override
    public void initData() {
        paymentSelects = new ArrayList<>();
        if (shopingDataLists != null) {
            mEntityList = new ArrayList<>();
            mEntityList.clear();
            // All goods go into a single group, so the adapter shows them as one block.
            ShoppingGroupBean bean = new ShoppingGroupBean();
            bean.setRows(shopingDataLists);
            mEntityList.add(bean);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_item.setLayoutManager(mLinearLayoutManager);
            adapter = new OrderConfirmActivityAdapter(mContext, mEntityList);
            rv_item.setAdapter(adapter);
            goodsprice = 0;
            goodscount = 0;
            for (int i = 0; i < shopingDataLists.size(); i++) {
                // Example: items 12.5 × 2 and 3 × 1 give goodsprice 28.0 and goodscount 3.
                goodsprice = goodsprice + shopingDataLists.get(i).getSalePrice() * shopingDataLists.get(i).getCount();
                goodscount = goodscount + shopingDataLists.get(i).getCount();
            }
            // The pattern ##.## drops trailing zeros and keeps up to two decimals: 28.0 shows as
            // 28, and 28.456 as 28.46.
            NumberFormat nf = new DecimalFormat("##.##");
            tv_total_price.setText("" + nf.format(goodsprice));
            tv_price.setText("￥" + nf.format(goodsprice));
            tv_goods_num.setText("共计" + goodscount + "件");
        }
        setData();
        postUsableCard();
    }

    /**
     * Address picked in onActivityResult; null until then, in which case the saves fall back to
     * statusBean's address id, or send none.
     */
    private AddressBean.AddressListData address = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firstLoadNewsInfo(OrderConfirmEvent event) {
        // bean, the confirm data with each goods' coupons, is never loaded here: with nothing to
        // add up, the goods price stays as it is.
        if (bean == null) {
            return;
        }
        // goodsprice is reset and reused as the sum of deductions of the coupons whose youhuiid is
        // "1".
        goodsprice = 0;
        for (int i = 0; i < bean.getData().getGoods().size(); i++) {
            for (int j = 0; j < bean.getData().getGoods().get(i).getCoupon().size(); j++) {
                if (bean.getData().getGoods().get(i).getCoupon().get(j).getYouhuiid().equals("1")) {
                    goodsprice = goodsprice + Double.parseDouble(bean.getData().getGoods().get(i).getCoupon().get
                            (j).getDeduct());

                }
            }
        }
        tv_youhui.setText("-￥" + goodsprice);
        // pricecount drops by the dialog deduction in dikou plus this sum. Example: pricecount
        // 100, dikou "10" and a sum of 5 give 85. dikou must parse as a number.
        pricecount = pricecount - (Double.parseDouble(dikou) + goodsprice);
        NumberFormat nf = new DecimalFormat("##.##");
        tv_total_price.setText("" + nf.format(pricecount));
        // The same amount is shown twice: as plain text in tv_total_price, and with a ￥ sign and
        // resized parts in tv_price.
        String mMoneyStr = "￥" + Utils.moneyFormat(nf.format(pricecount) + "");
        ssb = new SpannableStringBuilder(mMoneyStr);
        RelativeSizeSpan yuanSpan = new RelativeSizeSpan(0.7f);
        RelativeSizeSpan yuanSpan1 = new RelativeSizeSpan(0.7f);
        // The last three characters are shrunk to 70%. For "￥85.00" that is 3 to 6, the ".00"; the
        // ￥ at 0 to 1 is shrunk as well.
        ssb.setSpan(yuanSpan1, mMoneyStr.length() - 3, mMoneyStr
                .length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(yuanSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_price.setText(ssb);
    }

    /**
     * Only loads the default address, whose reply also builds the payment list.
     */
    private void setData() {
        getAddress();
    }

    /**
     * Second step after a successful save: asks the pay endpoint to start payment for orderSn and
     * payAmount. The type parameter is the payment name from tv_pay and shadows the field of the
     * same name. 支付宝支付 sends method 2, 微信支付 sends method 1, and any other name sends no method.
     */
    private void order(String type, String orderSn, String payAmount) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("body", "示例商城");
        // Quantity and goods id come from the first item only.
        params.put("buyCount", shopingDataLists.get(0).getCount());
        params.put("goodsId", shopingDataLists.get(0).getGoodsId());
        params.put("orderSn", orderSn);
        if (type.equals("支付宝支付")) {
            params.put("method", 2);
        } else if (type.equals("微信支付")) {
            params.put("method", 1);
        }
        params.put("payAmount", payAmount);


        new Gson().toJson(params);
        // The handler is built with the loading text 请求中... shown while the request runs.
        Http.postTemp(Http.PAYURL, params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("TAG", s);
                // A body of exactly "1" is ignored; anything else is parsed according to the
                // payment name.
                if (!s.equals("1")) {
                    Gson gson = new Gson();
                    if (type.equals("支付宝支付")) {
                        ZFBOrderBean zfbOrderBean = gson.fromJson(s, new TypeToken<ZFBOrderBean>() {
                        }.getType());
                        // Alipay starts only when the returned order string in data.ret is
                        // non-empty.
                        if (!TextUtils.isEmpty(zfbOrderBean.getData().getRet())) {
                            play(type, null, zfbOrderBean.getData().getRet(), "");
                        }
                    } else if (type.equals("微信支付")) {
                        // The WeChat reply is parsed to PaymentBean and passed to play, which
                        // reads its data fields.
                        PaymentBean paymentBean = gson.fromJson(s, new TypeToken<PaymentBean>() {
                        }.getType());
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
     * 密码输入dialog
     */
    public void passwordDlialog() {
        // Shows a full-width password sheet at the bottom of the screen. Each password callback
        // submits postOrder with the typed password and closes the sheet.
        getLayoutInflater();
        View view = LayoutInflater.from(this).inflate(R.layout.password_dialog_order, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        PasswordInputView et_password = (PasswordInputView) view.findViewById(R.id.et_password);//密码的输入框
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // An AlertDialog can be set up to keep the keyboard away when it has no text field;
        // clearing FLAG_ALT_FOCUSABLE_IM lets the password field set below receive input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is taken from the display, so the sheet spans the whole screen at the bottom.
        p.width = d.getWidth();
        window.setAttributes(p);
        window.setContentView(view);
        dialog.show();
        //设置自动弹出输入法
        et_password.requestFocus();
        // The keyboard request waits 300 ms so the dialog window is up first. The task runs on the
        // Timer's own thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_password, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Each callback from the field submits postOrder with the field's current password and
        // then dismisses the dialog.
        et_password.setOnPasswordChangedListener(new PasswordInputView.onPasswordChangedListener() {
            @Override
            public void setPasswordChanged() {
                postOrder(et_password.getPassword());
                dialog.dismiss();
            }
        });
    }

    /**
     * Saves a single-goods order with pay_type 3 and the typed pay password, using snake_case keys
     * unlike the other save. The address id is the picked address, else the default one, else left
     * out. A reply with status "1" opens TradingParticularsActivity.
     */
    private void postOrder(String pwd) {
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
        params.put("paypassword", pwd);
        params.put("pay_type", 3);
        // Every isstart case puts the same price: the first item's count times its sale price. For
        // example, 2 × 12.5 gives "25.0".
        if (!TextUtils.isEmpty(appPreferences.getString("isstart", ""))) {
            if (appPreferences.getString("isstart", "").equals("1")) {
                params.put("price", "" + shopingDataLists.get(0).getCount() * shopingDataLists.get(0).getSalePrice());
            } else {
                params.put("price", "" + shopingDataLists.get(0).getCount() * shopingDataLists.get(0).getSalePrice());
            }
        } else {
            params.put("price", "" + shopingDataLists.get(0).getCount() * shopingDataLists.get(0).getSalePrice());
        }

        new Gson().toJson(params);
        Http.postTemp("https://shop.example/api/v1/order/save", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (!s.equals("1")) {
                    Gson gson = new Gson();
                    BaseMsgBean paymentBean = gson.fromJson(s, new TypeToken<BaseMsgBean>() {
                    }.getType());
                    if (paymentBean.getStatus().equals("1")) {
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
     * Saves a single-goods order of the first item with orderType 2 and the chosen coupon serial.
     * On code 200 with data it moves on to order() with the returned serial and amount.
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
        params.put("orderType", 2);
        params.put("goodsId", shopingDataLists.get(0).getGoodsId());
        params.put("buyCount", shopingDataLists.get(0).getCount());
        // The coupon serial is sent only when one was confirmed in the discount dialog.
        if (!TextUtils.isEmpty(couponSn)) {
            params.put("couponSn", couponSn);
        }
        DecimalFormat df = new DecimalFormat("#####0.00");
        // payAmount is taken from the total shown on screen, so it includes a coupon confirmed in
        // the dialog; "85.0" becomes "85.00". The text must parse as a number, or Double.valueOf
        // throws.
        params.put("payAmount", df.format(Double.valueOf(tv_total_price.getText().toString().trim())));
        if (!TextUtils.isEmpty(appPreferences.getString("isstart", ""))) {
            if (appPreferences.getString("isstart", "").equals("1")) {
                // orderSumPrice is the undiscounted total of the first item. For example, 3 × 4.5
                // gives "13.50".
                params.put("orderSumPrice", "" + df.format(Double.valueOf(shopingDataLists.get(0).getCount() * shopingDataLists.get(0).getSalePrice())));
            } else {
                params.put("orderSumPrice", "" + df.format(Double.valueOf(shopingDataLists.get(0).getCount() * shopingDataLists.get(0).getSalePrice())));
            }
        } else {
            params.put("orderSumPrice", "" + df.format(Double.valueOf(shopingDataLists.get(0).getCount() * shopingDataLists.get(0).getSalePrice())));
        }

        params.put("sku", shopingDataLists.get(0).getSku());

        new Gson().toJson(params);
        Http.postTemp("https://shop.example/api/v1/order/save", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (!s.equals("1")) {
                    Gson gson = new Gson();
                    YuEBean yuEBean = gson.fromJson(s, new TypeToken<YuEBean>() {
                    }.getType());
                    if (!TextUtils.isEmpty(appPreferences.getString("isstart", ""))) {
                        if (appPreferences.getString("isstart", "").equals("1")) {

                        }
                    }
                    // Only code 200 with non-null data continues. The returned amount is
                    // reformatted to two decimals before order(), so "85.5" becomes "85.50".
                    if (yuEBean.getCode().equals("200")) {
                        if (yuEBean.getData() != null) {
                            DecimalFormat df = new DecimalFormat("#####0.00");
                            order(tv_pay.getText().toString().trim(), yuEBean.getData().getOrderSn(), df.format(Double.valueOf(yuEBean.getData().getPayAmount())).toString());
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
     * Saves an order from the cart ids of all items, plus the chosen coupon serial; no goods id or
     * amount is sent. On code 200 with data, the returned serial and amount go to order() as
     * received.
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
        // cartIds is rebuilt on each submit, so ids "7" and "9" join as "7,9". While the string is
        // still empty, the next id is taken without a comma, so empty leading ids leave no leading
        // comma.
        cartIds = "";
        for (Iterator<ShopingCartBean.ShopingDataList> iter = shopingDataLists.iterator(); iter.hasNext(); ) {
            if (TextUtils.isEmpty(cartIds)) {
                cartIds = iter.next().getCartId();
            } else {
                cartIds = cartIds + "," + iter.next().getCartId();
            }
        }
        params.put("cartIds", cartIds);
        if (!TextUtils.isEmpty(couponSn)) {
            params.put("couponSn", couponSn);
        }
        new Gson().toJson(params);
        Http.postTemp("https://shop.example/api/v1/order/save/byCart", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (!s.equals("1")) {
                    Gson gson = new Gson();
                    YuEBean yuEBean = gson.fromJson(s, new TypeToken<YuEBean>() {
                    }.getType());
                    if (!TextUtils.isEmpty(appPreferences.getString("isstart", ""))) {
                        if (appPreferences.getString("isstart", "").equals("1")) {

                        }
                    }
                    if (yuEBean.getCode().equals("200")) {
                        if (yuEBean.getData() != null) {
                            order(tv_pay.getText().toString().trim(), yuEBean.getData().getOrderSn(), yuEBean.getData().getPayAmount());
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
     * Hands off to the payment SDK named by paymentType. Alipay gets orderInfo; WeChat gets a
     * PayReq filled from paymentBean, which must then be non-null; other names do nothing.
     */
    public void play(String paymentType, PaymentBean paymentBean, String orderInfo, String result) {
        if (paymentType.equals("支付宝支付")) {
            new MyALipayUtils.ALiPayBuilder().build().toALiPay(mActivity, orderInfo);
        } else if (paymentType.equals("微信支付")) {
            PayReq request = new PayReq();
            request.appId = paymentBean.getData().getAppid();
            request.partnerId = paymentBean.getData().getPartnerid();
            request.prepayId = paymentBean.getData().getPrepayid();
            request.nonceStr = paymentBean.getData().getNoncestr();
            request.timeStamp = paymentBean.getData().getTimestamp();
            // packageValue is the fixed value the WeChat SDK takes for app payment; the other
            // fields are copied from the pay reply.
            request.packageValue = "Sign=WXPay";
            request.sign = paymentBean.getData().getSign();
            msgApi.sendReq(request);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_submit:
                // An empty phone line means no address was loaded or picked, so submit stops with
                // a toast.
                if (TextUtils.isEmpty(tv_tel.getText().toString().trim())) {
                    ToastUtils.shortToast(mActivity, "请选择收货地址");
                    return;
                }
                // An empty payment name stops submit, since order() and play() branch on that
                // text.
                if (TextUtils.isEmpty(tv_pay.getText().toString().trim())) {
                    ToastUtils.shortToast(mActivity, "请选择支付方式");
                    return;
                }
                // Balance payment does not lead to an order save in this method. It stops with a
                // toast when a coupon is chosen or the balance check fails, and otherwise leaves
                // the switch.
                if (tv_pay.getText().toString().trim().contains("余额支付")) {
                    if (!TextUtils.isEmpty(card_log_id)) {
                        ToastUtils.shortToast(mActivity, "使用余额不可用优惠券");
                        return;
                    }
                    if (!TextUtils.isEmpty(paymentSelects.get(2).getPrice())) {
                        if (Double.parseDouble(paymentSelects.get(2).getPrice()) > Double.parseDouble(tv_total_price
                                .getText().toString().trim())) {
                            break;
                        } else {
                            ToastUtils.shortToast(mActivity, "余额不足");
                            return;
                        }
                    } else {
                        ToastUtils.shortToast(mActivity, "余额不足");
                        return;
                    }
                } else {
                    // A non-empty particulars extra marks a single-goods buy; an empty or missing
                    // one means the goods came from the cart.
                    if (!TextUtils.isEmpty(type)) {
                        postOrder();
                    } else {
                        shoppingOrder();
                    }
                }
                break;
            case R.id.rl_order_address:
                // Request code 170 is the one onActivityResult matches to read the picked address;
                // the type extra "1" goes to the picker.
                intent = new Intent(this, AddressActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 170);
                break;
            case R.id.ll_pay_type:
                // The payment method is chosen in rv_pay, so this row does nothing on click.
                break;
            case R.id.rl_discounts:
                showDiscountDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in setContentView.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void OnitemClickListener(int position) {
        // Called by PaymentSelectAdapter with the tapped position. The name put in tv_pay must be
        // exactly 微信支付 or 支付宝支付 for order() and play() to act.
        tv_pay.setText(paymentSelects.get(position).getPaymentname());
    }

    public void showDiscountDialog() {
        // Returns until postUsableCard's reply has been parsed, so a failed or pending coupon
        // request leaves the row without effect.
        if (discountBeans == null) {
            return;
        }
        mBottomSheetDialog = new MyDialog(this, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        final View sheetView = LayoutInflater.from(this).inflate(R.layout.order_dialog_discount, null);
        mBottomSheetDialog.setContentView(sheetView);
        TextView tv_more = (TextView) sheetView.findViewById(R.id.tv_more);
        TextView tv_title = (TextView) sheetView.findViewById(R.id.tv_title);
        LinearLayout ll_know = (LinearLayout) sheetView.findViewById(R.id.ll_know);
        tv_title.setText("优惠");
        ImageView img_del = (ImageView) sheetView.findViewById(R.id.img_cancel);
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        ll_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, GetCouponActivity.class));
            }
        });
        // The deduction resets to "0.00" each time the sheet opens, and that value is handed to
        // the list adapter.
        dikou = "0.00";
        //确定
        bt_confirm = (Button) sheetView.findViewById(R.id.bt_confirm);//确定
        bt_confirm.setVisibility(View.VISIBLE);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm walks all coupons; later checked ones overwrite earlier ones, so the
                // last checked coupon wins.
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                    for (DiscountBean.DiscountItem discountItem : discountBeans.getData()) {
                        if (discountItem.isIscheck()) {
                            if (!TextUtils.isEmpty(discountItem.getCoupSn())) {
                                card_log_id = discountItem.getCoupSn();
                            } else {
                                card_log_id = "";
                            }
                            if (!TextUtils.isEmpty(discountItem.getSubPrice())) {
                                dikou = discountItem.getSubPrice();
                                // Example: goodsprice 100 and subPrice "15" give a total shown as
                                // "85.0" (plain double text) and a discount shown as -￥15.
                                totalpricecount = Double.parseDouble(dikou);
                            } else {
                                // With an empty subPrice the total goes back to goodsprice, while
                                // dikou keeps its earlier value.
                                totalpricecount = 0d;
                            }
                            tv_total_price.setText("" + (goodsprice - totalpricecount));
                            tv_youhui.setText("-￥" + dikou);
                            // postOrder and shoppingOrder send this serial only when it is
                            // non-empty.
                            couponSn = discountItem.getCoupSn();
                        }
                    }
                }
            }
        });
        // The coupon list gets the same DiscountItem objects whose check flags the confirm button
        // reads.
        RecyclerView list = (RecyclerView) sheetView.findViewById(R.id.list);//领券
        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(this);
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(mLinearLayoutManager1);
        goods_details_activityadapter = new Order_Goods_details_Activityadapter2(this, discountBeans.getData(), dikou);
        list.setAdapter(goods_details_activityadapter);
        mBottomSheetDialog.show();
    }

    /**
     * Sum of sale price times count from initData; the coupon dialog subtracts from it and
     * firstLoadNewsInfo overwrites it.
     */
    private double goodsprice = 0;
    private int goodscount = 0;
    /**
     * Serial of the coupon confirmed in the dialog. When non-empty, submit refuses balance
     * payment.
     */
    String card_log_id;
    /**
     * Deduction of the confirmed coupon as text, parsed as a double in firstLoadNewsInfo.
     */
    String dikou = "0.00";
    /**
     * Payable total that only firstLoadNewsInfo lowers and shows; it starts at 0.
     */
    double pricecount = 0;
    /**
     * Deduction of the confirmed coupon as a number, subtracted from goodsprice for the shown
     * total.
     */
    double totalpricecount = 0;

    public void postUsableCard() {
        // Loads the member's coupons with useStatus 0, sending the goods sum as text (for example
        // "28.0"). The parsed reply is what showDiscountDialog needs before it opens, and with
        // code "200" the promotion row is hidden whether or not the list has items.
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("useStatus", 0);
        params.put("price", "" + goodsprice);

        Http.getTemp("https://shop.example/api/v1/coupon/mylist", params, new MyTextAsyncResponseHandler(mActivity, "") {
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
     * Adapter of the coupon list, recreated each time the discount sheet opens.
     */
    private Order_Goods_details_Activityadapter2 goods_details_activityadapter;
    /**
     * Coupon reply from postUsableCard; null until it succeeds.
     */
    private DiscountBean discountBeans;

    /**
     * Loads the member's default address. On every success it first adds the WeChat and Alipay
     * entries to paymentSelects and attaches the payment list, so a second call would list each
     * method twice. It then fills the address lines only when data is non-null, code is "200" and
     * addrId is set.
     */
    public void getAddress() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));

        Http.getTemp("https://shop.example/api/v1/member/addr/default", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Gson gson = new Gson();
                statusBean = gson.fromJson(s, new TypeToken<OrderAddressBean>() {
                }.getType());
                PaymentSelectBean paymentSelectBean = new PaymentSelectBean();
                paymentSelectBean.setPaymentname("微信支付");
                paymentSelectBean.setIsselect(true);
                paymentSelectBean.setIcon(imgs[0]);
                PaymentSelectBean paymentSelectBean1 = new PaymentSelectBean();
                paymentSelectBean1.setPaymentname("支付宝支付");
                paymentSelectBean1.setIcon(imgs[1]);
                paymentSelects.add(paymentSelectBean);
                paymentSelects.add(paymentSelectBean1);
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv_pay.setLayoutManager(mLinearLayoutManager);
                // Passing this activity as listener routes taps back to OnitemClickListener.
                PaymentSelectAdapter paymentSelectAdapter = new PaymentSelectAdapter(mContext, paymentSelects, Order_confirmActivity2.this);
                rv_pay.setAdapter(paymentSelectAdapter);
                if (statusBean.getData() != null) {
                    if (statusBean.getCode().equals("200")) {
                        if (statusBean.getData().getAddrId() != null) {
                            // isDefault is compared as the string "1" here, while the picked
                            // address carries an int. The spans below follow the same offsets as
                            // in onActivityResult.
                            if (statusBean.getData().getIsDefault().equals("1")) {
                                if (!TextUtils.isEmpty(statusBean.getData().getAddrLabel())) {
                                    demoSpannable = new SpannableString("默认  " + statusBean.getData().getAddrLabel() + "  " +
                                            statusBean.getData().getCity());
                                    RadiusBackgroundSpan2 mDemoSpanDef = new RadiusBackgroundSpan2(mContext.getResources()
                                            .getColor(R.color.default_bg), 5,
                                            CommonUtils.dip2px(mContext, 12),
                                            mContext.getResources().getColor(R.color.white), 0, 1, 0);
                                    demoSpannable.setSpan(mDemoSpanDef, 0, 2, Spannable
                                            .SPAN_INCLUSIVE_EXCLUSIVE);
                                    RadiusBackgroundSpan2 mDemoSpanStart =
                                            new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color
                                                    .default_gray), 5,
                                                    CommonUtils.dip2px(mContext, 12),
                                                    mContext.getResources().getColor(R.color.white), 0, 1, 0);
                                    demoSpannable.setSpan(mDemoSpanStart, 4, statusBean.getData().getAddrLabel()
                                            .length() + 4, Spannable
                                            .SPAN_INCLUSIVE_EXCLUSIVE);
                                    AbsoluteSizeSpan itemTypeSpan = new AbsoluteSizeSpan(10, true);
                                    demoSpannable.setSpan(itemTypeSpan, 0, statusBean.getData().getAddrLabel()
                                            .length() + 4, Spannable
                                            .SPAN_INCLUSIVE_EXCLUSIVE);
                                    AbsoluteSizeSpan moneySpan = new AbsoluteSizeSpan(12, true);
                                    demoSpannable.setSpan(moneySpan, statusBean.getData().getAddrLabel()
                                            .length() + 6, demoSpannable.length(), Spannable
                                            .SPAN_INCLUSIVE_EXCLUSIVE);
                                } else {
                                    demoSpannable = new SpannableString("默认  " + statusBean.getData().getCity());
                                    RadiusBackgroundSpan2 mDemoSpanDef = new RadiusBackgroundSpan2(mContext.getResources()
                                            .getColor(R.color.default_bg), 5,
                                            CommonUtils.dip2px(mContext, 12),
                                            mContext.getResources().getColor(R.color.white), 0, 1, 0);
                                    demoSpannable.setSpan(mDemoSpanDef, 0, 2, Spannable
                                            .SPAN_INCLUSIVE_EXCLUSIVE);
                                    AbsoluteSizeSpan itemTypeSpan = new AbsoluteSizeSpan(10, true);
                                    demoSpannable.setSpan(itemTypeSpan, 0, 2, Spannable
                                            .SPAN_INCLUSIVE_EXCLUSIVE);
                                    AbsoluteSizeSpan moneySpan = new AbsoluteSizeSpan(12, true);
                                    demoSpannable.setSpan(moneySpan, 4, demoSpannable.length(), Spannable
                                            .SPAN_INCLUSIVE_EXCLUSIVE);
                                }

                            } else {
                                if (!TextUtils.isEmpty(statusBean.getData().getAddrLabel())) {
                                    demoSpannable = new SpannableString(statusBean.getData().getAddrLabel() + "  " +
                                            statusBean.getData().getCity());
                                    RadiusBackgroundSpan2 mDemoSpanStart =
                                            new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color
                                                    .default_gray), 5,
                                                    CommonUtils.dip2px(mContext, 12),
                                                    mContext.getResources().getColor(R.color.white), 0, 1, 0);
                                    demoSpannable.setSpan(mDemoSpanStart, 0, statusBean.getData().getAddrLabel()
                                            .length(), Spannable
                                            .SPAN_INCLUSIVE_EXCLUSIVE);
                                    AbsoluteSizeSpan itemTypeSpan = new AbsoluteSizeSpan(10, true);
                                    demoSpannable.setSpan(itemTypeSpan, 0, statusBean.getData().getAddrLabel()
                                            .length(), Spannable
                                            .SPAN_INCLUSIVE_EXCLUSIVE);
                                    AbsoluteSizeSpan moneySpan = new AbsoluteSizeSpan(12, true);
                                    demoSpannable.setSpan(moneySpan, statusBean.getData().getAddrLabel()
                                            .length() + 2, demoSpannable
                                            .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                } else {
                                    demoSpannable = new SpannableString(statusBean.getData().getCity());
                                }

                            }
                            // Fills the same views as a picked address, so a later pick replaces
                            // these values on screen.
                            tv_add_address.setVisibility(View.GONE);
                            tv_name.setText(statusBean.getData().getReceiveName());
                            tv_tel.setText(statusBean.getData().getPhone());
                            tv_qu.setText(demoSpannable);
                            tv_address.setText(statusBean.getData().getCity() + statusBean.getData().getDistrict() +
                                    statusBean.getData().getAddress());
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
     * Reused by onClick to start the address picker.
     */
    Intent intent;
    String id;
    /**
     * Confirm data with per-goods coupons; only firstLoadNewsInfo reads it.
     */
    Order_confirmActivityBean bean;
    String img;
    /**
     * Comma-joined cart ids built by shoppingOrder.
     */
    private String cartIds;
    /**
     * Serial of the coupon confirmed in the dialog, sent by both order saves when non-empty.
     */
    private String couponSn;
    /**
     * Styled price text built by firstLoadNewsInfo.
     */
    private SpannableStringBuilder ssb;
    /**
     * Address line with badges, shared by onActivityResult and getAddress; each rebuilds it before
     * setting tv_qu.
     */
    private SpannableString demoSpannable;
    /**
     * Default address reply from getAddress; its address id is the fallback when no address was
     * picked.
     */
    private OrderAddressBean statusBean;
}
