/*
 * Drives the settings-edit screen against the test server's store and the preferences that
 * ShopTest provides. The nickname test checks three things: the field is filled from preferences,
 * saving an empty value only toasts, and a new value reaches both the server's member record and
 * preferences. The avatar test opens the head dialog and taps its album button. It then hands the
 * picker result to onActivityResult directly and waits for the uploaded URL to appear on member 2
 * and in preferences.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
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
        // The save runs asynchronously, so the test polls the preference instead of asserting
        // right after the click; the server record is checked once the preference has changed.
        waitUntil(() -> "跑步达人".equals(preferences.getString("nickname", "")));
        assertEquals("跑步达人", server.store.members.get("1").mbrName);
    }

    /** A picked picture is uploaded and becomes the member's avatar on the server and in the prefs. */
    @Test
    public void changesTheAvatar() throws Exception {
        preferences.put("mbrId", "2");
        SettingAmendActivity screen = open(SettingAmendActivity.class, null);
        screen.findViewById(R.id.rl_head).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.phone_album).performClick();
        // Confirms the album button launched the picker with CHOOSE_REQUEST; the same code is
        // passed to onActivityResult below so the result takes the picture path.
        assertEquals(PictureConfig.CHOOSE_REQUEST, PictureSelector.lastRequest().getRequestCode());
        java.io.File picture = java.io.File.createTempFile("avatar", ".png");
        // The temp file gets a few bytes so the upload carries a non-empty file.
        java.nio.file.Files.write(picture.toPath(), "picture".getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        screen.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(java.util.Collections.singletonList(media)));
        waitUntil(() -> !server.store.members.get("2").avatarUrl.isEmpty());
        String url = server.store.members.get("2").avatarUrl;
        // Only the prefix is fixed; the rest of the URL is whatever the server's upload route
        // returns.
        assertTrue(url.startsWith("/img/upload/"));
        waitUntil(() -> url.equals(preferences.getString("headpicture", "")));
    }
}
