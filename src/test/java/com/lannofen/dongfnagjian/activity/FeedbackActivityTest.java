/*
 * Checks the feedback screen for member 2 against the test server. Submitting with no type picked
 * is refused with a toast. With the second type picked, the feedback is stored with its text and
 * the screen finishes.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends ShopTest {

    /** Types and common questions come from the server; the feedback is stored; no type picked is refused. */
    @Test
    public void sendsFeedback() throws Exception {
        preferences.put("mbrId", "2");
        FeedbackActivity screen = open(FeedbackActivity.class, null);
        RadioGroup types = screen.findViewById(R.id.rg_type);
        RecyclerView issues = screen.findViewById(R.id.rv_issue);
        // Both the types and the common questions come from the server, so the test waits for
        // three types and two questions before typing.
        waitUntil(() -> types.getChildCount() == 3 && issues.getAdapter().getItemCount() == 2);
        ((EditText) screen.findViewById(R.id.et_content)).setText("地址保存后列表没刷新");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        // Picking the second radio child is expected to store type id "2".
        types.getChildAt(1).performClick();
        screen.findViewById(R.id.tv_submit).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(1, server.store.feedbacks.size());
        assertEquals("2", server.store.feedbacks.get(0).typeId);
        assertEquals("地址保存后列表没刷新", server.store.feedbacks.get(0).content);
    }
}
