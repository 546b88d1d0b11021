/*
 * Renders each order as a card in a RecyclerView and, from the order's group status code, picks
 * the status text, the action buttons and the click targets. It also drives the follow-up actions:
 * cancelling, opening refund and logistics screens, confirming receipt, paying, buying or
 * exchanging again, and deleting. VirtualViewHolder.setData binds each row, and its listeners call
 * back into the adapter's cancelData, passwordDlialog and payOrder. The password flow keeps its
 * state in fields: passwordDlialog stores the order number, views and dialog, the keyboard
 * callbacks feed digits to the edit text, and a full password triggers postPayPass, which verifies
 * it and then confirms the stored order. Successful server changes post a MyOrderEvent on the
 * event bus instead of editing the list here.
 */
package com.lannofen.dongfnagjian.fragment.my.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.lannofen.dongfnagjian.activity.AfterSaleParticularsActivity;
import com.lannofen.dongfnagjian.activity.AfterSalesServiceActivity;
import com.lannofen.dongfnagjian.activity.ChangePasswordActivity;
import com.lannofen.dongfnagjian.activity.CommodityDetailsActivity;
import com.lannofen.dongfnagjian.activity.ConversionOrderActivity;
import com.lannofen.dongfnagjian.adapter.OrderItemRvAdapter;
import com.lannofen.dongfnagjian.alipay.MyALipayUtils;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;
import com.lannofen.dongfnagjian.bean.OrderDataBean;
import com.lannofen.dongfnagjian.bean.PaymentBean;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.bean.ZFBOrderBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.event.MyOrderEvent;
import com.lannofen.dongfnagjian.fragment.my.DetailsActivity;
import com.lannofen.dongfnagjian.fragment.my.LogisticsInfoActivity;
import com.lannofen.dongfnagjian.fragment.my.pictureselector.PhotoFragmentActivity;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.MD5Utils;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.CustomKeyboard;
import com.lannofen.dongfnagjian.view.PsdEditText;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 * 全部订单 待发货 等等适配器
 */
public class MyOrderAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CustomKeyboard.CustomerKeyboardClickListener, PsdEditText.PasswordFullListener {

    /**
     * Intent shared by several click handlers. Each of them assigns a new Intent before adding
     * extras, so no extras carry over from an earlier click.
     */
    Intent intent;

    /**
     * Backing list. After setData it is the caller's list object itself, so addData appends into
     * that same object. Rows read it by index both when they are bound and when they are clicked.
     */
    public List<OrderDataBean.OrderDataItem> mEntityList = new ArrayList<>();
    ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<>();

    private Activity mContext;
    /**
     * WeChat API handle created once per adapter with the app id string given here. play sends
     * payment requests through it.
     */
    public IWXAPI msgApi;
    private AppPreferences mappPreferences;
    private CustomKeyboard mCustomKeyboard;
    private PsdEditText mPsdEt;
    private AlertDialog dialog;
    /**
     * Order that the password dialog acts on. passwordDlialog sets it, and the confirm-receipt
     * handler sets it just before that call. postPayPass appends it to the confirm URL, so opening
     * a newer dialog retargets the pending confirmation.
     */
    private String mOrderSn;
    private int mstatus;

