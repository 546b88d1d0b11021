/*
 * Runs the checkout screen for exchanging one product, whose details arrive as a
 * FragmentShoppingBean in the launching Intent. On start it fills the product views, asks the
 * server for the member's default address and fetches the product's first SKU. The user can change
 * the quantity or pick another address through AddressActivity. Pressing buy creates the order
 * with the chosen address, SKU and quantity-scaled total, then opens a bottom dialog with a custom
 * keyboard for the payment password. A full password is MD5-hashed and verified, and only then is
 * payment info fetched and the details page opened, with fields such as mAddressId, mSku, mOrderSn
 * and mPayDialog carrying state between these asynchronous steps.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.AddressBean;
import com.lannofen.dongfnagjian.bean.BaseMsgBean;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.DuiAddressBean;
import com.lannofen.dongfnagjian.bean.DuiOrderPayBean;
import com.lannofen.dongfnagjian.bean.DuiPaySuccessBean;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;
import com.lannofen.dongfnagjian.bean.NewSpecificationBeans;
import com.lannofen.dongfnagjian.bean.OrderConfirmBean;
import com.lannofen.dongfnagjian.event.ResistanceEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.CommonUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.MD5Utils;
import com.lannofen.dongfnagjian.utils.RadiusBackgroundSpan2;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.CustomKeyboard;
import com.lannofen.dongfnagjian.view.PsdEditText;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * 兑换订单
 */
public class ConversionOrderActivity extends BaseActivity implements CustomKeyboard.CustomerKeyboardClickListener, PsdEditText.PasswordFullListener, View.OnClickListener {
    private LinearLayout ll_return;
    private TextView tv_title;
    private TextView tv_commodityname;//商品标题
    private TextView tv_commoditytag;//商品标签
    private TextView tv_commodityprice;//商品价格
    private ImageView iv_jian;//减号
    private ImageView iv_jia;//加号
    private TextView tv_shop_num;//数量
    private TextView tv_name;//收件人名称
    private TextView tv_tel;//收件人电话
    private TextView tv_qu;//收件人地区
    private TextView tv_address;//收件人地址
    private TextView tv_add_address;//添加地址
    private TextView item_totle;//合计 小计
    private TextView tv_buy;//立即支付
    private TextView tv_price;//显示商品价格
    private TextView tv_conversion;//抵抗力
    private RoundAngleImageView2 iv_commodity;//商品图片
    private RelativeLayout rl_order_address;//地址信息
    private EditText et_leave_message;
    private TextView tv_youhui;//优惠券


    /**
     * Password box inside the payment dialog; it is rebuilt each time passwordDlialog inflates a
     * fresh layout, and the keyboard callbacks below write into whichever instance was created
     * last.
     */
    private PsdEditText mPsdEt;
    /**
     * On-screen keyboard in the payment dialog; this activity registers itself as its listener so
     * key presses arrive in click and delete.
     */
    private CustomKeyboard mCustomKeyboard;

