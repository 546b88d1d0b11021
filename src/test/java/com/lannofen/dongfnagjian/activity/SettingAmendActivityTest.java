package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingAmendActivityTest extends ShopTest {

    /** The nickname is saved on the server and kept for the "my" tab; an empty one is refused. */
    @Test
    public void changesTheNickname() throws Exception {
        preferences.put("mbrId", "1");
        preferences.put("nickname", "健康达人");
        SettingAmendActivity screen = open(SettingAmendActivity.class, null);
        EditText nickname = screen.findViewById(R.id.et_nickname);
        assertEquals("健康达人", nickname.getText().toString());
        nickname.setText("");
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nickname.setText("跑步达人");
        screen.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> "跑步达人".equals(preferences.getString("nickname", "")));
        assertEquals("跑步达人", server.store.members.get("1").mbrName);
    }
}
