/*
 * Checks the member's post history and the detail screen it leads to. openHistory signs in as
 * member 2, waits for two posts and lays the list out tall enough that both rows exist as child
 * views. The tests delete a post through its confirm popup and like a post twice. A third test
 * opens a post and pages through its comments.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.Store;

public class ReleaseHistoryActivityTest extends ShopTest {

    private RecyclerView openHistory() throws InterruptedException {
        preferences.put("mbrId", "2");
        preferences.put("telephone", "13800000002");
        ReleaseHistoryActivity history = open(ReleaseHistoryActivity.class, new Intent());
        RecyclerView list = history.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The tall layout makes both rows real children; a short one might leave getChildAt(1)
        // null.
        layOut(list, 20000);
        return list;
    }

    @Test
    public void deletingAPostDropsItOnTheServer() throws Exception {
        RecyclerView list = openHistory();
        // reduce((a, b) -> b) keeps the last value in the map's iteration order, and the test
        // treats it as the post shown in row 0.
        String newest = server.store.healthPosts.values().stream().reduce((a, b) -> b).get().healthId;
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // The delete confirm is a popup window, not a dialog, so it is reached through the
        // application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(server.store.healthPosts.containsKey(newest));
    }

    @Test
    public void likeFromTheHistoryCountsOnce() throws Exception {
        RecyclerView list = openHistory();
        Store.HealthPost newest = server.store.healthPosts.values().stream().reduce((a, b) -> b).get();
        View like = list.getChildAt(0).findViewById(R.id.ll_dianzhan);
        like.performClick();
        // The second tap must not add a second like: after the wait and settle, member 2's like is
        // present exactly once.
        like.performClick();
        waitUntil(() -> newest.likes.contains("2"));
        settle();
        assertEquals(1, newest.likes.size());
    }

    @Test
    public void aPostOpensWithItsCommentsPageByPage() throws Exception {
        Store.HealthPost oats = server.store.healthPosts.values().stream().filter(p -> p.content.equals("早餐吃燕麦")).findFirst().get();
        for (int i = 10; i < 22; i++) {
            // Twelve comments are added, and the count label is expected to read 12. The first
            // page holds 10, and loading more brings the total to 12.
            oats.comments.add(new Store.Comment(server.store.newId(), oats.healthId, "1", "评论" + i, "2026-12-02 08:" + i + ":00"));
        }
        RecyclerView list = openHistory();
        list.getChildAt(1).findViewById(R.id.ll_zhuanhua).performClick();
        // The next started activity is read from the application shadow and then opened by hand,
        // so the detail screen gets exactly the extras row 1 sent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HealthilyParticularsActivity.class.getName(), next.getComponent().getClassName());
        HealthilyParticularsActivity detail = open(HealthilyParticularsActivity.class, next);
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        TextView count = detail.findViewById(R.id.tv_comment_num);
        waitUntil(() -> comments.getAdapter().getItemCount() == 10 && "12条评论".equals(count.getText().toString()));
        assertEquals("早餐吃燕麦", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        ((SmartRefreshLayout) detail.findViewById(R.id.smart_refresh)).autoLoadMore();
        waitUntil(() -> comments.getAdapter().getItemCount() == 12);
    }
}
