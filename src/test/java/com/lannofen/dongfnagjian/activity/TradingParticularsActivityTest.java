/*
 * Covers the trading-particulars screen. The view-orders button opens the order list at tab index
 * 2. The recommendation grid loads the server's recommended goods, and a tap opens one of them.
 * Going home posts a tab request on EventBus. tap is public and static so other tests can reuse
 * it.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;

public class TradingParticularsActivityTest extends ShopTest {

    /** Lays the recommendation grid out and taps its i-th goods item (the grid takes taps through its gesture detector). */
    public static void tap(RecyclerView grid, int i) {
        layOut(grid, 4000);
        View item = grid.getChildAt(i);
        // Taps at the centre of the laid-out item, worked out from its bounds in the grid.
        float x = (item.getLeft() + item.getRight()) / 2f, y = (item.getTop() + item.getBottom()) / 2f;
        // DOWN then UP at the same point, each with a fresh uptime timestamp, reads as a single
        // tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            grid.dispatchTouchEvent(e);
            // Each obtained event goes back to the pool once it has been dispatched.
            e.recycle();
        }
    }

    @Test
    public void viewOrdersOpensTheToShipTab() {
        preferences.put("mbrId", "1");
        TradingParticularsActivity screen = open(TradingParticularsActivity.class, null);
        screen.findViewById(R.id.bt_check_order).performClick();
        Intent next = nextStarted(screen);
        assertEquals(ALLOrderFormActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing index would fail this check rather than pass.
        assertEquals(2, next.getIntExtra("index", 0));
    }

    /** The goods the server recommends; a tap opens that goods item. */
    @Test
    public void recommendationsOpenTheGoods() throws Exception {
        TradingParticularsActivity screen = open(TradingParticularsActivity.class, null);
        RecyclerView grid = screen.findViewById(R.id.rv_recommend);
        // The adapter is attached only after the reply, so null is checked first; the count must
        // match the store's list under key "1".
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == server.store.recommended.get("1").size());
        tap(grid, 1);
        Intent next = nextStarted(screen);
        assertEquals(CommodityDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Tapping position 1 must open the second id in that list.
        assertEquals(String.valueOf(server.store.recommended.get("1").get(1)), next.getStringExtra("goods_id"));
    }

    @Test
    public void goHomeAsksForTheHomeTab() {
        TradingParticularsActivity screen = open(TradingParticularsActivity.class, null);
        NotificationMessageActivityTest.TabSpy spy = new NotificationMessageActivityTest.TabSpy();
        EventBus.getDefault().register(spy);
        try {
            screen.findViewById(R.id.tv_backhome).performClick();
        } finally {
            EventBus.getDefault().unregister(spy);
        }
        // Exactly one request is expected, for tab 1.
        assertEquals(List.of(1), spy.tabs);
    }
}
