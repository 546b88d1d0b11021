/*
 * Starts from the service button of a goods page and checks how the app opens support chat. When
 * servicers are online, the started TencentServiceActivity receives a ChatInfo naming one of them.
 * When none are online, a busy toast shows instead.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The support chat opened from a goods page: an online servicer from the server. */
public class TencentServiceActivityTest extends ShopTest {

    /**
     * Logs in as member 1 and taps the service button on goods 101; the chat, if any, starts only
     * after the server replies.
     */
    private CommodityDetailsActivity askForService() {
        preferences.put("mbrId", "1");
        CommodityDetailsActivity goods = open(CommodityDetailsActivity.class, new Intent().putExtra("goods_id", "101"));
        goods.findViewById(R.id.layout_service).performClick();
        return goods;
    }

    private Intent chatFromGoods() throws Exception {
        askForService();
        Intent[] next = new Intent[1];
        // Each poll takes one intent off the application's started queue, so earlier starts are
        // skipped until the chat screen's intent comes up.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && TencentServiceActivity.class.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    @Test
    public void opensTheChatWithAnOnlineServicer() throws Exception {
        ChatInfo info = (ChatInfo) chatFromGoods().getSerializableExtra("chatInfo");
        // Either online servicer may be chosen, so both ids are accepted, and the chat name must
        // then match that servicer's record.
        assertTrue(List.of("7001", "7002").contains(info.getId()));
        assertEquals(server.store.servicers.get(Integer.valueOf(info.getId())).nickName, info.getChatName());
    }

    @Test
    public void noServicerOnlineSaysSo() throws Exception {
        // Marking every servicer in the store offline is enough to reach the busy path.
        server.store.servicers.values().forEach(s -> s.online = false);
        askForService();
        waitUntil(() -> ShadowToast.showedToast("您好，客服在忙，请您稍后联系~"));
    }
}
