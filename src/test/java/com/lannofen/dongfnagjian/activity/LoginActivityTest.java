/*
 * Checks the buttons of the one-click login screen. Here one-click login is unavailable, so it
 * shows a toast and falls back to the code login. The other-login button opens the code login, and
 * the close button finishes the screen.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ShopTest {

    /** No carrier login here: one-click login falls back to the code login. */
    @Test
    public void oneClickFallsBackToCodeLogin() {
        LoginActivity screen = open(LoginActivity.class, null);
        // The fallback both opens LogincodeActivity and finishes this screen.
        screen.findViewById(R.id.tv_login).performClick();
        assertEquals("一键登录不可用，请使用验证码登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LogincodeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void otherLoginAndCloseButtons() {
        LoginActivity screen = open(LoginActivity.class, null);
        screen.findViewById(R.id.tv_other).performClick();
        assertEquals(LogincodeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // A fresh screen is opened so the close button is tested on one that has not already moved
        // on.
        LoginActivity again = open(LoginActivity.class, null);
        again.findViewById(R.id.iv_cloes).performClick();
        assertTrue(again.isFinishing());
    }
}
