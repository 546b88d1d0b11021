/*
 * Checks the picking feed, opened by phone number for member 1, against steals seeded on the
 * server. The first case expects one row per day with today's row on top and its totals summed.
 * The second checks that a day's row holds a nested list of the friends who picked.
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

import shopserver.Store;

public class ObtainDynamicActivityTest extends ShopTest {

    /** The picking feed has one entry for each day with steals, for the member with that phone, summed for the day. */
    @Test
    public void feedByDay() throws Exception {
        // Uses the server's own current day for member 1, so today's steals fall on the day the
        // feed labels 今天.
        String today = server.store.steps("1").day;
        // Today member 1 picks 80 from member 2 and member 2 picks 30 from member 1, which the
        // first row shows as 80 gained and 30 taken. The January steal makes the second of the two
        // rows.
        server.store.steals.add(new Store.Steal("2", "1", 40, "2026-01-01", "2026-01-01 08:00:00"));
        server.store.steals.add(new Store.Steal("2", "1", 30, today, today + " 09:00:00"));
        server.store.steals.add(new Store.Steal("1", "2", 80, today, today + " 10:00:00"));
        ObtainDynamicActivity screen = open(ObtainDynamicActivity.class, new Intent().putExtra("Mobile", "13800000001"));
        RecyclerView feed = screen.findViewById(R.id.recyclerview);
        waitUntil(() -> feed.getAdapter().getItemCount() == 2);
        // Lays the list out with a size of 4000 so its rows are bound to views before
        // findViewByPosition is called.
        layOut(feed, 4000);
        View first = feed.getLayoutManager().findViewByPosition(0);
        assertEquals("今天", ((TextView) first.findViewById(R.id.rv_top).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("今日共获得80步", ((TextView) first.findViewById(R.id.total)).getText().toString());
        assertEquals("获取他人80步", ((TextView) first.findViewById(R.id.tv_gain)).getText().toString());
        assertEquals("被收取30步", ((TextView) first.findViewById(R.id.tv_harvesting)).getText().toString());
    }

    /** A day's row lists the friends who picked from the member, under the summary. */
    @Test
    public void dayListsItsFriends() throws Exception {
        String today = server.store.steps("1").day;
        server.store.steals.add(new Store.Steal("2", "1", 30, today, today + " 09:00:00"));
        ObtainDynamicActivity screen = open(ObtainDynamicActivity.class, new Intent().putExtra("Mobile", "13800000001"));
        RecyclerView feed = screen.findViewById(R.id.recyclerview);
        waitUntil(() -> feed.getAdapter().getItemCount() == 1);
        layOut(feed, 4000);
        // The day's row holds its own RecyclerView under the same id, so it is looked up inside
        // the row view, not the activity.
        RecyclerView friends = feed.getLayoutManager().findViewByPosition(0).findViewById(R.id.recyclerview);
        TextView entry = friends.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name);
        assertEquals(server.store.member("2").mbrName + "摘取30步", entry.getText().toString());
    }
}
