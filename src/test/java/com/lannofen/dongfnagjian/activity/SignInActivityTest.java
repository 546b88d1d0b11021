/*
 * Checks the older check-in screen, which looks the member up by the stored telephone, against
 * sign days seeded into the server's step record. Two consecutive past days show a run of 2;
 * checking in today extends it to 3, disables the button and adds a bubble.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import shopserver.Store;

public class SignInActivityTest extends ShopTest {

    /** The older screen reads the run by phone, checks in once and shows the longer run. */
    @Test
    public void checkInByPhone() throws Exception {
        // Seeded days are relative to today, so the run stays consecutive whenever the test runs.
        server.store.steps("1").signDays.add(LocalDate.now().minusDays(2).toString());
        server.store.steps("1").signDays.add(LocalDate.now().minusDays(1).toString());
        preferences.put("telephone", "13800000001");
        SignInActivity screen = open(SignInActivity.class, new Intent());
        TextView days = screen.findViewById(R.id.tv_days);
        TextView sign = screen.findViewById(R.id.tv_sign);
        waitUntil(() -> "2天".equals(days.getText().toString()));

        sign.performClick();
        waitUntil(() -> "3天".equals(days.getText().toString()));
        assertFalse(sign.isEnabled());
        List<Store.Bubble> bubbles = server.store.steps("1").bubbles;
        // The newest bubble is last in the list and must carry 200 steps.
        assertEquals(200, bubbles.get(bubbles.size() - 1).step);
    }
}
