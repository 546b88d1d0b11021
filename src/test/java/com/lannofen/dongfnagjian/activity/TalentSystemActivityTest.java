/*
 * Opens the talent screen and waits for the list on the pager's first page to load three goods
 * from the server. It then checks the second row's name, price and sales text and taps the row
 * through to the details screen for goods 201.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class TalentSystemActivityTest extends ShopTest {

    @Test
    public void goodsOpenTheirDetails() throws Exception {
        TalentSystemActivity screen = open(TalentSystemActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The list lives inside the pager's first child page, so it is looked up there rather than
        // on the activity.
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Position 1 is the second goods row, fetched through MessageActivityTest.item.
        View row = MessageActivityTest.item(list, 1);
        assertEquals("自营 五常大米", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("89.0", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("成交0人", ((TextView) row.findViewById(R.id.tv_sale)).getText().toString());
        row.findViewById(R.id.ll_commodity).performClick();
        Intent next = nextStarted(screen);
        assertEquals(CommodityDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("goods_id"));
    }
}
