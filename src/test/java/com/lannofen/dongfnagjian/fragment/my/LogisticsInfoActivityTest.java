/*
 * Opens LogisticsInfoActivity for two of member 1's orders: A2, given an express number and two
 * tracking entries, and A3, with none. The first screen should list both entries and show the
 * express number and the state "在途中" (in transit). The second should show its empty-state view
 * ll_default.
 */
package com.lannofen.dongfnagjian.fragment.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.ALLOrderFormActivityTest;

import org.junit.Test;

import shopserver.Store;

public class LogisticsInfoActivityTest extends ShopTest {

    @Test
    public void showsTheOrdersTracking() throws Exception {
        preferences.put("mbrId", "1");
        Store.Order o = ALLOrderFormActivityTest.addOrder(server.store, "1", "A2", 201, "01100");
        o.expressName = "SF";
        o.expressNo = "SF1234567";
        o.traces.add(new Store.Trace("2026-12-15 10:00:00", "杭州转运中心 已发出"));
        o.traces.add(new Store.Trace("2026-12-16 08:00:00", "上海浦东 派送中"));
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A3", 101, "01000");

        // The extra named Exp_no carries the order sn here, not the express number.
        LogisticsInfoActivity screen = open(LogisticsInfoActivity.class, new Intent().putExtra("Exp_no", "A2"));
        RecyclerView traces = screen.findViewById(R.id.recyclerview);
        waitUntil(() -> traces.getAdapter().getItemCount() == 2);
        assertEquals("SF1234567", ((TextView) screen.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("在途中", ((TextView) screen.findViewById(R.id.tv_state)).getText().toString());

        LogisticsInfoActivity none = open(LogisticsInfoActivity.class, new Intent().putExtra("Exp_no", "A3"));
        View empty = none.findViewById(R.id.ll_default);
        // A3 has no traces, so the screen falls back to the ll_default view.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }
}
