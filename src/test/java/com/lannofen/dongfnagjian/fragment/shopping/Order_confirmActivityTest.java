/*
 * Drives the order-confirm screen under Robolectric against the test shop server that ShopTest
 * exposes as server, whose Store holds goods, carts, addresses and orders. Each test seeds member
 * "1" in that Store, opens Order_confirmActivity through openWith with cart lines in the
 * "shopingDataLists" extra, then clicks through the screen and checks both its text views and what
 * the Store holds afterwards. Anything the screen should see when it opens must be seeded before
 * openWith; that is why refusedWithoutAddressOrGoneCartLines reopens the screen after adding the
 * address.
 */
package com.lannofen.dongfnagjian.fragment.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.AddressActivity;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.event.OrderConfirmEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

public class Order_confirmActivityTest extends ShopTest {

    /**
     * Adds a default address with addrId 7 and phone 13800000001 for the member. computeIfAbsent
     * creates the member's list on first use, so a second call appends another default address
     * with the same id.
     */
    public static void addAddress(Store store, String mbrId) {
        Store.Address a = new Store.Address();
        a.addrId = 7;
        a.name = "张三";
        a.phone = "13800000001";
        a.province = "浙江省";
        a.city = "杭州市";
        a.district = "西湖区";
        a.detail = "文三路1号";
        a.isDefault = true;
        store.addresses.computeIfAbsent(mbrId, k -> new ArrayList<>()).add(a);
    }

    /** Posts an order-confirm event to the open order screen, then takes the first coupon it offers. */
    static void takeFirstCouponAfterAnOrderConfirmEvent(Activity screen) {
        EventBus.getDefault().post(new OrderConfirmEvent());
        screen.findViewById(R.id.rl_discounts).performClick();
        // The click on rl_discounts opened the coupon dialog, so the latest dialog is the one to
        // drive.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.list);
        // The list has no child rows until it is laid out, so getChildAt(0) would have nothing to
        // return without this step.
        layOut(list, 2000);
        list.getChildAt(0).findViewById(R.id.rl_item).performClick();
        dialog.findViewById(R.id.bt_confirm).performClick();
    }

    /** The cart's lines as the cart tab hands them over. */
    private ArrayList<ShopingCartBean.ShopingDataList> cartLines(int... goodsIds) {
        // Each goodsId becomes a CartItem in member "1"'s server cart and a selected line in the
        // result, both with count 2 and the Store's goods price. A goodsId absent from
        // server.store.goods throws a NullPointerException at get(goodsId).price.
        ArrayList<ShopingCartBean.ShopingDataList> lines = new ArrayList<>();
        for (int goodsId : goodsIds) {
            Store.CartItem c = new Store.CartItem();
            c.cartId = String.valueOf(server.store.nextCartId++);
            c.goodsId = goodsId;
            c.skuId = "s" + goodsId;
            c.num = 2;
            c.price = server.store.goods.get(goodsId).price;
            server.store.carts.computeIfAbsent("1", k -> new ArrayList<>()).add(c);
            ShopingCartBean.ShopingDataList line = new ShopingCartBean.ShopingDataList();
            line.setCartId(String.valueOf(c.cartId));
            line.setGoodsId(goodsId);
            line.setSku(c.skuId);
            line.setCount(c.num);
            line.setSalePrice(c.price);
            line.setSelected(true);
            lines.add(line);
        }
        return lines;
    }

    private Order_confirmActivity openWith(ArrayList<ShopingCartBean.ShopingDataList> lines) throws InterruptedException {
        // mbrId "1" matches the member that the addAddress calls and cartLines seed.
        preferences.put("mbrId", "1");
        Order_confirmActivity screen = open(Order_confirmActivity.class, new Intent().putExtra("shopingDataLists", lines));
        RecyclerView pay = screen.findViewById(R.id.rv_pay);
        // Returns only once the payment list has its two rows, because
        // submitFromCartCreatesUnpaidOrder clicks row 1 of that list.
        waitUntil(() -> pay.getAdapter() != null && pay.getAdapter().getItemCount() == 2);
        return screen;
    }

