/*
 * Hosts the health tab alone in a bare FragmentActivity and drives its two child feeds against the
 * test server: liking, paging, reloading by event, shielding a post and the camera menu. openFeeds
 * sets the host and tab fields that the camera test reads, and the counts below start from the
 * store's three seeded posts, two of which appear in the choice feed.
 */
package com.lannofen.dongfnagjian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.ReleaseHistoryActivity;
import com.lannofen.dongfnagjian.activity.UpLoadPhoteActivity;
import com.lannofen.dongfnagjian.event.HealthilyEvent;
import com.lannofen.dongfnagjian.fragment.healthily.AllFragment;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.Store;

public class Fragment_HealthilyTest extends ShopTest {

    /** The health tab as MainActivity shows it; its two feeds: [choice, all]. */
    private FragmentActivity host;
    private Fragment_Healthily tab;

    /**
     * Returns [choice, all] once both child fragments exist and both lists have rows; the array
     * serves as a holder because the lambda may only write into an effectively final variable.
     * Calling it again replaces host and tab with a new pair.
     */
    private AllFragment[] openFeeds() throws InterruptedException {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new Fragment_Healthily();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AllFragment[] feeds = new AllFragment[2];
        waitUntil(() -> {
            List<Fragment> pages = tab.getChildFragmentManager().getFragments();
            if (pages.size() < 2) {
                return false;
            }
            // The casts and the order assume the tab's first two child fragments are the two
            // feeds.
            feeds[0] = (AllFragment) pages.get(0);
            feeds[1] = (AllFragment) pages.get(1);
            return list(feeds[0]).getAdapter().getItemCount() > 0 && list(feeds[1]).getAdapter().getItemCount() > 0;
        });
        return feeds;
    }

    private static RecyclerView list(AllFragment feed) {
        return feed.getView().findViewById(R.id.recyclerview);
    }

    /**
     * Lays the list out with a tall height so its rows are bound; child i matches adapter position
     * i as long as the list sits at its top.
     */
    private static View row(RecyclerView rv, int i) {
        layOut(rv, 20000);
        return rv.getChildAt(i);
    }

    @Test
    public void feedsShowChoiceAndAllPostsAndLikeOne() throws Exception {
        preferences.put("mbrId", "2");
        AllFragment[] feeds = openFeeds();
        assertEquals(2, list(feeds[0]).getAdapter().getItemCount());
        assertEquals(3, list(feeds[1]).getAdapter().getItemCount());
        // The newest post first; member 2 likes it.
        Store.HealthPost newest = server.store.healthPosts.values().stream().reduce((a, b) -> b).get();
        View first = row(list(feeds[1]), 0);
        first.findViewById(R.id.ll_dianzhan).performClick();
        waitUntil(() -> newest.likes.contains("2"));
        // In this row tv_comment carries the like count: one like, from member 2, after the tap.
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals(1, newest.likes.size());
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        for (int i = 0; i < 10; i++) {
            server.store.addHealthPost("1", "post " + i, "", false, "2026-12-05 08:00:00");
        }
        AllFragment all = openFeeds()[1];
        // 3 seeded plus 10 added make 13 posts; the first page shows 10 and loading more appends
        // the other 3.
        assertEquals(10, list(all).getAdapter().getItemCount());
        ((SmartRefreshLayout) all.getView().findViewById(R.id.smart_refresh)).autoLoadMore();
        waitUntil(() -> list(all).getAdapter().getItemCount() == 13);
    }

    /** A reload event after a second page shows the first page again, not the second twice. */
    @Test
    public void reloadEventStartsFromTheFirstPage() throws Exception {
        for (int i = 0; i < 10; i++) {
            server.store.addHealthPost("1", "post " + i, "", false, "2026-12-05 08:00:00");
        }
        AllFragment all = openFeeds()[1];
        ((SmartRefreshLayout) all.getView().findViewById(R.id.smart_refresh)).autoLoadMore();
        waitUntil(() -> list(all).getAdapter().getItemCount() == 13);
        // The event reloads from page 1, so the count falls back from 13 to 10 instead of growing.
        EventBusUtils.post(new HealthilyEvent());
        waitUntil(() -> list(all).getAdapter().getItemCount() == 10);
    }

    @Test
    public void shieldedPostLeavesTheMembersFeed() throws Exception {
        preferences.put("mbrId", "1");
        AllFragment all = openFeeds()[1];
        String top = server.store.healthPosts.values().stream().reduce((a, b) -> b).get().healthId;
        // Member 1 shields the top post: 3 rows become 2, and a freshly opened feed still shows 2,
        // so the server filters the post for this member.
        row(list(all), 0).findViewById(R.id.tv_pingbi).performClick();
        waitUntil(() -> list(all).getAdapter().getItemCount() == 2);
        assertTrue(server.store.shielded.get("1").contains(top));
        AllFragment again = openFeeds()[1];
        assertEquals(2, list(again).getAdapter().getItemCount());
        // Shielding is kept per member; member 2 has no entry at all.
        assertFalse(server.store.shielded.containsKey("2"));
    }

    @Test
    public void cameraMenuOpensPublishAndHistory() throws Exception {
        openFeeds();
        tab.getView().findViewById(R.id.iv_healthily).performClick();
        // The camera button shows a popup window whose chat and friend rows lead to publishing and
        // to the history.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_chat).performClick();
        assertEquals(UpLoadPhoteActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        menu.getContentView().findViewById(R.id.ll_friend).performClick();
        assertEquals(ReleaseHistoryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