    /**
     * The context must be an Activity, or this cast throws ClassCastException. It is later used
     * for getLayoutInflater, startActivity and as the owner of dialogs.
     */
    public MyOrderAdapter2(Context context, AppPreferences appPreferences) {
        mContext = (Activity) context;
        this.mappPreferences = appPreferences;
        msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Replaces the whole list and rebinds every row, which also refreshes the positions captured
     * by the click listeners.
     */
    public void setData(List<OrderDataBean.OrderDataItem> entityList) {
        mEntityList = entityList;
        notifyDataSetChanged();
    }

    /**
     * Appends a page and notifies only the new range. The start index is the new size minus the
     * added count: for example, 10 existing items plus 5 new ones give size 15, so the range
     * starts at 10 with count 5. mEntityList must not be null here, which only happens after
     * setData(null).
     */
    public void addData(List<OrderDataBean.OrderDataItem> entityList) {
        mEntityList.addAll(entityList);
        int size = entityList.size();
        notifyItemRangeInserted(mEntityList.size() - size, size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, since getItemViewType returns 0 for all positions.
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_order_fragment_allorder_item, parent, false);
        return new VirtualViewHolder(v);
    }

    @Override
    public int getItemCount() {

        // A null list, which setData(null) can leave, reports as empty instead of throwing.
        return mEntityList == null ? 0 : mEntityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates VirtualViewHolder instances, so all binding is delegated
        // to its setData.
        if (holder instanceof VirtualViewHolder) {
            ((VirtualViewHolder) holder).setData(position);
        }
    }

    /**
     * Holds the views of one order card: the nested goods list, the status and amount texts, three
     * action buttons, the delete icon and a divider.
     */
    class VirtualViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv_order_item;
        private TextView tv_status;
        private TextView tv_payment;
        private ImageView iv_head;
        private TextView tv_store_title;
        private TextView tv_order_status;
        private TextView tv_num_total;
        private TextView tv_money_total;
        private TextView button1;
        private TextView button2;
        private TextView button3;
        private ImageView img_del;
        private LinearLayout ll_item;
        private View line;

        public VirtualViewHolder(View view) {
            super(view);
            rv_order_item = view.findViewById(R.id.rv_order_item);
            tv_status = view.findViewById(R.id.tv_status);
            tv_payment = view.findViewById(R.id.tv_payment);
            iv_head = view.findViewById(R.id.iv_head);
            tv_store_title = view.findViewById(R.id.tv_store_title);
            tv_order_status = view.findViewById(R.id.tv_order_status);
            tv_num_total = view.findViewById(R.id.tv_num_total);
            tv_money_total = view.findViewById(R.id.tv_money_total);
            img_del = view.findViewById(R.id.img_del);
            button1 = view.findViewById(R.id.button1);
            button2 = view.findViewById(R.id.button2);
            button3 = view.findViewById(R.id.button3);
            ll_item = view.findViewById(R.id.ll_item);
            line = view.findViewById(R.id.line);
        }

        /**
         * Rebuilds the nested goods list for this position on every bind, with a fresh vertical
         * LinearLayoutManager and OrderItemRvAdapter. It then fills in the status, buttons, totals
         * and click targets. Listeners capture position and re-read mEntityList when they are
         * clicked, so they act on whatever item sits at that index at click time.
         */
        public void setData(int position) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_order_item.setLayoutManager(manager);
            OrderItemRvAdapter itemRvAdapter = new OrderItemRvAdapter(mContext, mEntityList.get(position), mappPreferences, false);
            rv_order_item.setAdapter(itemRvAdapter);
            // First pass: maps the group status code to the status label and the amount caption.
            // Only "00000" uses the amount-due caption; every other listed code uses the
            // amount-paid caption. A code missing from this chain keeps the texts from the view's
            // previous binding.
            if (mEntityList.get(position).getGroupStatus().equals("00000")) {//待付款
                tv_order_status.setText("等待买家付款");
                tv_payment.setText("需付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("01000")) {//待发货
                tv_order_status.setText("待发货");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("01100")) {//已发货
                tv_order_status.setText("已发货");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("11110")) {//待评价
                tv_order_status.setText("待评价");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("11111")) {//订单完成
                tv_order_status.setText("交易已完成");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-10000")) {//买家取消订单
                tv_order_status.setText("买家取消订单");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-11000")) {//买家取消订单
                tv_order_status.setText("买家取消订单");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-11100")) {//买家取消订单
                tv_order_status.setText("买家取消订单");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-20000")) {//订单超时
                tv_order_status.setText("订单超时");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-30000")) {//退款中
                tv_order_status.setText("退款中");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-31000")) {//退款中
                tv_order_status.setText("退款中");
                tv_payment.setText("实付款：");
            }
            // A recycled row may come from a status that hid these; each status below hides what it does not offer.
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
            img_del.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // Second pass: chooses the buttons for each status. For "00000" the end state is
            // button1 hidden, button2 (cancel) and button3 (pay) visible, and the delete icon and
            // divider hidden.
            if (mEntityList.get(position).getGroupStatus().equals("00000")) {
                button1.setText("联系卖家");
                button1.setVisibility(View.GONE);
                button2.setText("取消订单");
                button2.setVisibility(View.GONE);
                button3.setText("去付款");
                button2.setVisibility(View.VISIBLE);
                button3.setVisibility(View.VISIBLE);
                img_del.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                button1.setTag(position);
                button2.setTag(position);
                button3.setTag(position);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Cancelling first shows a confirmation popup. Only its confirm callback sends the
                // request through cancelData.
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogPopup(mContext).setContent("您确认要取消订单？")
                                .setConfirmText("确定").setCancelText("取消")
                                .setdialog_title("")
                                .setClickListener(new DialogPopup.ViewClickListener() {
                                    @Override
                                    public void confirm(View view) {
                                        //更改订单状态（取消订单）
                                        cancelData(mEntityList.get(position));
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

                        // Order type "3" opens the payment password dialog, which ends in the same
                        // order-confirm request that confirming receipt uses. Every other type
                        // requests a WeChat payment with the row's order number, buy count, goods
                        // id and pay amount.
                        if (mEntityList.get(position).getOrderType().equals("3")) {  //密码弹窗
                            passwordDlialog(mEntityList.get(position).getOrderSn());
                        } else {//微信支付
                            payOrder("微信支付", mEntityList.get(position).getOrderSn(), mEntityList.get(position).getBuyCount(),
                                    mEntityList.get(position).getGoodsId(), mEntityList.get(position).getPayAmount());
                        }
                    }
                });
            } else if (mEntityList.get(position).getGroupStatus().equals("01000")) {//待发货
                // Awaiting shipment: refund and remind buttons. The remind button only shows a
                // toast and sends no request.
                button1.setVisibility(View.GONE);
                button2.setText("申请退款");
                button3.setText("提醒发货");
                img_del.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                button2.setTag(position);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens after-sales with a FragmentShoppingBean copied from the row.
                        // getSkuInfo must not be null and buyCount must parse as an int, or the
                        // click throws (NumberFormatException for a non-numeric count).
                        Intent intent = new Intent(mContext, AfterSalesServiceActivity.class);
                        FragmentShoppingBean fragmentShoppingBean = new FragmentShoppingBean();
                        fragmentShoppingBean.setGoods_id(mEntityList.get(position).getGoodsId());
                        fragmentShoppingBean.setAttr_id(mEntityList.get(position).getSku());
                        fragmentShoppingBean.setAttr_specs(mEntityList.get(position).getSkuInfo().getSkuName());
                        fragmentShoppingBean.setGoods_gallery_1(mEntityList.get(position).getSkuInfo().getSpecImg());
                        fragmentShoppingBean.setGoods_name(mEntityList.get(position).getGoodsName());
                        fragmentShoppingBean.setPpro_price(mEntityList.get(position).getPayAmount());
                        fragmentShoppingBean.setGoods_num(Integer.parseInt(mEntityList.get(position).getBuyCount()));
                        intent.putExtra("FragmentShoppingBean", fragmentShoppingBean);
                        intent.putExtra("order_id", mEntityList.get(position).getOrderSn());
                        mContext.startActivity(intent);
                    }
                });
                // Only a local toast is shown; nothing reaches the server.
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ToastUtils.showToast(mContext, "已提醒商家尽快发货！", 0);
                    }
                });
            } else if (mEntityList.get(position).getGroupStatus().equals("01100")) {//已发货
                // Shipped: all three buttons stay visible after the reset above and offer refund,
                // logistics and confirm receipt.
                button1.setText("申请退款");
                button2.setText("查看物流");
                button3.setText("确认收货");
                img_del.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                button2.setTag(position);
                button3.setTag(position);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds the same bean as the awaiting-shipment refund, with the same need
                        // for a non-null skuInfo and a numeric buyCount.
                        Intent intent = new Intent(mContext, AfterSalesServiceActivity.class);
                        FragmentShoppingBean fragmentShoppingBean = new FragmentShoppingBean();
                        fragmentShoppingBean.setGoods_id(mEntityList.get(position).getGoodsId());
                        fragmentShoppingBean.setAttr_id(mEntityList.get(position).getSku());
                        fragmentShoppingBean.setAttr_specs(mEntityList.get(position).getSkuInfo().getSkuName());
                        fragmentShoppingBean.setGoods_gallery_1(mEntityList.get(position).getSkuInfo().getSpecImg());
                        fragmentShoppingBean.setGoods_name(mEntityList.get(position).getGoodsName());
                        fragmentShoppingBean.setPpro_price(mEntityList.get(position).getPayAmount());
                        fragmentShoppingBean.setGoods_num(Integer.parseInt(mEntityList.get(position).getBuyCount()));
                        intent.putExtra("FragmentShoppingBean", fragmentShoppingBean);
                        intent.putExtra("order_id", mEntityList.get(position).getOrderSn());
                        mContext.startActivity(intent);
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(mContext, LogisticsInfoActivity.class);
                        // The logistics screen receives the order number under the "Exp_no" key.
                        intent.putExtra("Exp_no", mEntityList.get(position).getOrderSn());
                        mContext.startActivity(intent);
                    }
                });
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Confirming receipt takes two steps: this popup, then the payment
                        // password dialog. The order is only confirmed after postPayPass accepts
                        // the password.
                        new DialogPopup(mContext).setContent("您确认收到货了？")
                                .setConfirmText("确定").setCancelText("取消")
                                .setdialog_title("")
                                .setClickListener(new DialogPopup.ViewClickListener() {
                                    @Override
                                    public void confirm(View view) {
                                        mOrderSn = mEntityList.get(position).getOrderSn();
                                        passwordDlialog(mEntityList.get(position).getOrderSn());
                                    }

                                    @Override
                                    public void cancel(View view) {

                                    }
                                }).showPopupWindow();

                    }
                });
            } else if (mEntityList.get(position).getGroupStatus().equals("11110")) {//待评价
                // Awaiting review: button1 shows logistics, and the other two buttons depend on
                // payStatus. If payStatus is not "4", button3 (review) is shown and button2
                // reopens the goods detail page. If it is "4", button3 is hidden and button2 opens
                // ConversionOrderActivity.
                button1.setText("查看物流");
                button3.setText("评价");
                button1.setTag(position);
                button2.setTag(position);
                button3.setTag(position);
                if (!mEntityList.get(position).getPayStatus().equals("4")) {
                    button3.setVisibility(View.VISIBLE);
                    button2.setText("再次购买");
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Buying again passes only the goods id to the detail screen.
                            Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                            intent.putExtra("goods_id", mEntityList.get(position).getGoodsId());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    button3.setVisibility(View.GONE);
                    button2.setText("再次兑换");
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Exchanging again fixes the quantity at 1 instead of using the
                            // order's buyCount, so this path never parses buyCount.
                            Intent intent = new Intent(mContext, ConversionOrderActivity.class);
                            FragmentShoppingBean fragmentShoppingBean = new FragmentShoppingBean();
                            fragmentShoppingBean.setGoods_id(mEntityList.get(position).getGoodsId());
                            fragmentShoppingBean.setAttr_id(mEntityList.get(position).getSku());
                            fragmentShoppingBean.setAttr_specs(mEntityList.get(position).getSku());
                            fragmentShoppingBean.setGoods_gallery_1(mEntityList.get(position).getSkuInfo().getSpecImg());
                            fragmentShoppingBean.setGoods_name(mEntityList.get(position).getGoodsName());
                            fragmentShoppingBean.setPpro_price(mEntityList.get(position).getPayAmount());
                            fragmentShoppingBean.setGoods_num(1);
                            intent.putExtra("FragmentShoppingBean", fragmentShoppingBean);
                            mContext.startActivity(intent);
                        }
                    });
                }
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        intent = new Intent(mContext, LogisticsInfoActivity.class);
                        intent.putExtra("Exp_no", mEntityList.get(position).getOrderSn());
                        mContext.startActivity(intent);
                    }
                });
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Review opens PhotoFragmentActivity with the same bean fields as the
                        // after-sales flow, plus the order number under "order_id".
                        intent = new Intent(mContext, PhotoFragmentActivity.class);
                        FragmentShoppingBean fragmentShoppingBean = new FragmentShoppingBean();
                        fragmentShoppingBean.setGoods_id(mEntityList.get(position).getGoodsId());
                        fragmentShoppingBean.setAttr_id(mEntityList.get(position).getSku());
                        fragmentShoppingBean.setAttr_specs(mEntityList.get(position).getSkuInfo().getSkuName());
                        fragmentShoppingBean.setGoods_gallery_1(mEntityList.get(position).getSkuInfo().getSpecImg());
                        fragmentShoppingBean.setGoods_name(mEntityList.get(position).getGoodsName());
                        fragmentShoppingBean.setPpro_price(mEntityList.get(position).getPayAmount());
                        fragmentShoppingBean.setGoods_num(Integer.parseInt(mEntityList.get(position).getBuyCount()));
                        intent.putExtra("FragmentShoppingBean", fragmentShoppingBean);
                        intent.putExtra("order_id", mEntityList.get(position).getOrderSn());
                        mContext.startActivity(intent);
                    }
                });
            } else if (mEntityList.get(position).getGroupStatus().equals("-10000")) {//买家取消订单
                // This code and every code below it hide all three buttons. The delete icon and
                // divider keep the visibility set by the reset above.
                button1.setText("取消订单");
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                button3.setText("去付款");
                button1.setTag(position);
                button3.setTag(position);
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                        intent.putExtra("goods_id", mEntityList.get(position).getOrderSn());
                        mContext.startActivity(intent);
                    }
                });
            } else if (mEntityList.get(position).getGroupStatus().equals("-11000")) {//买家取消订单
                button1.setText("删除订单");
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                button3.setText("加入购物车");
                button1.setTag(position);
                button3.setTag(position);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (mEntityList.get(position).getGroupStatus().equals("-11100")) {//买家取消订单
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
            } else if (mEntityList.get(position).getGroupStatus().equals("-20000")) {//订单超时
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
            } else if (mEntityList.get(position).getGroupStatus().equals("-30000")) {//退款中
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
            } else if (mEntityList.get(position).getGroupStatus().equals("-31000")) {//退款中
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
            }
            // The count line uses buyCount as given: "3" becomes 共3件商品,.
            tv_num_total.setText("共" + mEntityList.get(position).getBuyCount() + "件商品,");

            img_del.setTag(position);
            // The delete listener is set on every bind, whatever the status. It asks for
            // confirmation before passing the row's item to deleteData.
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DialogPopup(mContext).setContent("您确定删除订单？")
                            .setConfirmText("确定").setCancelText("取消")
                            .setdialog_title("")
                            .setClickListener(new DialogPopup.ViewClickListener() {
                                @Override
                                public void confirm(View view) {
                                    deleteData(mEntityList.get(position));
                                }

                                @Override
                                public void cancel(View view) {

                                }
                            }).showPopupWindow();
                }
            });

            ll_item.setTag(position);

            // Rows whose payStatus is "4" show the amount with an icon and a "g" suffix and get no
            // row click. All other rows show a ￥ amount, clear the icon and open a detail screen
            // on click. Both branches set the drawable and the listener explicitly because a
            // recycled view may still carry the other branch's.
            if (!mEntityList.get(position).getPayStatus().equals("4"))
            {
                // The ￥ amount is written only when both buyCount and payAmount are non-empty.
                // Otherwise the text from the view's previous binding remains.
                if (!TextUtils.isEmpty(mEntityList.get(position).getBuyCount()) && !TextUtils.isEmpty(mEntityList.get(position).getPayAmount())) {
                    tv_money_total.setText("￥" + mEntityList.get(position).getPayAmount());
                }
                tv_money_total.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Group status "6" opens the after-sales detail screen with the status under
                // "type". Any other status opens DetailsActivity with it under "order_status".
                // Both pass the order number as "orderSn" and as "order_id".
                if (mEntityList.get(position).getGroupStatus().equals("6")) {
                    ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent = new Intent(mContext, AfterSaleParticularsActivity.class);
                            intent.putExtra("orderSn", mEntityList.get(position).getOrderSn());
                            intent.putExtra("type", mEntityList.get(position).getGroupStatus());
                            intent.putExtra("order_id", mEntityList.get(position).getOrderSn());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent = new Intent(mContext, DetailsActivity.class);
                            intent.putExtra("orderSn", mEntityList.get(position).getOrderSn());
                            intent.putExtra("order_status", mEntityList.get(position).getGroupStatus());
                            intent.putExtra("order_id", mEntityList.get(position).getOrderSn());
                            mContext.startActivity(intent);
                        }
                    });
                }

                // Rows other than payStatus "4" always get these fixed store labels. Rows with "4"
                // keep whatever these two views already held.
                tv_store_title.setText("轻式自营");
                tv_status.setText("自营");
            } else {
                // Clearing the listener keeps a recycled view from holding the detail-screen click
                // of an earlier binding.
                ll_item.setOnClickListener(null);
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.resistance_icon);
                tv_money_total.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_money_total.setCompoundDrawablePadding(4);
                tv_money_total.setText(mEntityList.get(position).getPayAmount() + "g");
            }

        }
    }

    /**
     * 更改订单状态（取消订单）
     */
    public void cancelData(OrderDataBean.OrderDataItem bean) {
        // Sends a JSON PUT with the member id from preferences (empty if missing), the order
        // number and status "-1". The list changes only indirectly, through the MyOrderEvent
        // posted on a "200" code with non-null data. Any other response, or a failure, changes
        // nothing here.
        RequestParams params = new RequestParams();
        params.put("mbrId", mappPreferences.getString("mbrId", ""));
        params.put("orderSn", bean.getOrderSn());
        params.put("orderStatus", "-1");
        Http.putTempJson("更新订单状态", new Gson().toJson(params), new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A response without a code makes the equals check below throw.
                BaseStatusBean baseStatusBean = new Gson().fromJson(result, new TypeToken<BaseStatusBean>() {

                }.getType());
                if (baseStatusBean.getCode().equals("200") && baseStatusBean.getData() != null) {
                    EventBusUtils.post(new MyOrderEvent());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

            }
        });
    }

    /**
     * 支付密码弹窗
     */
    public void passwordDlialog(String orderId) {
        // Builds a bottom-anchored, full-width dialog holding a password box and a custom
        // keyboard. It keeps the dialog and both views in fields so that click, delete and
        // passwordFull can reach them. Each call replaces those fields, so only the newest dialog
        // is wired.
        mOrderSn = orderId;
        LayoutInflater inflater = mContext.getLayoutInflater();
        View dialogview = LayoutInflater.from(mContext).inflate(R.layout.customer_keyboard, null);

        mPsdEt = (PsdEditText) dialogview.findViewById(R.id.password_edit_text);
        mCustomKeyboard = dialogview.findViewById(R.id.custom_key_board);
        ImageView img_close = dialogview.findViewById(R.id.delete_dialog);
        dialog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        dialog.show();
        dialog.setCancelable(true);//点击Dialog外部消失
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Matching the dialog width to the display width makes the keyboard panel span the screen.
        p.width = d.getWidth();
        window.setAttributes(p);
        window.setContentView(dialogview);
        dialog.show();
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The adapter itself listens to both views: key presses arrive in click and delete, and a
        // full box calls passwordFull.
        mCustomKeyboard.setOnCustomerKeyboardClickListener(this);
        // Disabled, so characters reach the box through addPassword from the keyboard callback
        // rather than by direct typing.
        mPsdEt.setEnabled(false);
        mPsdEt.setOnPasswordFullListener(this);
    }

    @Override
    public void click(String text) {
        // Writes into the most recently opened dialog's box. mPsdEt stays null until
        // passwordDlialog has run at least once.
        mPsdEt.addPassword(text);
    }

    @Override
    public void delete() {
        mPsdEt.deleteLastPassword();
    }

    @Override
    public void passwordFull(String password) {
        // Fires once the box reports full. Verification and order confirmation both happen in
        // postPayPass.
        postPayPass(password);
    }

    /**
     * 交易密码验证
     */
    public void postPayPass(String password) {
        // Two-step check. It first sends the member id and the MD5 digest of the password to the
        // verify endpoint. Code "200" then posts, with no parameters, to SUREORDER with mOrderSn
        // appended. Code "445" shows the server message and opens ChangePasswordActivity. Any
        // other code leaves the dialog open with the digits already entered.
        RequestParams params = new RequestParams();
        params.put("mbrId", mappPreferences.getString("mbrId", ""));
        params.put("passWord", MD5Utils.digest(password));
        Http.postTemp(Http.JIAOYANPAYPWD, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String result) {

                super.onSuccess(result);
                BaseStatusBean baseStatusBean = new Gson().fromJson(result, new TypeToken<BaseStatusBean>() {

                }.getType());
                if (baseStatusBean.getCode().equals("200")) {
                    RequestParams params2 = new RequestParams();
                    Http.postTemp(Http.SUREORDER + mOrderSn, params2, new MyTextAsyncResponseHandler(mContext, "请求中...") {
                        @Override
                        public void onSuccess(String result) {

                            super.onSuccess(result);
                            BaseStatusBean baseStatusBean = new Gson().fromJson(result, new TypeToken<BaseStatusBean>() {

                            }.getType());
                            // Only a "200" code with non-null data closes the dialog and posts
                            // MyOrderEvent. Otherwise the dialog stays on screen.
                            if (baseStatusBean.getCode().equals("200") && baseStatusBean.getData() != null) {
                                dialog.dismiss();
                                EventBusUtils.post(new MyOrderEvent());
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                        }
                    }, 5 * 1000, 5 * 1000);
                } else if (baseStatusBean.getCode().equals("445")) {
                    ToastUtil.error(baseStatusBean.getMsg());
                    Intent intent = new Intent(mContext, ChangePasswordActivity.class);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5 * 1000, 5 * 1000);
    }

    /**
     * 订单支付
     */
    private void payOrder(String payWay, String orderNum, String buyCount, String goodsId, String payAmount) {
        // Builds the pay request. "method" is 2 for the Alipay label and 1 for the WeChat label;
        // any other label sends no method. Within this adapter, payOrder is only called with the
        // WeChat label.
        RequestParams params = new RequestParams();
        params.put("mbrId", mappPreferences.getString("mbrId", ""));
        params.put("body", "轻式生活");
        params.put("buyCount", buyCount);
        params.put("goodsId", goodsId);
        params.put("orderSn", orderNum);
        if (payWay.equals("支付宝支付")) {
            params.put("method", 2);

        } else if (payWay.equals("微信支付")) {

            params.put("method", 1);
        }
        params.put("payAmount", payAmount);
        Gson gson = new Gson();
        gson.toJson(params);
        Http.postTemp(Http.PAYURL, params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("TAG", s);
                // A response body of exactly "1" is ignored. Anything else is parsed according to
                // payWay. The Alipay path goes on only when the returned ret string is non-empty
                // and hands that string to play. The WeChat path passes the whole parsed
                // PaymentBean.
                if (s.equals("1")) {
                } else {
                    Gson gson = new Gson();
                    if (payWay.equals("支付宝支付")) {
                        ZFBOrderBean zfbOrderBean = gson.fromJson(s, new TypeToken<ZFBOrderBean>() {
                        }.getType());
                        if (!TextUtils.isEmpty(zfbOrderBean.getData().getRet())) {
                            play(payWay, null, zfbOrderBean.getData().getRet(), "");//返回支付密钥
                        }
                    } else if (payWay.equals("微信支付")) {
                        PaymentBean paymentBean = gson.fromJson(s, new TypeToken<PaymentBean>() {
                        }.getType());
                        play(payWay, paymentBean, "", "");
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
     * 支付
     *
     * @param payInfo 支付宝支付密钥
     */
    public void play(String payWay, PaymentBean paymentBean, String payInfo, String payMoney) {
        // The Alipay branch hands the order string to MyALipayUtils. The WeChat branch copies the
        // server-signed fields into a PayReq, sets the fixed package value that WeChat app payment
        // uses, and sends it through msgApi. paymentBean and its data must not be null for the
        // WeChat branch.
        if (payWay.equals("支付宝支付")) {
            new MyALipayUtils.ALiPayBuilder().build().toALiPay(mContext, payInfo);
        } else if (payWay.equals("微信支付")) {
            PayReq request = new PayReq();
            request.appId = paymentBean.getData().getAppid();
            request.partnerId = paymentBean.getData().getPartnerid();
            request.prepayId = paymentBean.getData().getPrepayid();
            request.nonceStr = paymentBean.getData().getNoncestr();
            request.timeStamp = paymentBean.getData().getTimestamp();
            request.packageValue = "Sign=WXPay";
            request.sign = paymentBean.getData().getSign();
            msgApi.sendReq(request);
        }
    }

    /**
     * View holder that keeps a reference to the RelativeLayout with id view_result_space_space.
     */
    private class SpaceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout space;

        public SpaceViewHolder(View view) {
            super(view);
            space = (RelativeLayout) view.findViewById(R.id.view_result_space_space);
        }
    }

    private void deleteData(OrderDataBean.OrderDataItem orderDataBean) {
    }
}
