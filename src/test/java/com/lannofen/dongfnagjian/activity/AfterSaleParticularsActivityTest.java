/*
 * Uses return request RA1 on member 1's order A1, approved by the shop (auditStatus 3), to test
 * the after-sale detail screen. Withdrawing through the confirmation popup must finish the screen.
 * It must also set the request's auditStatus to -2 and the order's groupStatus to "01100". The
 * service button must open the chat with an online servicer, skipping 7001 when it is offline.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.Store;

public class AfterSaleParticularsActivityTest extends ShopTest {

    /** Member 1's return RA1 of the shipped order A1, approved by the shop: the goods go back first. */
    static Store.Refund approvedReturn(Store store) {
        ALLOrderFormActivityTest.addOrder(store, "1", "A1", 201, "-31000");
        Store.Refund f = new Store.Refund();
        f.refundSn = "RA1";
        f.orderSn = "A1";
        f.mbrId = "1";
        f.type = 2;
        f.reason = "缺货";
        f.applyMoney = 89;
        f.remark = "";
        f.auditStatus = 3;
        store.refunds.put(f.refundSn, f);
        return f;
    }

    /** A return of the shipped order A1 that the shop approved: the goods go back first. */
    @Test
    public void withdrawAnApprovedReturn() throws Exception {
        preferences.put("mbrId", "1");
        Store.Refund f = approvedReturn(server.store);

        // as the after-sale list's row opens it
        AfterSaleParticularsActivity screen = open(AfterSaleParticularsActivity.class, new Intent().putExtra("order_id", "RA1"));
        TextView code = screen.findViewById(R.id.tv_code);
        // The code field fills once the detail request answers; waiting for "RA1" makes the
        // withdraw button's visibility reflect the loaded request.
        waitUntil(() -> code.getText().toString().equals("RA1"));
        View withdraw = screen.findViewById(R.id.tv_chexiao);
        assertEquals(View.VISIBLE, withdraw.getVisibility());
        withdraw.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        waitUntil(screen::isFinishing);
        // -2 is the withdrawn state the server sets on the refund, and the order's status moves
        // from "-31000" to "01100".
        assertEquals(-2, f.auditStatus);
        assertEquals("01100", server.store.orders.get("A1").groupStatus);
    }

    /** The after-sale detail's service button: the chat opens with an online servicer. */
    @Test
    public void serviceButtonOpensTheChat() throws Exception {
        preferences.put("mbrId", "1");
        // With servicer 7001 offline, the chat must go to 7002.
        server.store.servicers.get(7001).online = false;
        approvedReturn(server.store);
        AfterSaleParticularsActivity screen = open(AfterSaleParticularsActivity.class, new Intent().putExtra("order_id", "RA1"));
        screen.findViewById(R.id.tv_kefu).performClick();
        Intent[] next = new Intent[1];
        // The chat starts only after a servicer is found, so the started-activity check runs
        // inside the wait; the array carries the intent out of the lambda.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TencentServiceActivity.class.getName(), next[0].getComponent().getClassName());
        ChatInfo info = (ChatInfo) next[0].getSerializableExtra("chatInfo");
        assertEquals("7002", info.getId());
        assertEquals(server.store.servicers.get(7002).nickName, info.getChatName());
    }
}
