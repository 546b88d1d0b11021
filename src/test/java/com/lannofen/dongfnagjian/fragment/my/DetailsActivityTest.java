/*
 * Opens DetailsActivity for one of member 1's orders seeded through
 * ALLOrderFormActivityTest.addOrder, then presses its bottom buttons: confirming receipt with the
 * pay password, paying again, and cancelling. Each test checks the started Intent and the order's
 * groupStatus in server.store, and where two orders are seeded, that the other keeps its status.
 * bottomButton finds buttons by id and visible text and skips the order's item rows, where the
 * same ids appear. The buttons appear only once the order has loaded, so tests first wait for the
 * status text or for bottomButton to return a view.
 */
package com.lannofen.dongfnagjian.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.ALLOrderFormActivityTest;
import com.lannofen.dongfnagjian.activity.TradingParticularsActivity;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.Store;

import java.util.List;

public class DetailsActivityTest extends ShopTest {

    /** The screen's own button with that id and text (the order's rows have such buttons too). */
    private static View bottomButton(View v, int id, String text) {
        // The whole item-list subtree is skipped, so a row button with the same id and text is
        // never returned.
        if (v.getId() == R.id.rv_order_item) {
            return null;
        }
        // The search is depth-first, so the first match in child order wins.
        if (v.getId() == id && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = bottomButton(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsShippedOrderAndConfirmsReceipt() throws Exception {
        preferences.put("mbrId", "1");
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A1", 101, "00000");
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A2", 201, "01100");
        // order_id and orderSn both carry the order sn here; order_status matches the seeded
        // status.
        DetailsActivity screen = open(DetailsActivity.class, new Intent().putExtra("orderSn", "A2").putExtra("order_status", "01100").putExtra("order_id", "A2"));
        TextView status = screen.findViewById(R.id.tv_order_status);
        // "已发货" is what the screen shows for status 01100, and the bottom buttons are there once
        // it does.
        waitUntil(() -> status.getText().toString().equals("已发货"));
        assertEquals("A2", ((TextView) screen.findViewById(R.id.tv_order_sn)).getText().toString());

        bottomButton(screen.getWindow().getDecorView(), R.id.button3, "确认收货").performClick();
        // Enters the pay password as six key presses, digits 1 through 6, in the dialog the
        // confirm-receipt button opened.
        for (int i = 1; i <= 6; i++) {
            screen.click(String.valueOf(i));
        }
        Intent[] next = new Intent[1];
        // The confirmation goes to the server first, so the next screen starts only later.
        waitUntil(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(TradingParticularsActivity.class.getName(), next[0].getComponent().getClassName());
        // A2 moves from 01100 to 11110, while A1 keeps its status.
        assertEquals("11110", server.store.orders.get("A2").groupStatus);
        assertEquals("00000", server.store.orders.get("A1").groupStatus);
    }

    /** A wrong pay password in the confirm-receipt dialog leaves the order shipped. */
    @Test
    public void wrongPasswordDoesNotConfirmReceipt() throws Exception {
        preferences.put("mbrId", "1");
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A2", 201, "01100");
        DetailsActivity screen = open(DetailsActivity.class, new Intent().putExtra("orderSn", "A2").putExtra("order_status", "01100").putExtra("order_id", "A2"));
        waitUntil(() -> bottomButton(screen.getWindow().getDecorView(), R.id.button3, "确认收货") != null);
        bottomButton(screen.getWindow().getDecorView(), R.id.button3, "确认收货").performClick();
        for (int i = 0; i < 6; i++) {
            // Six presses of "1", a password other than the one accepted in the test above.
            screen.click("1");
        }
        // Lets any request finish before checking that the status stayed at 01100.
        settle();
        assertEquals("01100", server.store.orders.get("A2").groupStatus);
    }

    private DetailsActivity openUnpaid() throws InterruptedException {
        preferences.put("mbrId", "1");
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A1", 101, "00000");
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A2", 201, "00000");
        DetailsActivity screen = open(DetailsActivity.class, new Intent().putExtra("orderSn", "A1").putExtra("order_status", "00000").putExtra("order_id", "A1"));
        // Waits for the 去付款 button, which appears for the unpaid status 00000.
        waitUntil(() -> bottomButton(screen.getWindow().getDecorView(), R.id.button3, "去付款") != null);
        return screen;
    }

    /** Paying an unpaid order again goes to the confirm screen with the order's goods. */
    @Test
    public void payAgainOpensTheConfirmScreen() throws Exception {
        DetailsActivity screen = openUnpaid();
        bottomButton(screen.getWindow().getDecorView(), R.id.button3, "去付款").performClick();
        Intent next = nextStarted(screen);
        assertEquals(Order_confirmActivity.class.getName(), next.getComponent().getClassName());
        // The particulars extra tells the confirm screen it was opened from an order's detail.
        assertEquals("particulars", next.getStringExtra("particulars"));
        ShopingCartBean.ShopingDataList line = ((List<ShopingCartBean.ShopingDataList>) next.getSerializableExtra("shopingDataLists")).get(0);
        assertEquals(101, line.getGoodsId());
        assertEquals(1, line.getCount());
    }

    /** An unpaid order of two, paid again twice: the confirm screen gets one line, the count beside the unit price. */
    @Test
    public void payAgainForTwoUnits() throws Exception {
        preferences.put("mbrId", "1");
        Store.Order order = ALLOrderFormActivityTest.addOrder(server.store, "1", "A1", 101, "00000");
        Store.CartItem item = order.items.get(0);
        // Raises the seeded order to two units and sets both totals to twice the unit price, so
        // the detail screen's figures agree.
        item.num = 2;
        order.orderSumPrice = order.payAmount = 2 * item.price;
        DetailsActivity screen = open(DetailsActivity.class, new Intent().putExtra("orderSn", "A1").putExtra("order_status", "00000").putExtra("order_id", "A1"));
        waitUntil(() -> bottomButton(screen.getWindow().getDecorView(), R.id.button3, "去付款") != null);
        View pay = bottomButton(screen.getWindow().getDecorView(), R.id.button3, "去付款");
        pay.performClick();
        // The first press's Intent is discarded; only the second is checked, to show that a
        // repeated press still sends one line.
        nextStarted(screen);
        pay.performClick();
        List<ShopingCartBean.ShopingDataList> lines = (List<ShopingCartBean.ShopingDataList>) nextStarted(screen).getSerializableExtra("shopingDataLists");
        assertEquals(1, lines.size());
        assertEquals(2, lines.get(0).getCount());
        // getSalePrice holds the unit price, not the line total.
        assertEquals(item.price, lines.get(0).getSalePrice(), 0.001);
    }

    @Test
    public void cancelUnpaidOrder() throws Exception {
        DetailsActivity screen = openUnpaid();
        bottomButton(screen.getWindow().getDecorView(), R.id.button2, "取消订单").performClick();
        // Cancelling asks for confirmation in a popup; ok sends the request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        // The screen finishes itself once the cancel has gone through.
        waitUntil(screen::isFinishing);
        // Cancelled A1 gets -10000, while A2 keeps 00000.
        assertEquals("-10000", server.store.orders.get("A1").groupStatus);
        assertEquals("00000", server.store.orders.get("A2").groupStatus);
    }
}
