/*
 * Opens the special page with goods 122 as its hero and checks that its three tile grids hold 24
 * tiles in all. Each tile must start a details screen for a goods id the server store contains.
 * The hero's intent is opened to confirm its name loads, and the rules row must open a dialog.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SpecialPageActivityTest extends ShopTest {

    /** Its 24 tiles and its hero open goods of the catalogue; the rules button shows the rules. */
    @Test
    public void showsItsGoodsAndRules() throws Exception {
        SpecialPageActivity screen = open(SpecialPageActivity.class, new Intent().putExtra("goods_id", "122"));
        RecyclerView first = screen.findViewById(R.id.rv_01);
        // Only the total over the three grids is fixed, not how many tiles each one holds.
        int all = first.getAdapter().getItemCount()
                + ((RecyclerView) screen.findViewById(R.id.rv_02)).getAdapter().getItemCount()
                + ((RecyclerView) screen.findViewById(R.id.rv_03)).getAdapter().getItemCount();
        assertEquals(24, all);

        for (int list : new int[]{R.id.rv_01, R.id.rv_02, R.id.rv_03}) {
            RecyclerView tiles = screen.findViewById(list);
            // Each grid is laid out first so that findViewByPosition returns a view for every
            // position.
            layOut(tiles, 1920);
            for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
                tiles.getLayoutManager().findViewByPosition(i).findViewById(R.id.iv_content).performClick();
                // nextStarted is consumed on each tap, so every assertion reads the intent of the
                // tile just clicked; parsing the extra also fails on a non-numeric id.
                assertTrue(server.store.goods.containsKey(Integer.valueOf(nextStarted(screen).getStringExtra("goods_id"))));
            }
        }
        screen.findViewById(R.id.iv_1).performClick();
        Intent hero = nextStarted(screen);
        assertEquals("122", hero.getStringExtra("goods_id"));
        TextView name = open(CommodityDetailsActivity.class, hero).findViewById(R.id.tv_goods_name);
        waitUntil(() -> "自营 专题商品122".equals(name.getText().toString()));

        screen.findViewById(R.id.rl_regulation).performClick();
        // Only that a dialog appeared is checked, not what it says.
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
