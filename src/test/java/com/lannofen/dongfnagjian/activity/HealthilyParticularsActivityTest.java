/*
 * Tests the health-post detail screen and its comment replies against the test server's store.
 * openFirstPost builds a feed row for the store's first post, passes it in the intent and waits
 * for the comment list to show one row. The field post holds the store's own object, so tests can
 * check the comments and likes the server recorded. The tests cover adding a comment, replying
 * from a comment's detail, refusing blank input and counting a like once per member.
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
import com.lannofen.dongfnagjian.adapter.HealthilyRVItemAdapter;
import com.lannofen.dongfnagjian.bean.HealthCommentsBean;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

public class HealthilyParticularsActivityTest extends ShopTest {

    /**
     * This is the store's own post, so its comments and likes reflect what the server changed.
     */
    private Store.HealthPost post;

    /** The first seeded post's detail, opened as the feed opens it (its row in the Bundle). */
    private HealthilyParticularsActivity openFirstPost(int pointStatus) throws InterruptedException {
        // Takes whichever post the map yields first; every test goes through here, so they all use
        // the same one.
        post = server.store.healthPosts.values().iterator().next();
        TrendsInMomentsBean row = new TrendsInMomentsBean();
        row.setHealthId(post.healthId);
        row.setContent(post.content);
        row.setHmsImg(post.hmsImg);
        row.setIsVd(1);
        row.setCountPoint(post.likes.size());
        // The starting like count and like state come from this row; every test passes 0, the
        // not-liked state.
        row.setPointStatus(pointStatus);
        Intent intent = new Intent();
        intent.putExtra("data", row);
        HealthilyParticularsActivity detail = open(HealthilyParticularsActivity.class, intent);
        // The list shows one row while post.comments holds two, and two is the count the refusal
        // tests expect to stay unchanged.
        waitUntil(() -> comments(detail).getAdapter().getItemCount() == 1);
        return detail;
    }

    private static RecyclerView comments(HealthilyParticularsActivity detail) {
        return detail.findViewById(R.id.rv_comment);
    }

    private static void send(HealthilyParticularsActivity detail, String text) {
        detail.findViewById(R.id.ll_pinglun).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void addedCommentShowsUnderThePost() throws Exception {
        preferences.put("mbrId", "1");
        HealthilyParticularsActivity detail = openFirstPost(0);
        send(detail, "一起加油");
        waitUntil(() -> comments(detail).getAdapter().getItemCount() == 2);
        assertEquals("2条评论", ((TextView) detail.findViewById(R.id.tv_comment_num)).getText().toString());
        // Two comments were seeded, so the new comment is appended as the third, at index 2.
        assertEquals("一起加油", post.comments.get(2).content);
    }

    @Test
    public void replyToACommentShowsInItsDetail() throws Exception {
        preferences.put("mbrId", "2");
        HealthilyParticularsActivity detail = openFirstPost(0);
        RecyclerView list = comments(detail);
        layOut(list, 20000);
        // The first row's link starts the comment's reply detail, which the test then opens from
        // the started intent.
        list.getChildAt(0).findViewById(R.id.tv_all).performClick();
        Intent next = nextStarted(detail);
        assertEquals(CommentHealthlyDetailsActivity.class.getName(), next.getComponent().getClassName());
        CommentHealthlyDetailsActivity replies = open(CommentHealthlyDetailsActivity.class, next);
        RecyclerView rows = replies.findViewById(R.id.rv_dynamic);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        replies.findViewById(R.id.rl_particulars_bottom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("不客气");
        dialog.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // The reply is stored as the third comment, with the first comment as its parent.
        assertEquals(post.comments.get(0).cmtId, post.comments.get(2).parentId);
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        preferences.put("mbrId", "1");
        HealthilyParticularsActivity detail = openFirstPost(0);
        // Whitespace alone counts as empty: the toast refuses it and, after settling, no comment
        // has been stored.
        send(detail, "  ");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(2, post.comments.size());
    }

    /** The comment list's reply box only hints the name: sent untouched it is refused as empty. */
    @Test
    public void replyBoxOnlyHintsTheName() throws Exception {
        preferences.put("mbrId", "1");
        HealthilyParticularsActivity detail = openFirstPost(0);
        HealthCommentsBean.RowsDTO row = new HealthCommentsBean.RowsDTO();
        row.setMbrName("步行者");
        row.setHealthId(post.healthId);
        ((HealthilyRVItemAdapter) comments(detail).getAdapter()).editinputdialog(row);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(2, post.comments.size());
    }

    @Test
    public void likeCountsOncePerMember() throws Exception {
        preferences.put("mbrId", "1");
        HealthilyParticularsActivity detail = openFirstPost(0);
        detail.findViewById(R.id.rl_dianzhan2).performClick();
        TextView count = detail.findViewById(R.id.tv_comment2);
        // Member 1's like brings the count to 2, so one other member had already liked the post.
        waitUntil(() -> post.likes.contains("1") && "2".equals(count.getText().toString()));
        // Member 2 already likes it: a stale "not liked" screen does not count them twice.
        preferences.put("mbrId", "2");
        HealthilyParticularsActivity stale = openFirstPost(0);
        stale.findViewById(R.id.rl_dianzhan2).performClick();
        settle();
        assertEquals(2, post.likes.size());
    }
}
