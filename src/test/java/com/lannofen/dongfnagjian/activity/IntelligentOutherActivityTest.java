/*
 * Drives a friend's page as member 1 against the server's store, covering stealing steps from
 * member 2 and boosting member 2 through an option dialog. Each test seeds member 2's record in
 * the store, opens the page and waits for the shown figure to match the seed. It then taps and
 * checks both the screen text and the store. openFriend puts the viewer's id in preferences before
 * opening, so the page sees two different members.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class IntelligentOutherActivityTest extends ShopTest {

    /** A friend's page, opened from the team ranking as member 1. */
    private IntelligentOutherActivity openFriend() {
        preferences.put("mbrId", "1");
        // The friend's id travels in the intent extra while the viewer's id comes from
        // preferences.
        return open(IntelligentOutherActivity.class, new Intent().putExtra("mbrId", "2").putExtra("photo", ""));
    }

    /** Stealing takes a tenth of the friend's steps, once a day; it reaches the thief as a bubble. */
    @Test
    public void stealOnceADay() throws Exception {
        // With a balance of 1000 a tenth is 100, so the friend drops to 900 and member 1 receives
        // a 100-step bubble.
        server.store.steps("2").balance = 1000;
        IntelligentOutherActivity screen = openFriend();
        TextView water = screen.findViewById(R.id.tv_water);
        waitUntil(() -> "1000".equals(water.getText().toString()));

        screen.findViewById(R.id.rv_view).performClick();
        waitUntil(() -> "900".equals(water.getText().toString()));
        assertEquals(100, server.store.steps("1").bubbles.get(0).step);

        // A second tap on the same day must change nothing: the balance stays 900 and member 1
        // still holds a single bubble.
        screen.findViewById(R.id.rv_view).performClick();
        // No text change is expected here, so the test settles pending work instead of waiting for
        // a change.
        settle();
        assertEquals("900", water.getText().toString());
        assertEquals(900, server.store.steps("2").balance);
        assertEquals(1, server.store.steps("1").bubbles.size());
    }

    /** Boosting with the chosen option gives the friend a bubble of its steps. */
    @Test
    public void boostFriend() throws Exception {
        // Member 2 starts with one 30-step bubble, so the boost total reads 30 and the boost adds
        // the second bubble, at index 1.
        server.store.addBubble("2", 30, 2);
        IntelligentOutherActivity screen = openFriend();
        TextView boost = screen.findViewById(R.id.tv_zhuli_water);
        waitUntil(() -> "30".equals(boost.getText().toString()));

        screen.findViewById(R.id.rl_help).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.rv_help);
        // The dialog's list is filled only once the options arrive, and three options are
        // expected.
        waitUntil(() -> options.getAdapter() != null && options.getAdapter().getItemCount() == 3);
        // Without a layout no row views exist, and findViewByPosition(1) would return null.
        layOut(options, 600);
        options.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_help).performClick();
        dialog.findViewById(R.id.tv_finish).performClick();
        // Choosing option 1 is worth 100 steps: the total goes from 30 to 130, and member 2's new
        // bubble has 100 steps of type 1.
        waitUntil(() -> "130".equals(boost.getText().toString()));
        assertEquals(100, server.store.steps("2").bubbles.get(1).step);
        assertEquals(1, server.store.steps("2").bubbles.get(1).stepType);
    }

    /** Confirming the boost before the options have come does nothing; the page stays. */
    @Test
    public void boostConfirmedBeforeOptionsCome() throws Exception {
        server.store.addBubble("2", 30, 2);
        IntelligentOutherActivity screen = openFriend();
        TextView boost = screen.findViewById(R.id.tv_zhuli_water);
        waitUntil(() -> "30".equals(boost.getText().toString()));

        screen.findViewById(R.id.rl_help).performClick();
        // tv_finish is tapped before the option list is filled, so no option has been chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        settle();
        // Nothing is sent: the total stays 30 and member 2 keeps its single bubble.
        assertEquals("30", boost.getText().toString());
        assertEquals(1, server.store.steps("2").bubbles.size());
    }
}