    /**
     * Product being exchanged, read from the Intent in initViews; setData, postAdvertIndex,
     * getOrder and getTotalPrice all dereference it, so initViews must run before initData.
     */
    private FragmentShoppingBean shoppingBean;
    /**
     * Address chosen on AddressActivity; stays null until such a result comes back, and postOrder
     * prefers it over statusBean.
     */
    private AddressBean.AddressListData address = null;
    private OrderConfirmBean statusBean;
    /**
     * Quantity the user picks with the plus and minus buttons; it starts at 1 and is what
     * getTotalPrice and getOrder use, not the bean's goods_num.
     */
    private int number = 1;//商品数量
    /**
     * Styled region line shown in tv_qu, rebuilt from scratch whenever an address is applied.
     */
    private SpannableString demoSpannable;
    /**
     * Address id sent with the order; set from the default-address reply only when that address is
     * marked default, and from any address picked on AddressActivity.
     */
    private String mAddressId;
    /**
     * Order number handed from getOrder to the password dialog and read again by postPayPass once
     * the password is verified.
     */
    private String mOrderSn;//订单编号
    /**
     * SKU of the first specification entry, set only after the spec request succeeds with a
     * non-empty list; getOrder sends whatever it holds at that moment.
     */
    private String mSku;
    /**
     * Kept so getPayInfo can dismiss the password dialog before leaving the screen.
     */
    private AlertDialog mPayDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is applied unless the picker returned RESULT_OK, so backing out of
        // AddressActivity keeps the address already shown.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        //添加收货地址返回结果
        if (requestCode == 170) {
            // 170 matches the request code used when the address area is tapped in onClick.
            address = (AddressBean.AddressListData) data.getSerializableExtra("AddressListData");
            if (address != null) {
                // Four layouts are built: default or not, each with or without a label; the
                // two-character default tag and the label are each followed by two spaces, and the
                // span offsets below depend on that spacing.
                if (address.getIsDefault() == 1) {
                    //有标签
                    if (!TextUtils.isEmpty(address.getAddrLabel())) {
                        mAddressId = address.getAddrId();
                        // Example with label "家" (length 1): text is tag 0-2, spaces 2-4, label
                        // 4-5, spaces 5-7, city from 7, so the small 10sp size covers 0-5 and the
                        // 12sp size starts at 6 + 1 = 7.
                        demoSpannable = new SpannableString("默认  " + address.getAddrLabel() + "  " + address.getCity());
                        // The default tag gets a RadiusBackgroundSpan2 in default_bg color with
                        // white text, while the label below gets the same span in default_gray.
                        RadiusBackgroundSpan2 span = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                        demoSpannable.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        RadiusBackgroundSpan2 span2 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                        demoSpannable.setSpan(span2, 4, 4 + address.getAddrLabel().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);
                        demoSpannable.setSpan(ass, 0, 4 + address.getAddrLabel().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(12, true);
                        demoSpannable.setSpan(ass2, 6 + address.getAddrLabel().length(), demoSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    //无标签
                    else {
                        mAddressId = address.getAddrId();
                        // Without a label only the tag and the city remain: tag 0-2 at 10sp, two
                        // spaces, then the city from index 4 at 12sp.
                        demoSpannable = new SpannableString("默认  " + address.getCity());
                        RadiusBackgroundSpan2 span = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                        demoSpannable.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);
                        demoSpannable.setSpan(ass, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(12, true);
                        demoSpannable.setSpan(ass2, 4, demoSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    //有标签
                    if (!TextUtils.isEmpty(address.getAddrLabel())) {
                        mAddressId = address.getAddrId();
                        // Non-default with a label: the label starts the text, so for a
                        // two-character label the gray span and 10sp size cover 0-2 and the 12sp
                        // city starts at 2 + 2 = 4.
                        demoSpannable = new SpannableString(address.getAddrLabel() + "  " + address.getCity());
                        RadiusBackgroundSpan2 span = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                        demoSpannable.setSpan(span, 0, address.getAddrLabel().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);
                        demoSpannable.setSpan(ass, 0, address.getAddrLabel().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(12, true);
                        demoSpannable.setSpan(ass2, 2 + address.getAddrLabel().length(), demoSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    //无标签
                    else {
                        mAddressId = address.getAddrId();
                        // A non-default address without a label shows just the city, with no spans
                        // at all.
                        demoSpannable = new SpannableString(address.getCity());
                    }
                }
                // Hiding the add-address prompt and filling the phone view is what lets the buy
                // button pass its check in onClick.
                tv_add_address.setVisibility(View.GONE);
                tv_name.setText(address.getReceiveName());
                tv_tel.setText(address.getPhone());
                tv_qu.setText(demoSpannable);
                // City, district and street are joined with no separator.
                tv_address.setText(address.getCity() + address.getDistrict() + address.getAddress());
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.conversion_order_layout);
    }

    @Override
    public void initViews() {
        item_totle = (TextView) findViewById(R.id.item_totle);
        et_leave_message = (EditText) findViewById(R.id.et_leave_message);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Title is set in code rather than from the layout.
        tv_title.setText("兑换订单");
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_conversion = (TextView) findViewById(R.id.tv_conversion);
        iv_commodity = (RoundAngleImageView2) findViewById(R.id.iv_commodity);
        tv_commodityname = (TextView) findViewById(R.id.tv_commodityname);
        tv_commoditytag = (TextView) findViewById(R.id.tv_commoditytag);
        tv_commodityprice = (TextView) findViewById(R.id.tv_commodityprice);
        iv_jian = (ImageView) findViewById(R.id.iv_jian);
        tv_shop_num = (TextView) findViewById(R.id.tv_shop_num);
        iv_jia = (ImageView) findViewById(R.id.iv_jia);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        rl_order_address = (RelativeLayout) findViewById(R.id.rl_order_address);
        tv_qu = (TextView) findViewById(R.id.tv_qu);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        //获取Intent里的值
        shoppingBean = (FragmentShoppingBean) getIntent().getSerializableExtra("FragmentShoppingBean");
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        iv_jia.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        rl_order_address.setOnClickListener(this);
        // tv_add_address is registered here although onClick has no case for its id, so a tap on
        // it reaches no branch.
        tv_add_address.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // setData fills the product views and starts the default-address request; postAdvertIndex
        // starts the SKU request right after, and both replies arrive later in any order.
        setData();
        postAdvertIndex();
    }

    @Override
    public void onClick(View v) {
        // Only the address branch builds an Intent; the others leave it null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.iv_jian://-1
                // The quantity never drops below 1; at 1 the views are still refreshed with the
                // same values.
                if (number > 1) {
                    number -= 1;
                }
                tv_shop_num.setText("" + number);
                item_totle.setText("" + number);
                // Example: unit price 12.5 and quantity 3 shows the total 37.5 from getTotalPrice.
                tv_price.setText("抵抗力：" + getTotalPrice());
                break;
            case R.id.iv_jia://+1
                // No upper limit is applied to the quantity here.
                number += 1;
                tv_shop_num.setText("" + number);
                item_totle.setText("" + number);
                tv_price.setText("抵抗力：" + getTotalPrice());
                break;
            case R.id.rl_order_address:
                intent = new Intent(this, AddressActivity.class);
                // The type extra "1" is passed to AddressActivity, whose pick comes back through
                // onActivityResult with code 170.
                intent.putExtra("type", "1");
                startActivityForResult(intent, 170);
                break;
            case R.id.tv_buy://立即支付
                // An empty phone view means no address was ever applied, since tv_tel is set only
                // from address data; in that case the order is not created and a toast asks for
                // recipient details.
                if (!TextUtils.isEmpty(tv_tel.getText().toString().trim())) {
                    getOrder();
                } else {
                    ToastUtils.shortToast(mContext, "请填写收货人信息");
                }
                break;
        }
    }

    private void setData() {
        tv_commodityname.setText(shoppingBean.getGoods_name());
        // The quantity view starts from the bean's goods_num, while the number field used for
        // totals still starts at 1 until a button is pressed.
        tv_shop_num.setText("x" + shoppingBean.getGoods_num());
        item_totle.setText("" + shoppingBean.getGoods_num());
        // With no attribute id the tag is made INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        if (TextUtils.isEmpty(shoppingBean.getAttr_id())) {
            tv_commoditytag.setVisibility(View.INVISIBLE);
        } else {
            tv_commoditytag.setVisibility(View.VISIBLE);
            tv_commoditytag.setText(shoppingBean.getAttr_specs());
        }
        // Picasso shows the placeholder image until the gallery image loads.
        Picasso.get().load(shoppingBean.getGoods_gallery_1()).placeholder(R.mipmap.jiazai_21).into(iv_commodity);
        tv_price.setText(shoppingBean.getPpro_price() + "g");
        tv_commodityprice.setText(shoppingBean.getPpro_price() + "g");
        tv_conversion.setText("抵抗力：" + shoppingBean.getPpro_price());

        RequestParams requestParams = new RequestParams();
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        // Default-address lookup keyed by the member id stored in preferences.
        Http.getTemp("http://api.example/api/v1/member/addr/default", requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                DuiAddressBean addressBean = new Gson().fromJson(s, new TypeToken<DuiAddressBean>() {
                }.getType());
                // Address views are filled only when the reply code is 200, data is present and
                // the address is flagged default; otherwise the screen keeps the add-address
                // prompt and an empty phone view, which blocks buying.
                if (addressBean.getCode() == 200) {
                    if (addressBean.getData() != null) {
                        //默认地址
                        if (addressBean.getData().getIsDefault() == 1) {
                            // Stored as a string by concatenation so it can be sent as addrId in
                            // getOrder.
                            mAddressId = "" + addressBean.getData().getAddrId();
                            if (!TextUtils.isEmpty(addressBean.getData().getAddrLabel())) {
                            // Same layout as the default-with-label case in onActivityResult: tag,
                            // two spaces, label, two spaces, city, with the 12sp size starting at
                            // label length + 6.
                            demoSpannable = new SpannableString("默认  " + addressBean.getData().getAddrLabel() + "  " + addressBean.getData().getCity());
                            RadiusBackgroundSpan2 span = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            RadiusBackgroundSpan2 span2 = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                            demoSpannable.setSpan(span2, 4, 4 + addressBean.getData().getAddrLabel().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);
                            demoSpannable.setSpan(ass, 0, 4 + addressBean.getData().getAddrLabel().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(12, true);
                            demoSpannable.setSpan(ass2, 6 + addressBean.getData().getAddrLabel().length(), demoSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            } else {
                                // Default address without a label: tag at 0-2, city from index 4.
                                demoSpannable = new SpannableString("默认  " + addressBean.getData().getCity());
                                RadiusBackgroundSpan2 span = new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext, 12), mContext.getResources().getColor(R.color.white), 0, 1, 0);
                                demoSpannable.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);
                                demoSpannable.setSpan(ass, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(12, true);
                                demoSpannable.setSpan(ass2, 4, demoSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            tv_add_address.setVisibility(View.GONE);
                            tv_name.setText(addressBean.getData().getReceiveName());
                            tv_tel.setText(addressBean.getData().getPhone());
                            tv_qu.setText(demoSpannable);
                            tv_address.setText(addressBean.getData().getCity() + addressBean.getData().getDistrict() + addressBean.getData().getAddress());
                        }
                    }
                }


            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failures are left to the base handler; no screen state changes.
                super.onFailure(throwable);
            }
        });
    }

    /**
     * 显示密码输入框
     */
    public void passwordDlialog(String mOrderSn) {
        getLayoutInflater();
        // Inflates a fresh keyboard layout on every call, so the password box and keyboard fields
        // point at the new views afterwards.
        View view = LayoutInflater.from(this).inflate(R.layout.customer_keyboard, null);
        mPsdEt = (PsdEditText) view.findViewById(R.id.password_edit_text);
        mCustomKeyboard = (CustomKeyboard) view.findViewById(R.id.custom_key_board);
        ImageView imageView = (ImageView) view.findViewById(R.id.delete_dialog);

        //定义Dialog布局和参数

        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        // Remembered so getPayInfo can close this dialog once payment info arrives.
        mPayDialog = dialog;

        // The dialog is shown before its window is configured and its view is set, so the custom
        // view set below replaces the content the AlertDialog installs when first shown.
        dialog.show();

        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Bottom gravity together with a width equal to the display width makes the dialog span
        // the screen along its lower edge.
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
        window.setContentView(view);
        dialog.show();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog leaves the created order and mOrderSn in place; pressing buy
                // again creates a new order.
                dialog.dismiss();
            }
        });
        // Saved for postPayPass, which needs the order number after the password is verified.
        this.mOrderSn = mOrderSn;
        mCustomKeyboard.setOnCustomerKeyboardClickListener(this);
        // Disabled so the password box is filled only through the custom keyboard callbacks, not
        // by typing into it.
        mPsdEt.setEnabled(false);
        // When the box reports it is full, passwordFull forwards the password to postPayPass.
        mPsdEt.setOnPasswordFullListener(this);
    }

    /**
     * 提交订单
     */
    private void postOrder(String sku) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", appPreferences.getString("telephone", ""));
        // The picked address wins; if none was picked it falls back to statusBean, and if both are
        // null no address_id is sent.
        if (address != null) {
            requestParams.put("address_id", address.getAddrId());
        } else {
            if (statusBean != null) {
                requestParams.put("address_id", statusBean.getData().getAddrId());
            }
        }
        requestParams.put("goods_id", shoppingBean.getGoods_id());
        requestParams.put("attr_id", shoppingBean.getAttr_id());
        requestParams.put("num", shoppingBean.getGoods_num());
        requestParams.put("paypassword", sku);
        requestParams.put("pay_type", 4);
        requestParams.put("price", shoppingBean.getPpro_price());
        new Gson().toJson(requestParams);
        // Posts the parameters as JSON to the same save endpoint that getOrder uses with form
        // parameters.
        Http.postTempJson("http://api.example/api/v1/order/save", "", requestParams, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A body of exactly "1" is skipped without parsing; any other body is read as a
                // BaseMsgBean.
                if (!content.equals("1")) {
                    BaseMsgBean statusBean = new Gson().fromJson(content, new TypeToken<BaseMsgBean>() {
                    }.getType());
                    // This statusBean is the parsed reply, not the field; status "1" opens the
                    // details page without extras, finishes this screen and posts a
                    // ResistanceEvent, while any other status shows the server message.
                    if (statusBean.getStatus().equals("1")) {
                        Intent intent = new Intent(mContext, ConversionParticularsActivity.class);
                        startActivity(intent);
                        finish();
                        EventBusUtils.post(new ResistanceEvent());
                    } else {
                        ToastUtils.shortToast(mContext, statusBean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
            }
        });
    }


    /**
     * 获取商品规格
     **/
    public void postAdvertIndex() {
        RequestParams requestParams = new RequestParams();
        // Specification lookup for this product id, used only to obtain the SKU for getOrder.
        requestParams.put("goods_id", shoppingBean.getGoods_id());
        Http.getTemp(Http.NEWGOODSDETAIL, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String statusBean) {
                super.onSuccess(statusBean);
                NewSpecificationBeans addressBean = new Gson().fromJson(statusBean, new TypeToken<NewSpecificationBeans>() {
                }.getType());
                // Only the first specification entry is used; an empty or missing list leaves mSku
                // unchanged.
                if (addressBean.getData() != null && addressBean.getData().size() > 0) {
                    mSku = addressBean.getData().get(0).getSku();
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        }, 5000, 5000);
    }

    /**
     * 提交订单
     */
    private void getOrder() {
        RequestParams requestParams = new RequestParams();
        // Creates the order before any password is asked for; the password step only gates
        // fetching payment info for the order number returned here.
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        requestParams.put("addrId", mAddressId);
        requestParams.put("appType", "0");
        requestParams.put("buyCount", "" + number);
        requestParams.put("goodsId", shoppingBean.getGoods_id());
        // Both the order sum and the pay amount are the quantity-scaled total, while realPrice is
        // the unit price; appType and orderType are sent as fixed strings.
        requestParams.put("orderSumPrice", getTotalPrice());
        requestParams.put("orderType", "3");
        requestParams.put("payAmount", getTotalPrice());
        requestParams.put("realPrice", shoppingBean.getPpro_price());
        requestParams.put("sku", mSku);

        Http.postTemp("http://api.example/api/v1/order/save", requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String statusBean) {
                super.onSuccess(statusBean);
                DuiPaySuccessBean addressBean = new Gson().fromJson(statusBean, new TypeToken<DuiPaySuccessBean>() {
                }.getType());
                // The password dialog opens only on code 200 with data; any other reply leaves the
                // screen as it was with no message.
                if (addressBean.getCode() == 200) {
                    if (addressBean.getData() != null) {
                        passwordDlialog("" + addressBean.getData().getOrderSn());
                    }
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    private String getTotalPrice() {
        // The price goes through its string form into BigDecimal and is multiplied exactly by the
        // quantity; for example "12.5" times 3 gives 37.5 with scale 1, and toPlainString keeps it
        // free of exponent notation.
        return new BigDecimal("" + shoppingBean.getPpro_price()).multiply(BigDecimal.valueOf(number)).toPlainString();
    }

    /**
     * 获取兑换订单支付信息
     *
     * @param orderSn
     */
    private void getPayInfo(String orderSn) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        requestParams.put("orderSn", orderSn);
        // Called only after the payment password was verified in postPayPass.
        Http.postTemp(Http.DUIORDERPAY, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String statusBean) {
                super.onSuccess(statusBean);
                DuiOrderPayBean addressBean = new Gson().fromJson(statusBean, new TypeToken<DuiOrderPayBean>() {
                }.getType());
                // On code 200 with data the amount, pay time and order number are passed to the
                // details page as strings.
                if (addressBean.getCode() == 200) {
                    if (addressBean.getData() != null) {
                        Intent intent = new Intent(mContext, ConversionParticularsActivity.class);
                        intent.putExtra("money", "" + addressBean.getData().getPayAmount());
                        intent.putExtra("time", "" + addressBean.getData().getPayTime());
                        intent.putExtra("ordernum", "" + addressBean.getData().getOrderSn());
                        // The dialog is dismissed before this activity finishes so its window is
                        // not left attached to a finished activity.
                        if (mPayDialog != null) {
                            mPayDialog.dismiss();
                        }
                        startActivity(intent);
                        finish();
                        // The event is posted after starting the details page and finishing, so
                        // subscribers learn that an exchange was paid.
                        EventBusUtils.post(new ResistanceEvent());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * 密码键盘点击事件
     *
     * @param number
     */
    @Override
    public void click(String number) {
        // The parameter is the key's text, not the quantity field it shadows; each press appends
        // one character to the password box.
        mPsdEt.addPassword(number);
    }

    /**
     * 密码键盘删除事件
     */
    @Override
    public void delete() {
        // Removes the last entered character from the password box.
        mPsdEt.deleteLastPassword();
    }

    /**
     * 密码输入完成事件
     */
    @Override
    public void passwordFull(String passWord) {
        // Fires once the box holds its full password length, which the PsdEditText decides.
        postPayPass(passWord);
    }

    /**
     * 校验支付密码
     *
     * @param pass
     */
    public void postPayPass(String pass) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        // The password is sent as its MD5 digest, never as entered.
        requestParams.put("passWord", MD5Utils.digest(pass));
        Http.postTemp(Http.JIAOYANPAYPWD, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                BaseStatusBean statusBean = new Gson().fromJson(content, new TypeToken<BaseStatusBean>() {
                }.getType());
                // This reply's code is compared as a string; "200" proceeds to fetch payment info
                // for the order stored by passwordDlialog.
                if (statusBean.getCode().equals("200")) {
                    //密码正确
                    getPayInfo(mOrderSn);
                } else if (statusBean.getCode().equals("445")) {
                    // For code "445" the server message is shown and ChangePasswordActivity is
                    // opened, while the payment dialog stays open.
                    ToastUtil.error(statusBean.getMsg());
                    Intent intent = new Intent(mContext, ChangePasswordActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // Any other code shows a generic wrong-password error; the box is not cleared
                    // here.
                    ToastUtil.error("支付密码错误");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
            }
        }, 5000, 5000);
    }
}
