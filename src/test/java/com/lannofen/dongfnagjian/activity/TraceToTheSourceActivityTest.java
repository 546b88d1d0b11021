/*
 * Tests the traceability screen. Its list and banner load from the server, and tapping a row opens
 * the video player with that row's id and URL. Pulling up fetches the next page. Store.HomeVideo
 * entries added before opening extend the server's list so the second page can be seen.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import shopserver.Store;

public class TraceToTheSourceActivityTest extends ShopTest {

    @Test
    public void recommendedVideosOpenTheirPlayer() throws Exception {
        TraceToTheSourceActivity screen = open(TraceToTheSourceActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_source);
        ViewPager banner = screen.findViewById(R.id.view_pager);
        // The banner adapter is attached only when its data arrives, so both conditions are polled
        // together.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        android.view.View row = MessageActivityTest.item(list, 1);
        assertEquals("春季养生茶", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.ll_commodity).performClick();
        Intent next = nextStarted(screen);
        assertEquals(VideoSourceParticularsActivity.class.getName(), next.getComponent().getClassName());
        // The player screen gets the row's id and video URL as extras.
        assertEquals("2", next.getStringExtra("vdId"));
        assertEquals("/video/2.mp4", next.getStringExtra("VdUrl"));
    }

    /** 12 videos: the first 10 show, pulling up appends the other 2. */
    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        // Ten more videos with ids 4 to 13 are added, so the server holds more than one page of
        // ten.
        for (int i = 4; i < 14; i++) {
            server.store.homeVideos.add(new Store.HomeVideo(String.valueOf(i), "课堂" + i, "1", "1"));
        }
        TraceToTheSourceActivity screen = open(TraceToTheSourceActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_source);
        // The first request returns only ten rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // settle lets any further load finish, so the count of 12 also proves that nothing was
        // appended twice.
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        // Position 11 is the last row and must be the last video added.
        assertEquals("课堂13", ((TextView) MessageActivityTest.item(list, 11).findViewById(R.id.tv_name)).getText().toString());
    }
}
