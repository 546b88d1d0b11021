/*
 * Tests the pay-password screen for member 1 in both its modes: the set form, used when the server
 * holds no pay password, and the change form, used when it holds one. The test server's store is
 * the reference. Its SMS codes supply the code to type, and its payPasswords map, keyed by member
 * id and holding MD5 digests, shows whether a password was set or changed.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.utils.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends ShopTest {

    /**
     * Removing member 1's pay password makes the set form the default. A test that wants the
     * change form puts a digest back before opening the screen.
     */
    @Before
    public void login() {
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        server.store.payPasswords.remove("1");
    }

    private void type(ChangePasswordActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** No pay password yet: the set form; the SMS code is sent; the password is set on the server. */
    @Test
    public void setsThePayPassword() throws Exception {
        ChangePasswordActivity screen = open(ChangePasswordActivity.class, null);
        waitUntil(() -> screen.findViewById(R.id.lin_new).getVisibility() == View.VISIBLE);
        // The phone is shown masked: 13800000001 keeps 138 and 0001, with four stars between them.
        assertEquals("138****0001", ((TextView) screen.findViewById(R.id.et_phone)).getText().toString());
        screen.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> ShadowToast.showedToast("验证码发送成功"));
        // The code typed is the one the store recorded as sent to this phone.
        type(screen, R.id.et_code, server.store.smsCodes.get("13800000001"));
        type(screen, R.id.et_password, "135790");
        type(screen, R.id.et_affirm_password, "135790");
        screen.findViewById(R.id.tv_affirm).performClick();
        waitUntil(screen::isFinishing);
        // The server stores the digest, not the plain password.
        assertEquals(MD5Utils.digest("135790"), server.store.payPasswords.get("1"));
    }

    /** A code other than the one sent is refused and sets no pay password. */
    @Test
    public void refusesAWrongSmsCode() throws Exception {
        ChangePasswordActivity screen = open(ChangePasswordActivity.class, null);
        waitUntil(() -> screen.findViewById(R.id.lin_new).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> ShadowToast.showedToast("验证码发送成功"));
        // Picks a code that surely differs from the sent one: 000001 if the sent code is 000000,
        // otherwise 000000.
        String wrong = server.store.smsCodes.get("13800000001").equals("000000") ? "000001" : "000000";
        type(screen, R.id.et_code, wrong);
        type(screen, R.id.et_password, "135790");
        type(screen, R.id.et_affirm_password, "135790");
        screen.findViewById(R.id.tv_affirm).performClick();
        // Settling lets any reply arrive before the test checks that the screen stayed open and
        // nothing was saved.
        settle();
        assertFalse(screen.isFinishing());
        assertFalse(server.store.payPasswords.containsKey("1"));
    }

    /** With a pay password: the change form; a wrong old password is refused, the right one changes it. */
    @Test
    public void changesThePayPassword() throws Exception {
        server.store.payPasswords.put("1", MD5Utils.digest("135790"));
        ChangePasswordActivity screen = open(ChangePasswordActivity.class, null);
        waitUntil(() -> screen.findViewById(R.id.lin_modif).getVisibility() == View.VISIBLE);
        assertEquals("修改支付密码", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // A wrong old password is refused by the server and the stored digest stays as it was.
        // Retyping only the old field then succeeds.
        type(screen, R.id.et_old_password, "000000");
        type(screen, R.id.et_new_password, "246810");
        screen.findViewById(R.id.tv_sub).performClick();
        waitUntil(() -> ShadowToast.showedToast("原密码错误"));
        assertEquals(MD5Utils.digest("135790"), server.store.payPasswords.get("1"));
        type(screen, R.id.et_old_password, "135790");
        screen.findViewById(R.id.tv_sub).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(MD5Utils.digest("246810"), server.store.payPasswords.get("1"));
    }

    /** The set form refuses a short password and two that differ, sending nothing. */
    @Test
    public void refusesShortOrUnequalPasswords() throws Exception {
        ChangePasswordActivity screen = open(ChangePasswordActivity.class, null);
        // The fields exist as soon as the screen opens. The length and match checks run on the
        // screen, so each toast can be checked right after the tap.
        type(screen, R.id.et_code, "1234");
        type(screen, R.id.et_password, "123");
        type(screen, R.id.et_affirm_password, "123");
        screen.findViewById(R.id.tv_affirm).performClick();
        assertEquals("密码格式不正确，请从新输入！", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_password, "123456");
        type(screen, R.id.et_affirm_password, "654321");
        screen.findViewById(R.id.tv_affirm).performClick();
        assertEquals("两次密码不一致，请从新输入！", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(screen.isFinishing());
        assertFalse(server.store.payPasswords.containsKey("1"));
    }
}
