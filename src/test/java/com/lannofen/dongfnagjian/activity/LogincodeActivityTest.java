/*
 * Exercises the code login screen against the server's store. A code is requested for the typed
 * phone, read back from the store's sent codes and typed in to log in. A successful login stores
 * the member's id, telephone, tags and nickname in preferences, opens MainActivity and uses up the
 * code. The tests also cover the refusals along the way, the agreement and register links, and the
 * WeChat and one-click entries, which depend on what the device offers.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LogincodeActivityTest extends ShopTest {

    private LogincodeActivity openWithPhone(String phone) {
        LogincodeActivity screen = open(LogincodeActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        return screen;
    }

    private void waitToast(String text) throws InterruptedException {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void codeLoginStoresMemberAndOpensMain() throws Exception {
        // Member 2's tags are set so the test can see them copied into preferences on login.
        server.store.member("2").interestId = "1,3";
        LogincodeActivity screen = openWithPhone("13800000002");
        screen.findViewById(R.id.tv_code).performClick();
        // The code exists only once the request reaches the server, so the test waits for it
        // before typing it.
        waitUntil(() -> server.store.smsCodes.containsKey("13800000002"));
        ((EditText) screen.findViewById(R.id.et_code)).setText(server.store.smsCodes.get("13800000002"));
        screen.findViewById(R.id.tv_login).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("2", preferences.getString("mbrId", ""));
        assertEquals("13800000002", preferences.getString("telephone", ""));
        assertEquals("1,3", preferences.getString("interestId", ""));
        assertEquals("步行者", preferences.getString("nickname", ""));
        // The code is removed after a successful login, so it cannot be used twice.
        assertFalse(server.store.smsCodes.containsKey("13800000002"));
    }

    @Test
    public void malformedUnregisteredAndWrongCodeAreRefused() throws Exception {
        // Seven digits fail the phone check on the screen itself, so the toast is there at once
        // without waiting.
        LogincodeActivity screen = openWithPhone("1380000");
        screen.findViewById(R.id.tv_code).performClick();
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_phone)).setText("13911112222");
        screen.findViewById(R.id.tv_code).performClick();
        // A well-formed but unregistered phone is refused by the server, and no code is stored for
        // it.
        waitToast("本手机号未注册，请点击新用户注册");
        assertFalse(server.store.smsCodes.containsKey("13911112222"));

        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        screen.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> server.store.smsCodes.containsKey("13800000001"));
        ((EditText) screen.findViewById(R.id.et_code)).setText("12345");
        screen.findViewById(R.id.tv_login).performClick();
        waitToast("登录失败");
        assertNull(nextStarted(screen));
        assertEquals("", preferences.getString("mbrId", ""));
    }

    @Test
    public void agreementLinksAndRegisterOpenTheirScreens() {
        LogincodeActivity screen = open(LogincodeActivity.class, null);
        TextView clause = screen.findViewById(R.id.tv_clause);
        Spanned text = (Spanned) clause.getText();
        // The clause text holds clickable spans: the first opens the user agreement and the second
        // the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(clause);
        Intent agreement = nextStarted(screen);
        links[1].onClick(clause);
        Intent privacy = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://web.example/protocol/index.html?type=0", agreement.getStringExtra("url"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));

        screen.findViewById(R.id.text_regist).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** WeChat is not installed here: the button says so and the code login stays usable. */
    @Test
    public void weChatLoginSaysNotInstalled() {
        LogincodeActivity screen = openWithPhone("13800000001");
        // Without WeChat installed the button only shows a toast, and the screen stays open.
        screen.findViewById(R.id.ll_weixinlogin).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));
        assertFalse(screen.isFinishing());
        // A valid phone still passes the phone check, so the code login keeps working after the
        // WeChat attempt.
        screen.findViewById(R.id.tv_code).performClick();
        assertFalse("手机号输入错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** One-click login needs a SIM: with one it opens LoginActivity, without one it says so. */
    @Test
    public void oneClickLoginNeedsASim() {
        LogincodeActivity screen = open(LogincodeActivity.class, null);
        // With the device's default SIM state the first tap opens LoginActivity. Marking the SIM
        // absent turns the next tap into a toast with no screen opened.
        screen.findViewById(R.id.ll_yijian).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        screen.findViewById(R.id.ll_yijian).performClick();
        assertEquals("请安装SIM卡", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));
    }
}
