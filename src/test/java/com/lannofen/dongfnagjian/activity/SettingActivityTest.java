/*
 * Checks the settings screen's profile rows, navigation and sign-out. opens clicks a row and
 * returns the class name of the activity it started. Signing in means putting mbrId and telephone
 * into preferences before opening. The interest row's text comes from the member's interestId on
 * the server, so each test waits for it before asserting.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class SettingActivityTest extends ShopTest {

    private String opens(SettingActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Relies on each click starting exactly one activity; if none starts, nextStarted is null
        // and getComponent throws.
        return nextStarted(screen).getComponent().getClassName();
    }

    /** The member's interests from the server, and each row opening its screen (real name checked: in progress). */
    @Test
    public void showsInterestsAndLinks() throws Exception {
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        // The ids 1 and 3 resolve to two interest names, shown joined by a comma in id order.
        server.store.members.get("1").interestId = "1,3";
        SettingActivity screen = open(SettingActivity.class, new Intent().putExtra("isReal", "1"));
        TextView hobby = screen.findViewById(R.id.tv_hobby);
        waitUntil(() -> "健身,养生".equals(hobby.getText().toString()));
        // The middle four digits of the phone are masked, so 13800000001 shows as 138****0001.
        assertEquals("138****0001", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(AddressActivity.class.getName(), opens(screen, R.id.rl_address_ad));
        // An isReal extra of "1" routes the real-name row to the in-progress screen.
        assertEquals(AuthenticationIngActivity.class.getName(), opens(screen, R.id.rl_autonym));
        assertEquals(SettingAmendActivity.class.getName(), opens(screen, R.id.rl_center));
        assertEquals(ChangePasswordActivity.class.getName(), opens(screen, R.id.rl_evaluate));
        assertEquals(AboutUsActivity.class.getName(), opens(screen, R.id.rl_version));
        screen.findViewById(R.id.rl_hobby).performClick();
        Intent interests = nextStarted(screen);
        assertEquals(InterestActivity.class.getName(), interests.getComponent().getClassName());
        // The type extra tells the interest screen it was opened from settings rather than from
        // registration.
        assertEquals("设置", interests.getStringExtra("type"));
    }

    @Test
    public void logOutClearsLoginAndOpensCodeLogin() throws Exception {
        server.store.member("1").interestId = "2,4";
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        preferences.put("nickname", "健康达人");
        // Here isReal is a name rather than "1"; the test only uses it to open the screen and goes
        // on to sign-out.
        SettingActivity screen = open(SettingActivity.class, new Intent().putExtra("isReal", "健康达人"));
        TextView hobby = screen.findViewById(R.id.tv_hobby);
        waitUntil(() -> "美食,跑步".equals(hobby.getText().toString()));
        screen.findViewById(R.id.tv_finish).performClick();
        // Sign-out leaves both keys empty, so a reader of either sees no signed-in member.
        assertEquals("", preferences.getString("mbrId", ""));
        assertEquals("", preferences.getString("telephone", ""));
        assertEquals(LogincodeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
