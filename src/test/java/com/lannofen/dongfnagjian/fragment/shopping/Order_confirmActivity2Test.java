package com.lannofen.dongfnagjian.fragment.shopping;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import shopserver.Store;

public class Order_confirmActivity2Test extends ShopTest {

    /** Buy now: the order is made for the one goods item; WeChat isn't here, so it stays unpaid. */
    @Test
    public void buyNowCreatesUnpaidOrder() throws Exception {
        Order_confirmActivity2 screen = buyNow(102, "s102", 3, 49.0);
        TextView tel = screen.findViewById(R.id.tv_tel);
        waitUntil(() -> tel.getText().toString().equals("13800000001"));
        assertEquals("微信支付", ((TextView) screen.findViewById(R.id.tv_pay)).getText().toString());
        screen.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> server.store.orders.size() == 1);
        Store.Order order = server.store.orders.values().iterator().next();
        assertEquals(2, order.orderType);
        assertEquals(147.0, order.payAmount, 0.001);
        settle();
        assertEquals("00000", order.groupStatus);
    }

    /** The coupons the price reaches are offered; the chosen one comes off the payable amount and is used up by the order. */
    @Test
    public void chosenCouponComesOffThePayable() throws Exception {
        Order_confirmActivity2 screen = buyNow(201, "5kg", 3, 89.0);
        TextView tel = screen.findViewById(R.id.tv_tel);
        View promotion = screen.findViewById(R.id.rl_promotion);
        waitUntil(() -> promotion.getVisibility() == View.GONE && tel.length() > 0);
        screen.findViewById(R.id.rl_discounts).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.list);
        layOut(list, 2000);
        // 267 reaches the 200 coupon but not the 300 one
        assertEquals(2, list.getChildCount());
        assertEquals("满200减30", ((TextView) list.getChildAt(0).findViewById(R.id.tv_manjian)).getText().toString());
        assertEquals("不使用优惠券", ((TextView) list.getChildAt(1).findViewById(R.id.tv_manjian)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rl_item).performClick();
        dialog.findViewById(R.id.bt_confirm).performClick();
        assertEquals("237.0", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());

        screen.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> server.store.orders.size() == 1);
        Store.Order order = server.store.orders.values().iterator().next();
        assertEquals(267.0, order.orderSumPrice, 0.001);
        assertEquals(237.0, order.payAmount, 0.001);
        Store.MemberCoupon c200 = server.store.memberCoupons.get("1").get(0);
        assertEquals("C200", c200.coupon.coupSn);
        assertEquals(1, c200.useStatus);
    }

    /** Member 1, with an address, buys count of the goods' SKU at that price, as the detail screen's buy-now opens the order. */
    private Order_confirmActivity2 buyNow(int goodsId, String sku, int count, double price) {
        preferences.put("mbrId", "1");
        Order_confirmActivityTest.addAddress(server.store, "1");
        ShopingCartBean.ShopingDataList line = new ShopingCartBean.ShopingDataList();
        line.setGoodsId(goodsId);
        line.setSku(sku);
        line.setCount(count);
        line.setSalePrice(price);
        ArrayList<ShopingCartBean.ShopingDataList> lines = new ArrayList<>();
        lines.add(line);
        return open(Order_confirmActivity2.class, new Intent().putExtra("shopingDataLists", lines).putExtra("particulars", "particulars"));
    }

    /** An order-confirm event (this screen has no coupon data to add up) leaves the price that a chosen coupon comes off. */
    @Test
    public void orderConfirmEventLeavesThePrice() throws Exception {
        Order_confirmActivity2 screen = buyNow(201, "5kg", 3, 89.0);
        settle();
        Order_confirmActivityTest.takeFirstCouponAfterAnOrderConfirmEvent(screen);
        assertEquals("237.0", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());
    }
}
