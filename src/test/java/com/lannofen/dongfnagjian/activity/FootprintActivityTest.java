/*
 * Tests the footprint screen against the test server's store. The footprint list kept under token
 * T1 is also held in the field mine, so a test can both seed it and check what a deletion left.
 * The screen groups footprints into day rows, and each day row has its own nested goods list. The
 * helpers wait for a given day count, lay the list out so that rows are bound, and reach into one
 * day's nested list for a row's view. The deletion tests go through edit mode, tick boxes, then
 * confirm in a popup and check the store.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

public class FootprintActivityTest extends ShopTest {

    /**
     * This is the same list object the store holds under T1, so the server's removals from it show
     * up here.
     */
    private List<Store.Footprint> mine;

    @Before
    public void seed() {
        preferences.put("token", "T1");
        mine = new ArrayList<>();
        // The footprints are seeded newest first: two on one day and one on the day before, which
        // the screen shows as two day groups.
        mine.add(new Store.Footprint("3", 201, "2026-12-05"));
        mine.add(new Store.Footprint("2", 102, "2026-12-05"));
        mine.add(new Store.Footprint("1", 101, "2026-12-04"));
        server.store.footprints.put("T1", mine);
    }

    /** The days' groups, laid out so that their rows are bound. */
    private RecyclerView days(FootprintActivity screen, int count) throws InterruptedException {
        RecyclerView rv = screen.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == count);
        // 1920 px of height binds at least the first day rows, and that is all row() needs for day
        // 0 and day 1.
        layOut(rv, 1920);
        return rv;
    }

    private View row(RecyclerView days, int day, int position, int id) {
        // findViewHolderForAdapterPosition returns null for positions that are not bound, so
        // callers must lay the list out first through days().
        RecyclerView goods = days.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.rv_);
        return goods.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void confirm() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
    }

    /** The viewer's footprints show grouped by day, newest first. */
    @Test
    public void listsTheFootprintsByDay() throws Exception {
        FootprintActivity screen = open(FootprintActivity.class, new Intent());
        RecyclerView rv = days(screen, 2);
        assertEquals("2026-12-05", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_data)).getText().toString());
        assertEquals("五常大米", ((TextView) row(rv, 0, 0, R.id.tv_name)).getText().toString());
        assertEquals("赣南脐橙", ((TextView) row(rv, 0, 1, R.id.tv_name)).getText().toString());
        assertEquals("红富士苹果", ((TextView) row(rv, 1, 0, R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_default).getVisibility());
    }

    /** 25 footprints, one a day, with the second page loaded. */
    private FootprintActivity twentyFiveDays() throws InterruptedException {
        mine.clear();
        // Counting from 25 down to 1 keeps the list newest first with ids 25 to 1, each on its own
        // day. That makes 25 day groups, five past the first page of 20.
        for (int day = 25; day >= 1; day--) {
            mine.add(new Store.Footprint(String.valueOf(day), 101, String.format("2026-11-%02d", day)));
        }
        FootprintActivity screen = open(FootprintActivity.class, new Intent());
        days(screen, 20);
        ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).autoLoadMore();
        days(screen, 25);
        return screen;
    }

    /** Footprints past the first page of 20, one a day, come with load-more. */
    @Test
    public void loadMoreShowsTheOlderFootprints() throws Exception {
        twentyFiveDays();
    }

    /** After load-more, a row ticked on the first page is deleted too. */
    @Test
    public void deletesAFirstPageFootprintAfterLoadMore() throws Exception {
        FootprintActivity screen = twentyFiveDays();
        screen.findViewById(R.id.ll_menu).performClick();
        row(days(screen, 25), 0, 0, R.id.cb_attention).performClick();
        screen.findViewById(R.id.tv_delete).performClick();
        confirm();
        // Day 0's row is footprint 25, the newest, so once it is gone "24" comes first. The tick
        // on a first-page row has to survive the second page being loaded.
        waitUntil(() -> mine.size() == 24);
        assertEquals("24", mine.get(0).id);
    }

    /** In edit mode the ticked rows are deleted once confirmed, and the list reloads without them. */
    @Test
    public void deletesTheTickedFootprints() throws Exception {
        FootprintActivity screen = open(FootprintActivity.class, new Intent());
        RecyclerView rv = days(screen, 2);
        screen.findViewById(R.id.ll_menu).performClick();
        assertEquals("完成", ((TextView) screen.findViewById(R.id.tv_menu)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());
        // The list is laid out again after entering edit mode, so the rows ticked next are bound
        // as they now stand.
        rv = days(screen, 2);
        // These ticks mark footprint 3 on the first day and footprint 1 on the second, leaving
        // only footprint 2.
        row(rv, 0, 0, R.id.cb_attention).performClick();
        row(rv, 1, 0, R.id.cb_attention).performClick();
        screen.findViewById(R.id.tv_delete).performClick();
        confirm();
        RecyclerView list = days(screen, 1);
        assertEquals(1, mine.size());
        assertEquals("2", mine.get(0).id);
        assertEquals("赣南脐橙", ((TextView) row(list, 0, 0, R.id.tv_name)).getText().toString());
    }

    /** "Select all" then delete clears them all; the empty view shows and its button goes shopping. */
    @Test
    public void deletesAllFootprints() throws Exception {
        FootprintActivity screen = open(FootprintActivity.class, new Intent());
        days(screen, 2);
        screen.findViewById(R.id.ll_menu).performClick();
        // the bar's own box: the rows' boxes have the same id
        screen.findViewById(R.id.ll_bottom).findViewById(R.id.cb_attention).performClick();
        screen.findViewById(R.id.tv_delete).performClick();
        confirm();
        waitUntil(() -> screen.findViewById(R.id.ll_default).getVisibility() == View.VISIBLE);
        assertEquals(0, mine.size());
        screen.findViewById(R.id.tv_guangguang).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
