/*
 * Checks the new-user activity screen once its goods list fills with two items. The second row's
 * commodity view must start the details screen for goods 301. The advert image must start the web
 * view with the newcomer page's address.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.base_adapter.BaseMutiTypeRecyclerAdapter;

import org.junit.Test;

public class ActivityProjectActivityTest extends ShopTest {

    @Test
    public void newUserGoodsAndAdvertOpenTheirScreens() throws Exception {
        ActivityProjectActivity screen = open(ActivityProjectActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_recommend);
        BaseMutiTypeRecyclerAdapter<?> goods = (BaseMutiTypeRecyclerAdapter<?>) list.getAdapter();
        // Waits for both goods, then settles pending work and asserts again, so a late extra load
        // that added items would fail the count.
        waitUntil(() -> goods.getList().size() == 2);
        settle();
        assertEquals(2, goods.getList().size());

        // Reuses the row lookup helper from MessageActivityTest; position 1 is the row expected to
        // carry goods_id "301".
        MessageActivityTest.item(list, 1).findViewById(R.id.ll_commodity).performClick();
        Intent next = nextStarted(screen);
        assertEquals(CommodityDetailsActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("goods_id"));

        screen.findViewById(R.id.iv_advertising).performClick();
        next = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://web.example/newcomer.html", next.getStringExtra("url"));
    }
}
