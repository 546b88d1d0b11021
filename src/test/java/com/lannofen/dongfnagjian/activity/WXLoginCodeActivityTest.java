/*
 * Gives the WeChat sign-in code screen a stored WeChat profile and phone, then checks that opening
 * it copies the profile picture into the preferences, that tapping the code button makes the test
 * server hold an SMS code for the typed number, and that the close button finishes the screen.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WXLoginCodeActivityTest extends ShopTest {

    /** Takes over the WeChat profile, sends a code to the stored phone; close leaves. */
    @Test
    public void takesOverProfileAndSendsCode() throws Exception {
        // commit writes synchronously, so the profile is in the preferences before the screen is
        // opened and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("responseInfo", "{\"nickname\":\"微信用户\",\"headimgurl\":\"http://img.example/wx.png\"}").commit();
        preferences.put("telephone", "13800000002");
        WXLoginCodeActivity screen = open(WXLoginCodeActivity.class, null);
        assertEquals("http://img.example/wx.png", preferences.getString("headpicture", ""));
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000002");
        screen.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> server.store.smsCodes.containsKey("13800000002"));
        screen.findViewById(R.id.iv_finish).performClick();
        assertTrue(screen.isFinishing());
    }
}
