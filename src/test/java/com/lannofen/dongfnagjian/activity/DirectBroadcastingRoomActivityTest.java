/*
 * Opens the live rooms list with no extras and waits for the two rooms the fake server returns. It
 * checks that tapping the first row starts TCAudienceActivity with that room's pusher id and play
 * URL as extras.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.tencentlive.xiaozhibo.audience.TCAudienceActivity;

import org.junit.Test;

public class DirectBroadcastingRoomActivityTest extends ShopTest {

    @Test
    public void liveRoomOpensTheAudienceScreen() throws Exception {
        DirectBroadcastingRoomActivity screen = open(DirectBroadcastingRoomActivity.class, new Intent());
        RecyclerView rooms = screen.findViewById(R.id.live_streaming);
        waitUntil(() -> rooms.getAdapter().getItemCount() == 2);
        // The first row's view is fetched through MessageActivityTest's item helper, so its name
        // text and click target can be reached.
        View row = MessageActivityTest.item(rooms, 0);
        assertEquals("健康达人", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.ll_commodity).performClick();
        Intent next = nextStarted(screen);
        assertEquals(TCAudienceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", next.getStringExtra("pusher_id"));
        assertEquals("rtmp://live.example/r1", next.getStringExtra("play_url"));
    }
}
