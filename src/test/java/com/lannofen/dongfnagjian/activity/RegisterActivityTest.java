/*
 * Checks the phone registration screen against the server's code and verification stores.
 * requestCode types a phone, taps the code button and reads back the code the server kept. The
 * happy path moves to the interest screen with phone and referrer. The refusal path checks the
 * code request, a wrong code and an unknown referrer in turn, on one screen.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends ShopTest {

    /**
     * Set by each test before type or requestCode is called, since both read views from it.
     */
    private RegisterActivity screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Requests a code for the phone and waits until the server keeps one. */
    private String requestCode(String phone) throws InterruptedException {
        type(R.id.et_phone, phone);
        screen.findViewById(R.id.tv_code).performClick();
        // The code is read from the server's store rather than from the screen, so the test can
        // type the real value later.
        waitUntil(() -> server.store.smsCodes.containsKey(phone));
        return server.store.smsCodes.get(phone);
    }

    @Test
    public void verifiedPhoneWithReferrerGoesToInterests() throws Exception {
        screen = open(RegisterActivity.class, null);
        type(R.id.et_code, requestCode("13912345678"));
        type(R.id.et_tuijianren, "13800000001");
        screen.findViewById(R.id.tv_login).performClick();
        // A one-slot array holds the intent because the lambda can only assign through an
        // effectively final reference.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(InterestActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13912345678", next[0].getStringExtra("phone"));
        assertEquals("13800000001", next[0].getStringExtra("tphone"));
        // The server records the verified phone keyed to its referrer, which is what a later
        // sign-up step relies on.
        assertEquals("13800000001", server.store.verifiedPhones.get("13912345678"));
    }

    @Test
    public void registeredPhoneWrongCodeAndUnknownReferrerAreRefused() throws Exception {
        screen = open(RegisterActivity.class, null);
        type(R.id.et_phone, "13800000001");
        // This phone is refused a code, so no code entry must appear for it.
        screen.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> ShadowToast.showedToast("改手机号没有注册，请先注册"));
        assertFalse(server.store.smsCodes.containsKey("13800000001"));

        String code = requestCode("13912345678");
        // Five digits that are not the kept code, so verification fails while the phone and code
        // request stay valid.
        type(R.id.et_code, "12345");
        screen.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> ShadowToast.showedToast("验证码错误"));

        // Only the referrer is wrong now, so the last refusal is due to it alone.
        type(R.id.et_code, code);
        type(R.id.et_tuijianren, "13999999999");
        screen.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> ShadowToast.showedToast("推荐人不存在"));
        assertNull(nextStarted(screen));
        assertFalse(server.store.verifiedPhones.containsKey("13912345678"));
    }
}
