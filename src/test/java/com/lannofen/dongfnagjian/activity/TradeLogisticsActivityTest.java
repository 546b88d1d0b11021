/*
 * Checks that the logistics screen shows two rows at creation and that its return row finishes the
 * activity.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class TradeLogisticsActivityTest extends ShopTest {

    @Test
    public void showsItsListAndReturns() {
        TradeLogisticsActivity screen = open(TradeLogisticsActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_activity);
        assertEquals(2, list.getAdapter().getItemCount());
        screen.findViewById(R.id.ll_return).performClick();
        assertTrue(screen.isFinishing());
    }
}
