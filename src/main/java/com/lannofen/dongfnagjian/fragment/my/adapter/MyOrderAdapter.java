/*
 * Binds a list of order records into rows of an order list, one row per order. Each row shows the
 * order's items in a nested list, a status caption, an amount, up to three action buttons and a
 * delete icon; their texts, visibility and click actions are chosen from the order's group status
 * string. Clicks either open other screens with order data in intent extras, or run network calls:
 * cancelling an order, requesting WeChat or Alipay payment data, or checking a payment password
 * and then confirming the order. The password path is stateful: passwordDlialog stores the order
 * number, dialog, field and keyboard in fields, this adapter receives the keyboard and
 * full-password callbacks, and postPayPass reads the stored order number later.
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

import androidx.annotation.NonNull;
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
 * Implements both keyboard and password-field listener interfaces so the password dialog built in
 * passwordDlialog reports key presses and a completed entry back to this adapter.
 */
public class MyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CustomKeyboard.CustomerKeyboardClickListener, PsdEditText.PasswordFullListener {

    /**
     * Backing list of orders. setData stores the caller's list object itself and addData appends
     * to whatever list is current, so the caller and this adapter share one list.
     */
    public List<OrderDataBean.OrderDataItem> mEntityList = new ArrayList<>();
    private Activity mContext;
    /**
     * Dialog, password field and custom keyboard of the most recent password prompt; they are null
     * until passwordDlialog first runs, and the keyboard callbacks below dereference them.
     */
    private AlertDialog dialog;
    private PsdEditText mPsdEt;
    private CustomKeyboard mCustomKeyboard;
    /**
     * Order number for the pending password flow. It is written by passwordDlialog and read in
     * postPayPass when the confirm URL is built, so opening a second prompt before the first
     * finishes overwrites it.
     */
    private String mOrderSn;
    ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<ShopingCartBean.ShopingDataList>();
    /**
     * Shared by several click handlers, each of which assigns a fresh Intent before starting it.
     */
    Intent intent;
    private AppPreferences mappPreferences;
    //微信支付
    public IWXAPI msgApi;

    /**
     * The context must be an Activity because it is cast here and later used for getLayoutInflater
     * and startActivity; any other Context throws ClassCastException. The WeChat API handle is
     * created once per adapter with signature checking off and is used by play.
     */
    public MyOrderAdapter(Context mContext, AppPreferences mappPreferences) {
        this.mContext = (Activity) mContext;
        this.mappPreferences = mappPreferences;
        msgApi = WXAPIFactory.createWXAPI(this.mContext, "YOUR_WX_APP_ID", false);
    }

