/*
 * Opens the goods screen for a named category and checks its title and six goods. It taps a tile
 * in the first layout, then again after the toggle switches the list to the vertical adapter, and
 * each tap should start the goods detail screen.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.adapter.GoodsCategory_Vertical_RVAdapter;

import org.junit.Test;

public class GoodsCategoryActivityTest extends ShopTest {

    @Test
    public void tilesInGridAndListOpenTheGoodsPage() {
        GoodsCategoryActivity screen = open(GoodsCategoryActivity.class, new Intent().putExtra("name", "生鲜"));
        assertEquals("生鲜", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv_commodity);
        // The six goods are checked right after opening, with no wait.
        assertEquals(6, list.getAdapter().getItemCount());
        MessageActivityTest.item(list, 0).findViewById(R.id.ll_commodity).performClick();
        assertEquals(CommodityDetailsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // The toggle replaces the list's adapter, so the count and the tile tap are checked again
        // against the new one.
        screen.findViewById(R.id.rl_classify).performClick();
        assertEquals(GoodsCategory_Vertical_RVAdapter.class, list.getAdapter().getClass());
        assertEquals(6, list.getAdapter().getItemCount());
        MessageActivityTest.item(list, 0).findViewById(R.id.ll_commodity).performClick();
        assertEquals(CommodityDetailsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
