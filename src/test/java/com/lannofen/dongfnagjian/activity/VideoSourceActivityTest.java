/*
 * Waits for the video-source list to load two rows from the server, then checks the second row's
 * name and that tapping it starts VideoSourceParticularsActivity with goods id 301.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class VideoSourceActivityTest extends ShopTest {

    @Test
    public void goodsOpenTheirVideoPage() throws Exception {
        VideoSourceActivity screen = open(VideoSourceActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_source);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Position 1 is the second row; the tap goes to its ll_commodity area, which carries the
        // click handler.
        View row = MessageActivityTest.item(list, 1);
        assertEquals("菊花茶", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.ll_commodity).performClick();
        Intent next = nextStarted(screen);
        assertEquals(VideoSourceParticularsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("goods_id"));
    }
}
