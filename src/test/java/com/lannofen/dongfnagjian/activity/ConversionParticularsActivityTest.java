/*
 * Opens the exchange receipt with the money, time and order number extras that
 * ConversionOrderActivity passes. It checks the shown price and order number, the start flag the
 * screen writes to preferences, the two recommended goods loaded from the fake server, and the
 * link to the orders list.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class ConversionParticularsActivityTest extends ShopTest {

    /** The receipt from ConversionOrderActivity's extras, the recommended goods, and the orders link. */
    @Test
    public void receipt() throws Exception {
        preferences.put("mbrId", "1");
        ConversionParticularsActivity receipt = open(ConversionParticularsActivity.class, new Intent()
                .putExtra("money", "2000").putExtra("time", "2026-12-17 10:00:00").putExtra("ordernum", "DH1002"));
        assertEquals("2000", ((TextView) receipt.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("DH1002", ((TextView) receipt.findViewById(R.id.tv_order_card)).getText().toString());
        // The test never sets isstart, so the value 1 read here was written by the receipt screen
        // on open.
        assertEquals("1", preferences.getString("isstart", ""));
        RecyclerView recommended = receipt.findViewById(R.id.rv_recommend);
        // The recommended list's adapter may still be null at first, so the wait checks for null
        // before counting.
        waitUntil(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 2);
        receipt.findViewById(R.id.bt_check_order).performClick();
        Intent orders = nextStarted(receipt);
        assertEquals(ALLOrderFormActivity.class.getName(), orders.getComponent().getClassName());
        // The orders link starts ALLOrderFormActivity at index 2.
        assertEquals(2, orders.getIntExtra("index", 0));
    }
}
