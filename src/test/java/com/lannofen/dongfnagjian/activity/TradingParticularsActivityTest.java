package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class TradingParticularsActivityTest extends ShopTest {

    @Test
    public void viewOrdersOpensTheToShipTab() {
        preferences.put("mbrId", "1");
        TradingParticularsActivity screen = open(TradingParticularsActivity.class, null);
        screen.findViewById(R.id.bt_check_order).performClick();
        Intent next = nextStarted(screen);
        assertEquals(ALLOrderFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("index", 0));
    }
}
