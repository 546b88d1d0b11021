/*
 * Checks the daily check-in screen against the server's sign-in record for member 1. Seeding
 * signDays with yesterday or with today decides whether the screen offers the 200-step check-in or
 * shows it as done. A successful check-in closes the screen and leaves one step bubble on the
 * server.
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

public class NewSignInActivityTest extends ShopTest {

    private NewSignInActivity openAs(String mbrId) {
        preferences.put("mbrId", mbrId);
        return open(NewSignInActivity.class, new Intent());
    }

    /** Checking in after yesterday's check-in makes a two-day run and a 200-step bubble. */
    @Test
    public void checkInOnceToday() throws Exception {
        // With yesterday already signed the screen shows 1天, and checking in today should make the
        // run 2天.
        server.store.steps("1").signDays.add(LocalDate.now().minusDays(1).toString());
        NewSignInActivity screen = openAs("1");
        TextView sign = screen.findViewById(R.id.tv_sign);
        TextView days = screen.findViewById(R.id.tv_days);
        waitUntil(() -> "1天".equals(days.getText().toString()));
        assertEquals("签到领取200步", sign.getText().toString());

        sign.performClick();
        // The screen finishes itself after a successful check-in, so isFinishing marks the point
        // where the reply has been handled.
        waitUntil(screen::isFinishing);
        assertEquals(200, server.store.steps("1").bubbles.get(0).step);
        assertEquals(0, server.store.steps("1").bubbles.get(0).stepType);

        NewSignInActivity again = openAs("1");
        TextView signAgain = again.findViewById(R.id.tv_sign);
        TextView daysAgain = again.findViewById(R.id.tv_days);
        waitUntil(() -> "2天".equals(daysAgain.getText().toString()));
        assertEquals("今天已签到", signAgain.getText().toString());
        assertFalse(signAgain.isEnabled());
    }

    /** A second check-in on the same day is refused: no second reward, the screen stays. */
    @Test
    public void secondCheckInRefused() throws Exception {
        server.store.steps("1").signDays.add(LocalDate.now().toString());
        NewSignInActivity screen = openAs("1");
        TextView sign = screen.findViewById(R.id.tv_sign);
        waitUntil(() -> "今天已签到".equals(sign.getText().toString()));
        sign.performClick();
        // A refused check-in gives nothing to wait for, so settle runs pending work before the
        // checks that the screen stayed and no bubble was stored.
        settle();
        assertFalse(screen.isFinishing());
        assertEquals(0, server.store.steps("1").bubbles.size());
    }
}
