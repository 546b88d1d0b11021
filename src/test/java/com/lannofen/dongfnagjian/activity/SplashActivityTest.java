package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class SplashActivityTest extends ShopTest {

    /** A returning user's splash counts down and opens the screen its stored login decides. */
    private String routeAfterCountdown() throws InterruptedException {
        preferences.put("isSplsh", true);
        SplashActivity splash = open(SplashActivity.class, null);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(splash)) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void loggedOutOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), routeAfterCountdown());
    }

    @Test
    public void storedLoginOpensMain() throws Exception {
        preferences.put("mbrId", "1");
        assertEquals(MainActivity.class.getName(), routeAfterCountdown());
    }
}
