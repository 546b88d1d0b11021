/*
 * Shows the one purchased item of an order detail in a one-row RecyclerView, and sets up the row's
 * action buttons according to the order status. The adapter keeps the order's DataDTO, a Tray
 * preference store and an order id passed in at construction. ViewHolder.setData reads these to
 * fill in the title, spec, count, a price whose currency sign and last three characters are drawn
 * smaller, and an image loaded by Picasso. Status 0 leads to a payment screen chosen by order
 * type, 1 and 2 to after-sales, 3 to cart, after-sales and review actions, 6 to refund details and
 * 7 to the cart. Cart additions go through postAddCart, which posts to a cart service and, on
 * success, posts a ShoppingEvent on EventBus and shows a toast.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.AfterSaleParticularsActivity;
import com.lannofen.dongfnagjian.activity.AfterSalesServiceActivity;
import com.lannofen.dongfnagjian.activity.ConversionOrderActivity;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;
import com.lannofen.dongfnagjian.bean.OrderDetailBean;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.event.ShoppingEvent;
import com.lannofen.dongfnagjian.fragment.my.pictureselector.PhotoFragmentActivity;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.util.ArrayList;

import net.grandcentrix.tray.AppPreferences;

public class OrderDetailsItemRvAdapter extends RecyclerView.Adapter<OrderDetailsItemRvAdapter.ViewHolder> {

    private AppPreferences mappPreferences;
    private Intent intent;
    private Activity mcontext;
    private String order_id;

    /**
     * Item list sent to Order_confirmActivity under the key "shopingDataLists". Because it is
     * declared as an ArrayList, putExtra takes it as a Serializable extra.
     */
    ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<>();
    public OrderDetailBean.DataDTO beanList;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException
     * here. The Activity is then used to start every screen and to read colours.
     */
    public OrderDetailsItemRvAdapter(Context context, OrderDetailBean.DataDTO beanList, AppPreferences appPreferences, String order_id) {
        this.order_id = order_id;
        this.mappPreferences = appPreferences;
        mcontext = (Activity) context;
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Because the parent is null, the layout_* attributes on the inflated root are not applied
        // until RecyclerView attaches the view.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_details_item_layout, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        // The adapter always has exactly one row, built from beanList, and setData ignores the
        // position.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_actually, button1, button2, button3;
        private ImageView img_goods;
        private TextView tv_goods_title;
        private TextView tv_goods_attr;
        private TextView tv_num;
        private TextView tv_price;

        public ViewHolder(View view) {
            super(view);
            this.tv_actually = view.findViewById(R.id.tv_actually);
            this.button1 = view.findViewById(R.id.button1);
            this.button2 = view.findViewById(R.id.button2);
            this.button3 = view.findViewById(R.id.button3);
            this.img_goods = view.findViewById(R.id.img_goods);
            this.tv_goods_title = view.findViewById(R.id.tv_goods_title);
            this.tv_goods_attr = view.findViewById(R.id.tv_goods_attr);
            this.tv_num = view.findViewById(R.id.tv_num);
            this.tv_price = view.findViewById(R.id.tv_price);


        }

        public void setData(int position) {

            tv_actually.setVisibility(View.GONE);

            // getSkuInfo is not null-checked here or for the image below, so a DTO without SKU
            // info throws NullPointerException.
            tv_goods_title.setText(beanList.getGoodsName());
            tv_goods_attr.setText(beanList.getSkuInfo().getSkuName());
            tv_num.setText("x" + beanList.getBuyCount());
            if (!TextUtils.isEmpty(mappPreferences.getString("isstart", "")) && mappPreferences.getString("isstart", "").equals("1")) {
                String mString = "￥" + beanList.getPayAmount();
                SpannableStringBuilder style = new SpannableStringBuilder(mString);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.7f);
                // The last three characters are shrunk to 70%, which for a two-decimal amount is
                // the fraction. For example, "￥12.50" has length 6, so the span covers 3..6,
                // ".50". An amount shorter than two characters gives a negative start, and setSpan
                // throws.
                style.setSpan(sizeSpan2, mString.length() - 3, mString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The currency sign at index 0 is also drawn at 70%.
                style.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_price.setText(style);
            } else {
                String mString = "￥" + beanList.getPayAmount();
                SpannableStringBuilder style = new SpannableStringBuilder(mString);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.7f);
                style.setSpan(sizeSpan2, mString.length() - 3, mString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                style.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_price.setText(style);
            }
            // The placeholder image shows until Picasso finishes loading the spec image.
            Picasso.get().load(beanList.getSkuInfo().getSpecImg()).placeholder(R.mipmap.jiazai_21).into(img_goods);

            // Status 0 sets up button1 as the pay button. What it launches depends on the order
            // type.
            if (beanList.getOrderStatus() == 0) {
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                button1.setText("去支付");
                button1.setTextColor(mcontext.getResources().getColor(R.color.button_green));
                button1.setBackgroundResource(R.drawable.button_add_address);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Order type 3 goes to ConversionOrderActivity with a FragmentShoppingBean
                        // whose quantity is fixed at 1. Any other type goes to
                        // Order_confirmActivity with a cart-style item list.
                        if (beanList.getOrderType() == 3) {

                            intent = new Intent(mcontext, ConversionOrderActivity.class);
                            FragmentShoppingBean fragmentShoppingBean = new FragmentShoppingBean();
                            fragmentShoppingBean.setGoods_id(beanList.getGoodsId() + "");
                            fragmentShoppingBean.setAttr_id(beanList.getSku());
                            fragmentShoppingBean.setAttr_specs(beanList.getSkuInfo().getSkuName());
                            fragmentShoppingBean.setGoods_gallery_1(beanList.getSkuInfo().getSpecImg());
                            fragmentShoppingBean.setGoods_name(beanList.getGoodsName());
                            fragmentShoppingBean.setPpro_price(beanList.getPayAmount());
                            fragmentShoppingBean.setGoods_num(1);
                            intent.putExtra("FragmentShoppingBean", fragmentShoppingBean);
                            mcontext.startActivity(intent);
                        } else {

                            intent = new Intent(mcontext, Order_confirmActivity.class);

                            ShopingCartBean.ShopingDataList shopingDataList = new ShopingCartBean.ShopingDataList();
                            Intent intent1 = new Intent(mcontext,
                                    Order_confirmActivity.class);
                            // The goods id is turned into text and parsed back, so a value that is
                            // not an int throws NumberFormatException.
                            shopingDataList.setGoodsId(Integer.parseInt(beanList.getGoodsId() + ""));
                            shopingDataList.setSku(beanList.getSkuInfo().getSku());
                            shopingDataList.setSkuName(beanList.getSkuInfo().getSkuName());
                            shopingDataList.setGoodsTitle(beanList.getGoodsName());
                            shopingDataList.setCount(beanList.getBuyCount());
                            // The pay amount is parsed as a double, so a non-numeric amount throws
                            // NumberFormatException when the button is tapped.
                            shopingDataList.setSalePrice(Double.parseDouble(beanList.getPayAmount()));
                            shopingDataList.setSpecImg(beanList.getSkuInfo().getSpecImg());
                            shopingDataLists.add(shopingDataList);
                            // The confirm screen receives the field list, not just this one item.
                            intent1.putExtra("shopingDataLists", shopingDataLists);
                            intent1.putExtra("particulars", "particulars");
                            mcontext.startActivity(intent1);
                        }

                    }
                });
            } else if (beanList.getOrderStatus() == 1 || beanList.getOrderStatus() == 2) {
                // Statuses 1 and 2 share one refund button.
                button1.setText("退款");
                button1.setVisibility(View.GONE);
                button1.setTextColor(mcontext.getResources().getColor(R.color.button_white));
                button1.setBackgroundResource(R.drawable.button_gray_line_16dp);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After-sales is opened here with no extras. The status-3 after-sales
                        // button, by contrast, passes order_id.
                        Intent intent = new Intent(mcontext, AfterSalesServiceActivity.class);
                        mcontext.startActivity(intent);
                    }
                });
            } else if (beanList.getOrderStatus() == 3) {
                // Status 3 uses all three buttons: cart in grey, after-sales in grey, and review
                // in green.
                button1.setText("加入购物车");
                button2.setText("申请售后");
                button3.setText("去评价");
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                button1.setTextColor(mcontext.getResources().getColor(R.color.button_white));
                button1.setBackgroundResource(R.drawable.button_gray_line_16dp);


                button2.setTextColor(mcontext.getResources().getColor(R.color.button_white));
                button2.setBackgroundResource(R.drawable.button_gray_line_16dp);


                button3.setTextColor(mcontext.getResources().getColor(R.color.button_green));
                button3.setBackgroundResource(R.drawable.button_add_address);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This adds a quantity of "1". The order number and the goods id fill
                        // postAddCart's first and second parameters, in that order.
                        OrderDetailsItemRvAdapter.this.postAddCart(beanList.getOrderSn(), beanList.getGoodsId() + "", "1");
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mcontext, AfterSalesServiceActivity.class);
                        // This uses the order_id given to the constructor, not the DTO's order
                        // number.
                        intent.putExtra("order_id", order_id);
                        mcontext.startActivity(intent);
                    }
                });
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The review screen receives the order number, the goods id and the sku.
                        Intent mIntent = new Intent(mcontext, PhotoFragmentActivity.class);
                        mIntent.putExtra("order_id", beanList.getOrderSn());
                        mIntent.putExtra("goods_id", beanList.getGoodsId());
                        mIntent.putExtra("sku", beanList.getSku());

                        mcontext.startActivity(mIntent);
                    }
                });
            } else if (beanList.getOrderStatus() == 6) {
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                button1.setText("退款中");
                button1.setTextColor(mcontext.getResources().getColor(R.color.button_green));
                button1.setBackgroundResource(R.drawable.button_add_address);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mcontext, AfterSaleParticularsActivity.class);
                        // "type" carries the order status, which is always 6 on this path, and
                        // "refund_id" carries the goods id.
                        intent.putExtra("type", beanList.getOrderStatus());
                        intent.putExtra("order_id", beanList.getOrderSn());
                        intent.putExtra("refund_id", beanList.getGoodsId());
                        mcontext.startActivity(intent);
                    }
                });
            } else if (beanList.getOrderStatus() == 7) {
                button1.setText("加入购物车");
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                button1.setTextColor(mcontext.getResources().getColor(R.color.button_green));
                button1.setBackgroundResource(R.drawable.button_add_address);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status 7 reuses the same cart call as status 3's button1.
                        OrderDetailsItemRvAdapter.this.postAddCart(beanList.getOrderSn(), beanList.getGoodsId() + "", "1");
                    }
                });
            }
        }
    }

    /**
     * Builds form params from the "telephone" preference (empty if it is unset) and the three
     * strings, then posts them. The response text is parsed as a BaseStatusBean, and only status
     * "1" counts as success.
     */
    public void postAddCart(String goods_id, String attr_id, String goods_num) {
        final RequestParams params = new RequestParams();
        params.put("mobile", mappPreferences.getString("telephone", ""));
        params.put("goods_id", goods_id);
        params.put("attr_id", attr_id);
        params.put("goods_num", goods_num);

        Http.postTempJson("http://cart-service.example/api/v1/cart/save", "", params, new MyTextAsyncResponseHandler(mcontext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                // If the response is not valid JSON, gson throws. If the body is empty, the bean
                // is null and the status check throws.
                BaseStatusBean dataBean = gson.fromJson(content,
                        new TypeToken<BaseStatusBean>() {
                        }.getType());
                // A missing status makes getStatus() null, so equals throws NullPointerException.
                if (dataBean.getStatus().equals("1")) {
                    // Posts the event to EventBus, then shows the success toast.
                    EventBusUtils.post(new ShoppingEvent());
                    ToastUtils.shortToast(mcontext, "加入购物车成功");
                } else {
                    ToastUtils.shortToast(mcontext, "加入购物车失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure this only delegates to the base handler and shows no toast of its
                // own.
                super.onFailure(error);
            }
        });
    }
}
