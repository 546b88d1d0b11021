/*
 * Robolectric tests of the exchange catalogue screen, built on ShopTest's open, waitUntil and
 * nextStarted helpers. Before the screen opens, each test puts the member's id, a start flag and a
 * credit balance into preferences. One test walks a redeem from a row's button, through the
 * dialog's play button and the video's completion, to the order screen. The other checks that too
 * little credit shows nothing.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.jzvd.Jzvd;

public class ConversionActivityTest extends ShopTest {

    /**
     * Waits until the adapter holds the two catalogue items the fake server returns, then measures
     * and lays out the list so that getChildAt returns row views; without the layout the list has
     * no children to click.
     */
    private RecyclerView catalogue(ConversionActivity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** Redeeming: the exchange catalogue, the video watched to its end, then the order page. */
    @Test
    public void redeemAfterVideo() throws Exception {
        preferences.put("mbrId", "1");
        preferences.put("isstart", "1");
        preferences.put("Power", "8000");
        ConversionActivity screen = open(ConversionActivity.class, null);
        RecyclerView list = catalogue(screen);
        // The second row is the goods that the order intent later carries as id 201 at a price of
        // 5000, within the 8000 credit set above.
        list.getChildAt(1).findViewById(R.id.tv_conversion).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_palyvideo).performClick();
        View video = screen.findViewById(R.id.ll_video);
        waitUntil(() -> video.getVisibility() == View.VISIBLE);
        Jzvd player = screen.findViewById(R.id.jz_video);
        player.onPrepared();
        // Playback starting alone must not open the order screen; only the completion callback
        // does.
        assertNull(nextStarted(screen));
        player.onAutoCompletion();
        Intent order = nextStarted(screen);
        assertEquals(ConversionOrderActivity.class.getName(), order.getComponent().getClassName());
        FragmentShoppingBean item = (FragmentShoppingBean) order.getSerializableExtra("FragmentShoppingBean");
        assertEquals("201", item.getGoods_id());
        assertEquals("5000", item.getPpro_price());

        // After the redeem, the issue link opens the exchange records screen.
        screen.findViewById(R.id.tv_issue).performClick();
        assertEquals(ForRecordActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** Too little credit: no video, no order. */
    @Test
    public void notEnoughCredit() throws Exception {
        preferences.put("mbrId", "2");
        preferences.put("isstart", "1");
        preferences.put("Power", "1000");
        ConversionActivity screen = open(ConversionActivity.class, null);
        // With only 1000 credit, tapping the first row's button must open no dialog and start no
        // screen.
        catalogue(screen).getChildAt(0).findViewById(R.id.tv_conversion).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted(screen));
    }
}