    @Test
    public void submitFromCartCreatesUnpaidOrder() throws Exception {
        addAddress(server.store, "1");
        ArrayList<ShopingCartBean.ShopingDataList> lines = cartLines(101, 201);
        // Goods 102 goes only into the server cart, not onto the screen, so after the submit it
        // must be the one cart line left.
        cartLines(102);
        Order_confirmActivity screen = openWith(lines);
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.tv_tel)).getText().toString());
        assertEquals("257.8", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());
        RecyclerView pay = screen.findViewById(R.id.rv_pay);
        layOut(pay, 2000);
        pay.getChildAt(1).findViewById(R.id.rl_item).performClick();
        assertEquals("支付宝支付", ((TextView) screen.findViewById(R.id.tv_pay)).getText().toString());

        screen.findViewById(R.id.tv_submit).performClick();
        // PayTask's payV2 answers every payment with resultStatus 6001, so the screen reports a
        // cancelled payment and the order stays unpaid.
        waitUntil(() -> ShadowToast.showedToast("支付取消"));
        Store.Order order = server.store.orders.values().iterator().next();
        assertEquals("00000", order.groupStatus);
        assertEquals(257.8, order.payAmount, 0.001);
        assertEquals(2, order.items.size());
        List<Store.CartItem> left = server.store.carts.get("1");
        assertEquals(1, left.size());
        assertEquals(102, left.get(0).goodsId);
    }

    @Test
    public void refusedWithoutAddressOrGoneCartLines() throws Exception {
        ArrayList<ShopingCartBean.ShopingDataList> lines = cartLines(101);
        Order_confirmActivity screen = openWith(lines);
        // No address was seeded, so the submit is refused; the toast is checked right after the
        // click, with no wait.
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        addAddress(server.store, "1");
        screen = openWith(lines);
        // Emptying the server cart after the screen has its lines leaves those lines naming cart
        // ids the server no longer has. The submit then shows the cart-gone toast and creates no
        // order.
        server.store.carts.get("1").clear();
        screen.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> ShadowToast.showedToast("购物车商品不存在"));
        assertEquals(0, server.store.orders.size());
    }

    /** Another address picked in the address list replaces the default and goes on the order. */
    @Test
    public void pickedAddressGoesOnTheOrder() throws Exception {
        addAddress(server.store, "1");
        Store.Address other = new Store.Address();
        other.addrId = 8;
        other.name = "李四";
        other.phone = "13900000002";
        other.province = "浙江省";
        other.city = "宁波市";
        other.district = "海曙区";
        other.detail = "中山路2号";
        server.store.addresses.get("1").add(other);
        Order_confirmActivity screen = openWith(cartLines(101));
        TextView tel = screen.findViewById(R.id.tv_tel);
        waitUntil(() -> tel.getText().toString().equals("13800000001"));

        screen.findViewById(R.id.rl_order_address).performClick();
        // nextStarted gives the intent the screen started for the address list; the same intent is
        // passed to receiveResult below.
        Intent pick = nextStarted(screen);
        AddressActivity addresses = open(AddressActivity.class, pick);
        RecyclerView rows = addresses.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        layOut(rows, 1920);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
        // Feeds AddressActivity's result code and intent back to the order screen as the answer to
        // pick, which is how the picked address reaches it.
        shadowOf(screen).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("13900000002", tel.getText().toString());

        screen.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> server.store.orders.size() == 1);
        assertEquals(8, server.store.orders.values().iterator().next().addrId);
    }

    /** An order-confirm event (no coupon data came with the screen) leaves the price that a chosen coupon comes off. */
    @Test
    public void orderConfirmEventLeavesThePrice() throws Exception {
        addAddress(server.store, "1");
        Order_confirmActivity screen = openWith(cartLines(101, 201));
        settle();
        takeFirstCouponAfterAnOrderConfirmEvent(screen);
        // These are the same lines as in submitFromCartCreatesUnpaidOrder, which shows 257.8, so
        // the first coupon takes 30.0 off: 257.8 - 30.0 = 227.8.
        assertEquals("227.8", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());
    }
}
