/*
 * Clicks every tile of the special screen and checks where each one leads. Goods and activity
 * tiles start a screen, read back through nextStarted. The intent for goods 22 is also opened to
 * prove its id loads a real item. Tiles 01 and 05 instead post a tab request on the default
 * EventBus, caught by NotificationMessageActivityTest.TabSpy.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;

public class SpecialActivityTest extends ShopTest {

    @Test
    public void tilesOpenTheirScreensAndTabs() throws Exception {
        SpecialActivity screen = open(SpecialActivity.class, new Intent());
        // The prize list is filled at creation, so its five rows are present without waiting.
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.rv_prize_info)).getAdapter().getItemCount());

        screen.findViewById(R.id.iv_goods_01).performClick();
        Intent next = nextStarted(screen);
        assertEquals(CommodityDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("goods_id"));
        // Opening the started intent checks that goods 22 loads its name from the server.
        TextView name = open(CommodityDetailsActivity.class, next).findViewById(R.id.tv_goods_name);
        waitUntil(() -> "自营 专题商品22".equals(name.getText().toString()));
        screen.findViewById(R.id.iv_activity_02).performClick();
        assertEquals(ConversionActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.iv_activity_03).performClick();
        assertEquals(TraceToTheSourceActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.iv_activity_04).performClick();
        assertEquals(MyTeamActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // The spy is registered only around the two clicks and unregistered in finally, so a
        // failed click cannot leave it on the shared bus for later tests.
        NotificationMessageActivityTest.TabSpy spy = new NotificationMessageActivityTest.TabSpy();
        EventBus.getDefault().register(spy);
        try {
            screen.findViewById(R.id.iv_activity_01).performClick();
            screen.findViewById(R.id.iv_activity_05).performClick();
        } finally {
            EventBus.getDefault().unregister(spy);
        }
        // Order matters: tile 01 asks for tab 1, then tile 05 asks for tab 2.
        assertEquals(List.of(1, 2), spy.tabs);
    }
}
