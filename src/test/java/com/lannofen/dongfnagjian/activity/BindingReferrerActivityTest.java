/*
 * Drives the referrer-binding screen for a member with phone 13955556666 who is added to the test
 * server's store without a referrer. Binding, skipping and refusing are each checked two ways: by
 * the activity the screen starts next with its extras, and by what the store or the saved
 * preferences hold afterwards.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

public class BindingReferrerActivityTest extends ShopTest {

    /** A member just made by the code login, who has no tags yet. */
    private BindingReferrerActivity openForNewMember() {
        server.store.addMember("13955556666", "新人");
        return open(BindingReferrerActivity.class, new Intent().putExtra("telephone", "13955556666"));
    }

    /**
     * Polls until the screen starts another activity, which happens only after a server reply. The
     * one-element array carries the intent out of the lambda, which may only capture effectively
     * final locals.
     */
    private Intent waitNext(BindingReferrerActivity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(screen)) != null);
        return next[0];
    }

    @Test
    public void bindsReferrerAndPassesItToRegistration() throws Exception {
        BindingReferrerActivity screen = openForNewMember();
        ((EditText) screen.findViewById(R.id.et_tuijianren)).setText("13800000002");
        // Typing the number starts work behind a dialog, so the test waits until that dialog is
        // closed before tapping bind.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.tv_binding).performClick();
        Intent next = waitNext(screen);
        assertEquals(InterestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13955556666", next.getStringExtra("phone"));
        assertEquals("13800000002", next.getStringExtra("tphone"));
        assertEquals("13800000002", server.store.memberByPhone("13955556666").referrer);
    }

    @Test
    public void skipLogsIn() throws Exception {
        BindingReferrerActivity screen = openForNewMember();
        Store.Member member = server.store.memberByPhone("13955556666");
        // Skipping shows a confirmation dialog. Confirming it logs the new member in, which is why
        // their mbrId ends up in the preferences.
        screen.findViewById(R.id.tuijianren).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent next = waitNext(screen);
        assertEquals(InterestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13955556666", next.getStringExtra("phone"));
        assertEquals(member.mbrId, preferences.getString("mbrId", ""));
    }

    @Test
    public void malformedAndUnknownReferrersAreRefused() throws Exception {
        BindingReferrerActivity screen = openForNewMember();
        EditText referrer = screen.findViewById(R.id.et_tuijianren);
        // Seven digits fail the screen's own format check, so the toast is there at once with no
        // waiting.
        referrer.setText("1380000");
        screen.findViewById(R.id.tv_binding).performClick();
        assertEquals("绑定人手机号输入错误", ShadowToast.getTextOfLatestToast());
        // A well-formed number that belongs to no member passes the format check but is refused
        // after the lookup, and pressing bind then gives a third message. The store keeps the
        // referrer empty.
        referrer.setText("13999999999");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("该手机号无效，请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_binding).performClick();
        assertEquals("输入绑定人的手机号不是达人", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.store.memberByPhone("13955556666").referrer);
    }
}
