/*
 * Covers both paths of the splash screen. With the "isSplsh" flag stored, it counts down and
 * routes by whether an "mbrId" is stored. Without the flag, the three-page guide shows, and the
 * button on its last page stores the flag and starts the code login.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class SplashActivityTest extends ShopTest {

    /** A returning user's splash counts down and opens the screen its stored login decides. */
    private String routeAfterCountdown() throws InterruptedException {
        preferences.put("isSplsh", true);
        SplashActivity splash = open(SplashActivity.class, null);
        Intent[] next = new Intent[1];
        // The one-element array lets the polling lambda keep the intent it found; nextStarted
        // stays null until the countdown ends.
        waitUntil(() -> (next[0] = nextStarted(splash)) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void loggedOutOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), routeAfterCountdown());
    }

    @Test
    public void storedLoginOpensMain() throws Exception {
        // The stored mbrId is the only difference from the logged-out case.
        preferences.put("mbrId", "1");
        assertEquals(MainActivity.class.getName(), routeAfterCountdown());
    }

    /** First run: three guide pages; "experience" on the last one is remembered and opens the code login. */
    @Test
    public void firstRunGuideOpensCodeLogin() {
        SplashActivity splash = open(SplashActivity.class, null);
        ViewPager pages = splash.findViewById(R.id.vp_splash);
        assertTrue(pages.isShown());
        assertEquals(3, pages.getAdapter().getCount());
        // Moving to index 2, the last of three pages, hides the skip button.
        pages.setCurrentItem(2);
        assertEquals(View.GONE, splash.findViewById(R.id.tv_skip).getVisibility());
        splash.findViewById(R.id.tv_experience).performClick();
        // This is the flag that routeAfterCountdown presets, so the next launch takes the
        // countdown path.
        assertTrue(preferences.getBoolean("isSplsh", false));
        assertEquals(LogincodeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
