/*
 * Checks the recipe comment screen against the in-process server's store. A shared opener signs in
 * as member 2 on recipe r1 and waits for its two seeded comments. A send helper types into the
 * input dialog and taps send. The tests cover a stored comment, a blank comment refused before any
 * request, and paging after a pull-up.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

public class RecipeCommentActivityTest extends ShopTest {

    /**
     * Returns only once the first load has landed, so callers can count from two; a caller that
     * asserts earlier would race the reply.
     */
    private RecipeCommentActivity openOatmealComments() throws InterruptedException {
        preferences.put("mbrId", "2");
        RecipeCommentActivity screen = open(RecipeCommentActivity.class, new Intent().putExtra("recipeId", "r1"));
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 2);
        return screen;
    }

    private static RecyclerView list(RecipeCommentActivity screen) {
        return screen.findViewById(R.id.rv_comment);
    }

    /**
     * The dialog is fetched as the latest one right after the tap, so the input and send views
     * belong to the dialog this tap opened.
     */
    private static void send(RecipeCommentActivity screen, String text) {
        screen.findViewById(R.id.ll_pinglun).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void addedCommentJoinsTheList() throws Exception {
        RecipeCommentActivity screen = openOatmealComments();
        send(screen, "明天试试");
        // Two seeded comments plus the new one make three, and the server appends it, so it sits
        // at index 2.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3条评论", ((TextView) screen.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals("明天试试", server.store.recipes.get("r1").comments.get(2).content);
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        RecipeCommentActivity screen = openOatmealComments();
        // A single space is refused, which shows the screen trims input before checking for
        // emptiness.
        send(screen, " ");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        // The wait lets any stray request finish, so an unchanged count of 2 proves no comment was
        // sent.
        settle();
        assertEquals(2, server.store.recipes.get("r1").comments.size());
    }

    @Test
    public void morePagesLoadWhenPulledUp() throws Exception {
        Store.Recipe oats = server.store.recipes.get("r1");
        // The loop adds twelve comments to the two seeded ones, for 14. Minutes 10 to 21 keep
        // every timestamp two digits wide.
        for (int i = 10; i < 22; i++) {
            oats.comments.add(new Store.Comment(server.store.newId(), "r1", "1", "评论" + i, "2026-12-03 08:" + i + ":00"));
        }
        preferences.put("mbrId", "2");
        RecipeCommentActivity screen = open(RecipeCommentActivity.class, new Intent().putExtra("recipeId", "r1"));
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).autoLoadMore();
        // A first page of 10 plus the remaining 4 makes 14.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 14);
    }
}
