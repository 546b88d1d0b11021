/*
 * Member 1, with no stored real name, submits a name and ID number through the verification form.
 * A valid 18-character number is stored on the server and leads to the in-progress screen, which
 * shows the name. A 14-character number is refused with a toast, and a second claim after one is
 * stored is refused too, leaving the first name.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AuthenticationActivityTest extends ShopTest {

    @Before
    public void login() {
        preferences.put("mbrId", "1");
        // Removing member 1's entry makes each test start unverified, since the other test stores
        // one.
        server.store.realNames.remove("1");
    }

    /**
     * Fills both fields and clicks commit; the caller checks the outcome.
     */
    private void submit(AuthenticationActivity screen, String name, String idCard) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_idcard)).setText(idCard);
        screen.findViewById(R.id.tv_commit).performClick();
    }

    /** Name and ID number go to the server; the in-progress page then shows the name the server reports. */
    @Test
    public void submitsTheRealName() throws Exception {
        AuthenticationActivity screen = open(AuthenticationActivity.class, null);
        submit(screen, "赵六", "110101199001011234");
        waitUntil(screen::isFinishing);
        // The stored array holds the name at index 0 and the ID number at index 1.
        assertEquals("110101199001011234", server.store.realNames.get("1")[1]);
        Intent next = nextStarted(screen);
        assertEquals(AuthenticationIngActivity.class.getName(), next.getComponent().getClassName());
        AuthenticationIngActivity ing = open(AuthenticationIngActivity.class, next);
        TextView name = ing.findViewById(R.id.tv_name);
        waitUntil(() -> "赵六".equals(name.getText().toString()));
    }

    /** A malformed ID number is refused by the form; a second submission by the server. */
    @Test
    public void refusesBadIdAndSecondClaim() throws Exception {
        AuthenticationActivity screen = open(AuthenticationActivity.class, null);
        submit(screen, "赵六", "11010119900101");
        // Read at once with no wait: "11010119900101" has only 14 characters.
        assertEquals("身份证号输入错误", ShadowToast.getTextOfLatestToast());
        server.store.realNames.put("1", new String[]{"赵六", "110101199001011234"});
        submit(screen, "钱七", "110101199001015678");
        // The refusal is waited for. Afterwards the screen stays open and the stored name is still
        // 赵六, not 钱七.
        waitUntil(() -> ShadowToast.showedToast("已提交实名认证"));
        assertFalse(screen.isFinishing());
        assertEquals("赵六", server.store.realNames.get("1")[0]);
    }
}
