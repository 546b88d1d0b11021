/*
 * Drives the about-us screen against the fake shop server. It seeds the store with a newer app
 * release, clicks the service-agreement row and checks the intent that starts the web page. It
 * then clicks the update row and reads the title and message of the alert dialog that appears.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AboutUsActivityTest extends ShopTest {

    /** A legal page opens in the web view; "check for update" shows the newer release the server reports. */
    @Test
    public void legalPageAndUpdateCheck() throws Exception {
        // The version code is set high so the server reports a release newer than the one under
        // test. The name and explanation are the texts the dialog must echo, so the title reads
        // "发现新版本 9.9".
        server.store.appVersionCode = 1000;
        server.store.appVersionName = "9.9";
        server.store.appExplain = "地址管理改进";
        AboutUsActivity screen = open(AboutUsActivity.class, null);
        screen.findViewById(R.id.rel_xieyi).performClick();
        Intent page = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("服务协议", page.getStringExtra("title"));
        screen.findViewById(R.id.rl_update).performClick();
        // The dialog comes after the update check answers, so the test waits for an AlertDialog
        // instead of reading the latest dialog at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("发现新版本 9.9", dialog.getTitle().toString());
        assertEquals("地址管理改进", dialog.getMessage().toString());
    }
}
