/*
 * Seeds refund requests for two members and checks that the after-sale list shows only member 1's
 * two. A row must show the goods name and the formatted amount. A screen recreated from saved
 * state must load its list again.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.Store;

public class AfterSaleActivityTest extends ShopTest {

    /**
     * Each refund needs its order in the store first. refundSn is "R" plus orderSn, and type is 1,
     * so addRefund("1", "A1", ...) stores refund "RA1".
     */
    private void addRefund(String mbrId, String orderSn, int goodsId, double money) {
        ALLOrderFormActivityTest.addOrder(server.store, mbrId, orderSn, goodsId, "-30000");
        Store.Refund f = new Store.Refund();
        f.refundSn = "R" + orderSn;
        f.orderSn = orderSn;
        f.mbrId = mbrId;
        f.type = 1;
        f.reason = "缺货";
        f.applyMoney = money;
        f.remark = "";
        server.store.refunds.put(f.refundSn, f);
    }

    @Test
    public void listsTheMembersRequests() throws Exception {
        preferences.put("mbrId", "1");
        addRefund("1", "A1", 101, 39.9);
        addRefund("1", "A2", 201, 50);
        // Member 2's refund must not appear, so member 1's count stays 2.
        addRefund("2", "B1", 102, 49);
        AfterSaleActivity screen = open(AfterSaleActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Laid out 4000 tall so both rows are children. Child 1 is the A2 request for goods 201,
        // shown as 五常大米 with "退款：¥50.00" (50 to two decimals).
        layOut(list, 4000);
        assertEquals("五常大米", ((TextView) list.getChildAt(1).findViewById(R.id.tv_tui_name)).getText().toString());
        assertEquals("退款：¥50.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_tui_money)).getText().toString());
    }

    /** Recreated from its saved state, as after the system ended the app, the screen lists the requests again. */
    @Test
    public void listsThemAgainWhenRecreated() throws Exception {
        preferences.put("mbrId", "1");
        addRefund("1", "A1", 101, 39.9);
        // setup() then recreate() builds a new instance, so the list must load in that instance,
        // not in the first one.
        AfterSaleActivity screen = Robolectric.buildActivity(AfterSaleActivity.class).setup().recreate().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
