/*
 * Buys a gift pack through ExpertGiftBagActivity and opens Order_confirmActivity1 with the Intent
 * that screen starts, as member 1 with or without a seeded address. buyFromTheGiftPackTab makes
 * the pack the only item of recommended list "4", ticks it and presses buy. The tests then pick
 * Alipay and a coupon and submit, submit without an address, or replay an order-confirm event
 * through Order_confirmActivityTest. They check the total shown, the toast, and the order and
 * coupon state in server.store.
 */
package com.lannofen.dongfnagjian.fragment.shopping;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.ExpertGiftBagActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

public class Order_confirmActivity1Test extends ShopTest {

    /** The gift-pack tab offering the pack alone: check it and buy; the confirmation screen's intent. */
    private Intent buyFromTheGiftPackTab(Store.Goods pack) throws InterruptedException {
        // The gift-pack screen lists the store's recommended list under key "4", so it shows this
        // pack alone.
        server.store.recommended.put("4", new ArrayList<>(List.of(pack.goodsId)));
        ExpertGiftBagActivity host = open(ExpertGiftBagActivity.class, new Intent());
        waitUntil(() -> {
            // Looked up again on each check, since the list view may not exist yet and has no
            // adapter until the packs arrive.
            RecyclerView packs = host.findViewById(R.id.recyclerview);
            return packs != null && packs.getAdapter() != null && packs.getAdapter().getItemCount() == 1;
        });
        RecyclerView packs = host.findViewById(R.id.recyclerview);
        layOut(packs, 2000);
        // Ticks the pack; tv_buy then buys the ticked packs.
        packs.getChildAt(0).findViewById(R.id.iv_select).performClick();
        host.findViewById(R.id.tv_buy).performClick();
        Intent buy = nextStarted(host);
        assertEquals(Order_confirmActivity1.class.getName(), buy.getComponent().getClassName());
        return buy;
    }

    /** A gift pack bought from the gift-pack tab, with a coupon: an unpaid order of type 4; Alipay answers unpaid. */
    @Test
    public void giftPackWithCouponMakesUnpaidOrder() throws Exception {
        preferences.put("mbrId", "1");
        Order_confirmActivityTest.addAddress(server.store, "1");
        Store.Goods pack = server.store.newGoods("达人礼包", 299.0, 100, 11);
        // The test opens the confirmation screen itself, with the Intent the gift-pack screen
        // started.
        Order_confirmActivity1 screen = open(Order_confirmActivity1.class, buyFromTheGiftPackTab(pack));
        // The pack's price, shown before any coupon.
        assertEquals("299.0", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());
        TextView tel = screen.findViewById(R.id.tv_tel);
        View promotion = screen.findViewById(R.id.rl_promotion);
        RecyclerView pay = screen.findViewById(R.id.rv_pay);
        // The promotion row is hidden and the address's phone is filled once loading has finished.
        waitUntil(() -> promotion.getVisibility() == View.GONE && tel.length() > 0);
        layOut(pay, 2000);
        // Row 1 of the payment list is Alipay.
        pay.getChildAt(1).findViewById(R.id.rl_item).performClick();
        assertEquals("支付宝支付", ((TextView) screen.findViewById(R.id.tv_pay)).getText().toString());

        screen.findViewById(R.id.rl_discounts).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView coupons = dialog.findViewById(R.id.list);
        layOut(coupons, 2000);
        // Three rows: the two coupons, then the "不使用优惠券" (use no coupon) row last.
        assertEquals(3, coupons.getChildCount());
        assertEquals("满200减30", ((TextView) coupons.getChildAt(0).findViewById(R.id.tv_manjian)).getText().toString());
        assertEquals("不使用优惠券", ((TextView) coupons.getChildAt(2).findViewById(R.id.tv_manjian)).getText().toString());
        coupons.getChildAt(0).findViewById(R.id.rl_item).performClick();
        dialog.findViewById(R.id.bt_confirm).performClick();
        // 299.0 less the 30 of the "满200减30" coupon gives 269.0.
        assertEquals("269.0", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());

        screen.findViewById(R.id.tv_submit).performClick();
        // The run ends on Alipay's cancelled answer, "支付取消", so the order stays unpaid.
        waitUntil(() -> ShadowToast.showedToast("支付取消"));
        // Takes the store's only order.
        Store.Order order = server.store.orders.values().iterator().next();
        assertEquals(4, order.orderType);
        assertEquals(pack.goodsId, order.items.get(0).goodsId);
        assertEquals(269.0, order.payAmount, 0.001);
        assertEquals("00000", order.groupStatus);
        // The coupon is marked used (useStatus 1) although payment was cancelled.
        assertEquals(1, server.store.memberCoupons.get("1").get(0).useStatus);
    }

    /** A member with no address yet is asked for one on submit, and no order is made. */
    @Test
    public void giftPackWithoutAddressAsksForOne() throws Exception {
        preferences.put("mbrId", "1");
        Order_confirmActivity1 screen = open(Order_confirmActivity1.class, buyFromTheGiftPackTab(server.store.newGoods("达人礼包", 299.0, 100, 11)));
        RecyclerView pay = screen.findViewById(R.id.rv_pay);
        waitUntil(() -> pay.getAdapter() != null);
        screen.findViewById(R.id.tv_submit).performClick();
        // Checked right after the click: the toast is shown without waiting on the server.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.orders.size());
    }

    /** An order-confirm event (this screen has no coupon data to add up) leaves the price that a chosen coupon comes off. */
    @Test
    public void orderConfirmEventLeavesThePrice() throws Exception {
        preferences.put("mbrId", "1");
        Order_confirmActivityTest.addAddress(server.store, "1");
        Order_confirmActivity1 screen = open(Order_confirmActivity1.class, buyFromTheGiftPackTab(server.store.newGoods("达人礼包", 299.0, 100, 11)));
        // Lets the screen's loading finish before the event is sent.
        settle();
        Order_confirmActivityTest.takeFirstCouponAfterAnOrderConfirmEvent(screen);
        // The event left the coupon arithmetic intact: 299.0 less 30.
        assertEquals("269.0", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());
    }
}