    /**
     * Replaces the list reference and redraws every row; a null list is tolerated by getItemCount,
     * which then reports zero rows.
     */
    public void setData(List<OrderDataBean.OrderDataItem> list) {
        this.mEntityList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place and notifies only the new range. With 10 rows and 5 new items the list
     * grows to 15 and the call reports 5 insertions starting at index 10, so existing rows are not
     * rebound.
     */
    public void addData(List<OrderDataBean.OrderDataItem> list) {
        mEntityList.addAll(list);
        int num = list.size();
        notifyItemRangeInserted(mEntityList.size() - num, num);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder, matching the single view type reported by
        // getItemViewType.
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_order_fragment_allorder_item, parent, false);
        return new VirtualViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mEntityList == null ? 0 : mEntityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so the holder check in onBindViewHolder always matches.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VirtualViewHolder) {
            // Binding is delegated to the holder, which reads the order at this position from
            // mEntityList.
            VirtualViewHolder vholer = (VirtualViewHolder) holder;
            vholer.setData(position);
        }
    }

    /**
     * Holds the views of one order row. setData rewrites the row's state for the order at a
     * position, because rows are recycled across different orders.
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
        private ImageView img_del;
        private TextView button1;
        private TextView button2;
        private TextView button3;
        private LinearLayout ll_item;
        private View line;


        public VirtualViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_order_item = itemView.findViewById(R.id.rv_order_item);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_payment = itemView.findViewById(R.id.tv_payment);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_store_title = itemView.findViewById(R.id.tv_store_title);
            tv_order_status = itemView.findViewById(R.id.tv_order_status);
            tv_num_total = itemView.findViewById(R.id.tv_num_total);
            tv_money_total = itemView.findViewById(R.id.tv_money_total);
            img_del = itemView.findViewById(R.id.img_del);
            button1 = itemView.findViewById(R.id.button1);
            button2 = itemView.findViewById(R.id.button2);
            button3 = itemView.findViewById(R.id.button3);
            ll_item = itemView.findViewById(R.id.ll_item);
            line = itemView.findViewById(R.id.line);
        }

        /**
         * Every listener created here captures the bind-time position and calls
         * mEntityList.get(position) only when clicked, so it reads whatever order sits at that
         * index at click time.
         */
        public void setData(final int position) {
            // A new layout manager and nested adapter are made on every bind, so the inner list
            // shows the item lines of the order now at this position rather than those of the
            // order the recycled row held before.
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rv_order_item.setLayoutManager(llm);
            OrderItemRvAdapter adapter = new OrderItemRvAdapter(mContext, mEntityList.get(position), mappPreferences, false);
            rv_order_item.setAdapter(adapter);

            // Chooses the status caption and amount caption. Only the unpaid status 00000 labels
            // the amount as still due; every other matched status labels it as paid. A status that
            // matches none of these leaves both captions as the row's previous order set them.
            if (mEntityList.get(position).getGroupStatus().equals("00000")) {
                tv_order_status.setText("等待买家付款");
                tv_payment.setText("需付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("01000")) {
                tv_order_status.setText("待发货");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("01100")) {
                tv_order_status.setText("已发货");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("11110")) {
                tv_order_status.setText("待评价");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("11111")) {
                tv_order_status.setText("已评价");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("4")) {
                tv_order_status.setText("交易已完成");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-10000")) {
                tv_order_status.setText("买家取消订单");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-11000")) {
                tv_order_status.setText("买家取消订单");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-11100")) {
                tv_order_status.setText("买家取消订单");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-20000")) {
                tv_order_status.setText("订单超时");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-30000")) {
                tv_order_status.setText("退款中");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-31000")) {
                tv_order_status.setText("退款中");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("6")) {
                tv_order_status.setText("退款中");
                tv_payment.setText("实付款：");
            } else if (mEntityList.get(position).getGroupStatus().equals("-50000")) {
                tv_order_status.setText("交易关闭");
                tv_payment.setText("实付款：");
            }
            // A recycled row may come from a status that hid these; each status below hides what it does not offer.
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
            img_del.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // groupStatus，00000：未支付，01000：已支付未发货，01100：已发货，
            // 11110：未评价，11111：已评价
            if (mEntityList.get(position).getGroupStatus().equals("00000")) {
                // For an unpaid order only cancel and pay remain shown: the first button, the
                // delete icon and its divider are hidden.
                button1.setText("联系卖家");
                button1.setVisibility(View.GONE);
                button2.setText("取消订单");
                button2.setVisibility(View.VISIBLE);
                button3.setText("去付款");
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

                // Cancelling asks for confirmation first; only confirm calls cancelData, while
                // cancel just closes the popup.
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogPopup(mContext).setContent("您确认要取消订单？").setConfirmText("确定")
                                .setCancelText("取消").setdialog_title("").setClickListener(new DialogPopup.ViewClickListener() {
                            @Override
                            public void confirm(View view) {
                                cancelData(mEntityList.get(position));
                            }

                            @Override
                            public void cancel(View view) {

                            }
                        }).showPopupWindow();

                    }
                });

                // Order type 3 is paid through the payment-password dialog, which verifies the
                // password and then confirms the order. Any other type requests WeChat payment
                // data with this order's number, count, goods id and amount.
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEntityList.get(position).getOrderType().equals("3")){
                            passwordDlialog(mEntityList.get(position).getOrderSn());
                        }else {
                            payOrder("微信支付", mEntityList.get(position).getOrderSn(),mEntityList.get(position).getBuyCount(),
                            mEntityList.get(position).getGoodsId(),mEntityList.get(position).getPayAmount());
                        }
                    }
                });
            } else if (mEntityList.get(position).getGroupStatus().equals("01000")) {
                // Paid but not yet shipped: refund request and shipping reminder remain, and the
                // delete icon with its divider is hidden.
                button1.setVisibility(View.GONE);
                button2.setText("申请退款");
                button3.setText("提醒发货");
                img_del.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                button2.setTag(position);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The refund screen gets a FragmentShoppingBean built from this order plus
                        // its order number. buyCount must be an integer string, since
                        // Integer.parseInt throws otherwise, and getSkuInfo must return an object.
                        Intent intent = new Intent(mContext, AfterSalesServiceActivity.class);
                        FragmentShoppingBean shopingDataList = new FragmentShoppingBean();
                        shopingDataList.setGoods_id(mEntityList.get(position).getGoodsId());
                        shopingDataList.setAttr_id(mEntityList.get(position).getSku());
                        shopingDataList.setAttr_specs(mEntityList.get(position).getSkuInfo().getSkuName());
                        shopingDataList.setGoods_gallery_1(mEntityList.get(position).getSkuInfo().getSpecImg());
                        shopingDataList.setGoods_name(mEntityList.get(position).getGoodsName());
                        shopingDataList.setPpro_price(mEntityList.get(position).getPayAmount());
                        shopingDataList.setGoods_num(Integer.parseInt(mEntityList.get(position).getBuyCount()));
                        intent.putExtra("FragmentShoppingBean", shopingDataList);
                        intent.putExtra("order_id", mEntityList.get(position).getOrderSn());
                        mContext.startActivity(intent);
                    }
                });

                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reminder only shows a toast; no request is sent.
                        ToastUtils.showToast(mContext, "已提醒商家尽快发货！", 0);
                    }
                });
            } else if (mEntityList.get(position).getGroupStatus().equals("01100")) {
                // Shipped: all three buttons show, for refund, tracking and receipt confirmation.
                // The refund handler builds the same bean as in the paid-not-shipped branch.
                button1.setText("申请退款");
                button2.setText("查看物流");
                button3.setText("确认收货");
                img_del.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                button2.setTag(position);
                button3.setTag(position);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AfterSalesServiceActivity.class);
                        FragmentShoppingBean shopingDataList = new FragmentShoppingBean();
                        shopingDataList.setGoods_id(mEntityList.get(position).getGoodsId());
                        shopingDataList.setAttr_id(mEntityList.get(position).getSku());
                        shopingDataList.setAttr_specs(mEntityList.get(position).getSkuInfo().getSkuName());
                        shopingDataList.setGoods_gallery_1(mEntityList.get(position).getSkuInfo().getSpecImg());
                        shopingDataList.setGoods_name(mEntityList.get(position).getGoodsName());
                        shopingDataList.setPpro_price(mEntityList.get(position).getPayAmount());
                        shopingDataList.setGoods_num(Integer.parseInt(mEntityList.get(position).getBuyCount()));
                        intent.putExtra("FragmentShoppingBean", shopingDataList);
                        intent.putExtra("order_id", mEntityList.get(position).getOrderSn());
                        mContext.startActivity(intent);
                    }
                });

                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tracking passes the order number under the Exp_no key.
                        intent = new Intent(mContext, LogisticsInfoActivity.class);
                        intent.putExtra("Exp_no", mEntityList.get(position).getOrderSn());
                        mContext.startActivity(intent);
                    }
                });

                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Receipt is confirmed in two steps: this popup, then the password dialog,
                        // whose success path posts the confirm request for the stored order
                        // number.
                        new DialogPopup(mContext).setContent("您确认收到货了？").setConfirmText("确定")
                                .setCancelText("取消").setdialog_title("").setClickListener(new DialogPopup.ViewClickListener() {
                            @Override
                            public void confirm(View view) {
                                passwordDlialog(mEntityList.get(position).getOrderSn());
                            }

                            @Override
                            public void cancel(View view) {

                            }
                        }).showPopupWindow();
                    }
                });
            } else if (mEntityList.get(position).getGroupStatus().equals("11110")) {
                // Awaiting review: tracking, buy or exchange again, and review. The delete icon
                // and divider stay visible from the reset above.
                button1.setText("查看物流");
                button3.setText("评价");
                button1.setTag(position);
                button2.setTag(position);
                button3.setTag(position);

                // Pay status 4 marks an order whose amount is shown with an icon and a g suffix at
                // the end of setData. For those orders the review button is hidden and the second
                // button opens the exchange screen instead of the goods page.
                if (!mEntityList.get(position).getPayStatus().equals("4")){
                    button3.setVisibility(View.VISIBLE);
                    button2.setText("再次购买");
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Buy again opens the goods page with this order's goods id.
                            Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                            intent.putExtra("goods_id", mEntityList.get(position).getGoodsId());
                            mContext.startActivity(intent);
                        }
                    });
                }else {
                    button3.setVisibility(View.GONE);
                    button2.setText("再次兑换");
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The exchange screen always gets a quantity of 1, with the sku id in
                            // both the attribute id and the spec field. The other beans built here
                            // put the sku name in the spec field and parse the ordered count.
                            Intent intent = new Intent(mContext, ConversionOrderActivity.class);
                            FragmentShoppingBean shopingDataList = new FragmentShoppingBean();
                            shopingDataList.setGoods_id(mEntityList.get(position).getGoodsId());
                            shopingDataList.setAttr_id(mEntityList.get(position).getSku());
                            shopingDataList.setAttr_specs(mEntityList.get(position).getSku());
                            shopingDataList.setGoods_gallery_1(mEntityList.get(position).getSkuInfo().getSpecImg());
                            shopingDataList.setGoods_name(mEntityList.get(position).getGoodsName());
                            shopingDataList.setPpro_price(mEntityList.get(position).getPayAmount());
                            shopingDataList.setGoods_num(1);
                            intent.putExtra("FragmentShoppingBean", shopingDataList);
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
                        // Review opens the photo screen with the same bean and order number that
                        // the refund screens receive.
                        intent = new Intent(mContext, PhotoFragmentActivity.class);
                        FragmentShoppingBean shopingDataList = new FragmentShoppingBean();
                        shopingDataList.setGoods_id(mEntityList.get(position).getGoodsId());
                        shopingDataList.setAttr_id(mEntityList.get(position).getSku());
                        shopingDataList.setAttr_specs(mEntityList.get(position).getSkuInfo().getSkuName());
                        shopingDataList.setGoods_gallery_1(mEntityList.get(position).getSkuInfo().getSpecImg());
                        shopingDataList.setGoods_name(mEntityList.get(position).getGoodsName());
                        shopingDataList.setPpro_price(mEntityList.get(position).getPayAmount());
                        shopingDataList.setGoods_num(Integer.parseInt(mEntityList.get(position).getBuyCount()));
                        intent.putExtra("FragmentShoppingBean", shopingDataList);
                        intent.putExtra("order_id", mEntityList.get(position).getOrderSn());
                        mContext.startActivity(intent);
                    }
                });
            } else if (mEntityList.get(position).getGroupStatus().equals("-10000")) {
                // Each status from -10000 to -31000 handled below hides all three buttons, leaving
                // only the delete icon and divider that were shown by the reset.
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
            } else if (mEntityList.get(position).getGroupStatus().equals("-11000")) {
                button1.setText("删除订单");
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                button3.setText("加入购物车");
                button1.setTag(position);
                button3.setTag(position);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (mEntityList.get(position).getGroupStatus().equals("-11100")) {
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
            } else if (mEntityList.get(position).getGroupStatus().equals("-20000")) {
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
            } else if (mEntityList.get(position).getGroupStatus().equals("-30000")) {
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
            } else if (mEntityList.get(position).getGroupStatus().equals("-31000")) {
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
            }
            // The count caption uses buyCount as given; for example, 3 becomes 共3件商品,.
            tv_num_total.setText("共" + mEntityList.get(position).getBuyCount() + "件商品,");
            img_del.setTag(position);
            // The delete icon gets this listener on every bind, whichever status the row has.
            // Confirming passes the order to deleteData.
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogPopup(mContext).setContent("您确定删除订单？").setConfirmText("确定")
                            .setCancelText("取消").setdialog_title("").setClickListener(new DialogPopup.ViewClickListener() {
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
            // Orders whose pay status is not 4 show a currency amount and open a detail screen on
            // row tap. Orders with pay status 4 show the amount in g with an icon and ignore row
            // taps.
            if (!mEntityList.get(position).getPayStatus().equals("4")){
                // The amount is written only when both count and amount are non-empty; otherwise
                // the text from the row's previous order remains. With payAmount 99.00 the text
                // becomes ￥99.00.
                if (!TextUtils.isEmpty(mEntityList.get(position).
                        getBuyCount()) && !TextUtils.isEmpty(mEntityList.get(position).getPayAmount())) {
                    tv_money_total.setText("￥" + mEntityList.get(position).getPayAmount());
                }
                // Clears the icon that a recycled pay-status-4 row may have left beside the
                // amount.
                tv_money_total.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Status 6 opens the after-sale detail screen with the status under type. Any
                // other status opens the order detail screen with the status under order_status.
                // Both pass the order number twice, as orderSn and order_id.
                if (mEntityList.get(position).getGroupStatus().equals("6")) {
                    ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                        public void onClick(View v) {
                            intent = new Intent(mContext, DetailsActivity.class);
                            intent.putExtra("orderSn", mEntityList.get(position).getOrderSn());
                            intent.putExtra("order_status", mEntityList.get(position).getGroupStatus());
                            intent.putExtra("order_id", mEntityList.get(position).getOrderSn());
                            mContext.startActivity(intent);
                        }
                    });
                }

                // Store name and tag are written only in this branch, so a pay-status-4 row keeps
                // whatever an earlier bind wrote there.
                tv_store_title.setText("轻式自营");
                tv_status.setText("自营");
            }else {
                // Removes the row-tap listener of an earlier bind, so a pay-status-4 row does not
                // respond to taps.
                ll_item.setOnClickListener(null);
                Drawable img =mContext.getResources().getDrawable(R.mipmap.resistance_icon);
                tv_money_total.setCompoundDrawablesWithIntrinsicBounds(img,null,null,null);
                // The icon padding is 4 pixels. With payAmount 120 the text becomes 120g.
                tv_money_total.setCompoundDrawablePadding(4);
                tv_money_total.setText(mEntityList.get(position).getPayAmount() + "g");
            }
        }
    }


    private void deleteData(OrderDataBean.OrderDataItem currentDelteItem) {

    }

    /**
     * Asks the server to set this order's status to -1. It sends the stored member id (empty if
     * none is saved), the order number and the status as a Gson-serialized JSON body via a PUT. On
     * a 200 code with non-null data it posts MyOrderEvent; mEntityList itself is left unchanged
     * here.
     */
    public void cancelData(final OrderDataBean.OrderDataItem orderDataItem) {

        RequestParams params = new RequestParams();
        params.put("mbrId",mappPreferences.getString("mbrId",""));
        params.put("orderSn",orderDataItem.getOrderSn());
        params.put("orderStatus","-1");

        Http.putTempJson("更新订单状态", new Gson().toJson(params), new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                BaseStatusBean baseStatusBean = new Gson().fromJson(t, new TypeToken<BaseStatusBean>() {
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
     * Opens the bottom payment-password dialog for one order. The order number and the new dialog,
     * field and keyboard replace earlier values in the fields, so later keyboard callbacks and
     * postPayPass act on this prompt.
     */
    public void passwordDlialog(String orderSn) {
        mOrderSn=orderSn;
        //交易密码提示框布局
        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.customer_keyboard, null);
        mPsdEt = (PsdEditText) view.findViewById(R.id.password_edit_text);
        mCustomKeyboard = (CustomKeyboard) view.findViewById(R.id.custom_key_board);
        ImageView delete = (ImageView) view.findViewById(R.id.delete_dialog);
        //添加AlertDialog.Builder对象
        dialog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        dialog.show();
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        //设置布局位置
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        WindowManager manager = window.getWindowManager();
        Display d = manager.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        window.setAttributes(p);     //设置生效
        window.setContentView(view);
        dialog.show();

        //关闭对话框
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; the stored order number stays until the next
                // prompt overwrites it.
                dialog.dismiss();
            }
        });
        // Key presses arrive in click and delete below. The field is disabled, so entry comes only
        // through the custom keyboard, and a full entry triggers passwordFull.
        mCustomKeyboard.setOnCustomerKeyboardClickListener(this);
        mPsdEt.setEnabled(false);
        mPsdEt.setOnPasswordFullListener(this);
    }


    /**
     * Custom keyboard key press: appends the digit to the password field of the current prompt.
     */
    @Override
    public void click(String number) {
        mPsdEt.addPassword(number);
    }

    /**
     * Backspace key: removes the last entered digit from the current prompt's field.
     */
    @Override
    public void delete() {
        mPsdEt.deleteLastPassword();
    }

    /**
     * Called by the password field once it holds a full password; the password is sent for
     * verification immediately, with no separate confirm step.
     */
    @Override
    public void passwordFull(String number) {
        postPayPass(number);
    }

    /**
     * Verifies the payment password, sent as an MD5 digest together with the member id. Code 200
     * leads to a second POST to the confirm endpoint with the stored order number appended to the
     * URL. Code 445 shows the server message and opens the change-password screen. Any other code
     * does nothing, and the dialog stays open.
     */
    public void postPayPass(String password) {
        final RequestParams params = new RequestParams();
        params.put("mbrId", mappPreferences.getString("mbrId", ""));
        params.put("passWord", MD5Utils.digest(password));
        Http.postTemp(Http.JIAOYANPAYPWD, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                BaseStatusBean baseStatusBean = new Gson().fromJson(content, new TypeToken<BaseStatusBean>() {
                }.getType());
                if (baseStatusBean.getCode().equals("200")) {
                        RequestParams params = new RequestParams();
                        // The confirm request carries no parameters; the order is identified only
                        // by the URL suffix. MyOrderAdapter.this is needed because a plain this
                        // here would be the response handler.
                        Http.postTemp(Http.SUREORDER+mOrderSn, params, new MyTextAsyncResponseHandler(MyOrderAdapter.this.mContext, "请求中...") {

                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                com.lannofen.dongfnagjian.bean.BaseStatusBean baseStatusBean = new Gson().fromJson(t,
                                        new TypeToken<com.lannofen.dongfnagjian.bean.
                                                BaseStatusBean>() {
                                        }.getType());


                                // The dialog closes only when the confirmation returns 200 with
                                // data; on any other result it stays open.
                                if (baseStatusBean.getCode().equals("200") && baseStatusBean.getData() != null) {
                                    MyOrderAdapter.this.dialog.dismiss();
                                    EventBusUtils.post(new MyOrderEvent());
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                super.onFailure(error);
                            }
                        }, 5000, 5000);
                } else if (baseStatusBean.getCode().equals("445")) {
                    ToastUtil.error(baseStatusBean.getMsg());
                    // On this path the order is not confirmed; the user is sent to change the
                    // password instead.
                    Intent intent = new Intent(MyOrderAdapter.this.mContext, ChangePasswordActivity.class);
                    MyOrderAdapter.this.mContext.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        }, 5000, 5000);

    }


    /**
     * Requests payment data from the server for one order. The method label maps to a numeric
     * code, 1 for WeChat and 2 for Alipay; any other label sends no method. Unless the reply is
     * the plain string 1, it is parsed as an Alipay order string or a WeChat payment bean,
     * following the same label, and passed to play.
     */
    private void payOrder(String method, String
            out_trade_no,String buyCount,String goodsId, String amount) {

        RequestParams params = new RequestParams();
        params.put("mbrId",mappPreferences.getString("mbrId",""));
        params.put("body","轻式生活");
        params.put("buyCount",buyCount);
        params.put("goodsId",goodsId);
        params.put("orderSn",out_trade_no);
        if (method.equals("支付宝支付")) {
            params.put("method", 2);
        } else if (method.equals("微信支付")) {
            params.put("method", 1);
        }
        params.put("payAmount", amount);
        String json = new Gson().toJson(params);

        Http.postTemp(Http.PAYURL, params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String message) {
                super.onSuccess(message);
                Log.e("TAG", message);
                // A reply of exactly 1 is skipped without parsing or showing any message.
                if (!message.equals("1")) {
                    Gson gson = new Gson();
                    if (method.equals("支付宝支付")) {
                        ZFBOrderBean bean = gson.fromJson(message, new TypeToken<ZFBOrderBean>() {
                        }.getType());
                        // Alipay is launched only when the returned order string is non-empty.
                        if (!TextUtils.isEmpty(bean.getData().getRet())) {
                            play(method, null, bean.getData().getRet(), "");
                        }
                    } else if (method.equals("微信支付")) {
                        PaymentBean bean = gson.fromJson(message, new TypeToken<PaymentBean>() {
                        }.getType());
                        play(method, bean, "", "");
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
     * Starts the payment app for an order the server has already prepared. Alipay receives the
     * server's order string. WeChat receives a PayReq filled from the server's payment data.
     */
    public void play(String name,
                     PaymentBean bean, String zfbdata, String packagename) {
        if (name.equals("支付宝支付")) {
            new MyALipayUtils.ALiPayBuilder().build().toALiPay(mContext, zfbdata);
        } else if (name.equals("微信支付")) {
            PayReq req = new PayReq();
            req.appId = bean.getData().getAppid();
            req.partnerId = bean.getData().getPartnerid();
            req.prepayId = bean.getData().getPrepayid();
            req.nonceStr = bean.getData().getNoncestr();
            req.timeStamp = bean.getData().getTimestamp();
            // Sign=WXPay is the fixed package value the WeChat SDK expects for app payments. The
            // other fields, including the signature, come from the server unchanged.
            req.packageValue = "Sign=WXPay";
            req.sign = bean.getData().getSign();
            // The request goes through the API handle created in the constructor; the payment
            // result is not handled in this class.
            msgApi.sendReq(req);
        }
    }

    /**
     * Holds one spacer view, looked up by id in its item view.
     */
    private class SpaceViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout space;

        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);

            space = itemView.findViewById(R.id.view_result_space_space);
        }
    }
}
