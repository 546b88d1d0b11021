package com.lannofen.dongfnagjian.fragment.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.ALLOrderFormActivityTest;
import com.lannofen.dongfnagjian.activity.TradingParticularsActivity;

import org.junit.Test;

public class DetailsActivityTest extends ShopTest {

    /** The screen's own button3 with that text (the order's rows have button3s too). */
    private static View bottomButton(View v, String text) {
        if (v.getId() == R.id.rv_order_item) {
            return null;
        }
        if (v.getId() == R.id.button3 && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = bottomButton(((ViewGroup) v).getChildAt(i), text);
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
        DetailsActivity screen = open(DetailsActivity.class, new Intent().putExtra("orderSn", "A2").putExtra("order_status", "01100").putExtra("order_id", "A2"));
        TextView status = screen.findViewById(R.id.tv_order_status);
        waitUntil(() -> status.getText().toString().equals("已发货"));
        assertEquals("A2", ((TextView) screen.findViewById(R.id.tv_order_sn)).getText().toString());

        bottomButton(screen.getWindow().getDecorView(), "确认收货").performClick();
        for (int i = 0; i < 6; i++) {
            screen.click("1");
        }
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(TradingParticularsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("11110", server.store.orders.get("A2").groupStatus);
        assertEquals("00000", server.store.orders.get("A1").groupStatus);
    }
}
