/*
 * Opens the billing-details screen for member 1 and wallet account A1 against the test server,
 * waits for two bill lines, and checks that the first row shows the commission entry.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class BillingDetailsActivityTest extends ShopTest {

    /** The wallet's bill lines, newest first. */
    @Test
    public void billLines() throws Exception {
        preferences.put("mbrId", "1");
        BillingDetailsActivity bills = open(BillingDetailsActivity.class, new Intent().putExtra("mAccId", "A1"));
        RecyclerView list = bills.findViewById(R.id.rv_details);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list by hand makes it create its row views, which
        // getChildAt(0) needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("分销佣金", name.getText().toString());
    }
}
