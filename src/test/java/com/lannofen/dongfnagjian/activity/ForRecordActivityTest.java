/*
 * Seeds ten paid exchange orders for member 1 and checks that the record list loads ten, then
 * twelve after load-more. It then checks that the first row starts the order detail with its order
 * number, and that the detail screen shows that order's number, total and status.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.fragment.my.DetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class ForRecordActivityTest extends ShopTest {

    /** The member's exchange records, ten a page, newest first; a row opens its order's detail. */
    @Test
    public void recordsPaged() throws Exception {
        for (int i = 0; i < 10; i++) {
            // The hour digit gives each order a distinct time, so their order in the list is
            // fixed. Each order is marked paid, which the detail's status later reflects.
            server.store.exchangeOrder("1", 201, 5000, "2026-12-10 0" + i + ":00:00").paid = true;
        }
        preferences.put("mbrId", "1");
        ForRecordActivity records = open(ForRecordActivity.class, null);
        RecyclerView list = records.findViewById(R.id.rv_record);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) records.findViewById(R.id.smart_refresh)).autoLoadMore();
        // Twelve after load-more: the store already holds two more records for this member beyond
        // the ten seeded here.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // A measure followed by a fixed layout makes the list bind its rows, so getChildAt(0) is
        // not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.getChildAt(0).findViewById(R.id.lin_item).performClick();
        Intent detail = nextStarted(records);
        assertEquals(DetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("DH1011", detail.getStringExtra("orderSn"));
        DetailsActivity order = open(DetailsActivity.class, detail);
        TextView status = order.findViewById(R.id.tv_order_status);
        waitUntil(() -> status.getText().toString().equals("待发货"));
        assertEquals("DH1011", ((TextView) order.findViewById(R.id.tv_order_sn)).getText().toString());
        assertEquals("5000.00g", ((TextView) order.findViewById(R.id.tv_money_total)).getText().toString());
    }
}
