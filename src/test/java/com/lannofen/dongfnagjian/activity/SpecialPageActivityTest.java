package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SpecialPageActivityTest extends ShopTest {

    @Test
    public void showsItsGoodsAndRules() {
        SpecialPageActivity screen = open(SpecialPageActivity.class, new Intent().putExtra("goods_id", "122"));
        RecyclerView first = screen.findViewById(R.id.rv_01);
        int all = first.getAdapter().getItemCount()
                + ((RecyclerView) screen.findViewById(R.id.rv_02)).getAdapter().getItemCount()
                + ((RecyclerView) screen.findViewById(R.id.rv_03)).getAdapter().getItemCount();
        assertEquals(24, all);

        screen.findViewById(R.id.iv_1).performClick();
        assertEquals("122", nextStarted(screen).getStringExtra("goods_id"));

        screen.findViewById(R.id.rl_regulation).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
