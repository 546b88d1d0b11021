package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class SettingActivityTest extends ShopTest {

    @Test
    public void logOutClearsLoginAndOpensCodeLogin() throws Exception {
        server.store.member("1").interestId = "2,4";
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        preferences.put("nickname", "健康达人");
        SettingActivity screen = open(SettingActivity.class, new Intent().putExtra("isReal", "健康达人"));
        TextView hobby = screen.findViewById(R.id.tv_hobby);
        waitUntil(() -> "美食,跑步".equals(hobby.getText().toString()));
        screen.findViewById(R.id.tv_finish).performClick();
        assertEquals("", preferences.getString("mbrId", ""));
        assertEquals("", preferences.getString("telephone", ""));
        assertEquals(LogincodeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
