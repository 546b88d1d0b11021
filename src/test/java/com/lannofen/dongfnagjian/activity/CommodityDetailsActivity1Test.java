/*
 * Tests the second goods-detail screen, opened for member 2 with a goods id, against the test
 * server. openLoaded waits until both the spec line and the price have text. The tests then check
 * the picture counter and web detail, the reviews link, the support chat and share poster, the
 * quantity limit, adding to the cart and buy now, reading intents, dialogs, toasts and the store.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity2;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

public class CommodityDetailsActivity1Test extends ShopTest {

    private CommodityDetailsActivity1 openLoaded(String goodsId) throws InterruptedException {
        preferences.put("mbrId", "2");
        CommodityDetailsActivity1 detail = open(CommodityDetailsActivity1.class, new Intent().putExtra("goods_id", goodsId));
        TextView guige = detail.findViewById(R.id.tv_guige);
        waitUntil(() -> guige.getText().length() > 0 && ((TextView) detail.findViewById(R.id.pro_price)).getText().length() > 0);
        return detail;
    }

    /** The item, its pictures and its detail show, whichever answer comes first; "more" opens its reviews. */
    @Test
    public void showsItemDetailAndOpensReviews() throws Exception {
        CommodityDetailsActivity1 detail = openLoaded("101");
        // The counter shows the first of the item's two pictures.
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.tv_title_count)).getText().toString());
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.webview));
        // The detail HTML reaches the web view later. The shadow records the last
        // loadDataWithBaseURL call, so the test waits for it.
        waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<p>红富士苹果</p>"));
        detail.findViewById(R.id.tv_more).performClick();
        Intent next = nextStarted(detail);
        assertEquals(AllCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("goods_id"));
    }

    /** Support opens a chat with an online agent; share shows the item's poster with the masked phone and a QR code. */
    @Test
    public void supportChatAndSharePoster() throws Exception {
        preferences.put("telephone", "13800000002");
        CommodityDetailsActivity1 detail = openLoaded("101");
        detail.findViewById(R.id.layout_service).performClick();
        Intent[] chat = new Intent[1];
        // The chat is looked for among activities started on the application, and is polled
        // because the agent comes from a server request.
        waitUntil(() -> (chat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TencentServiceActivity.class.getName(), chat[0].getComponent().getClassName());
        // The chat's id is parsed as a number and used as the key into the store's agents, and
        // that agent must be online.
        assertTrue(server.store.servicers.get(Integer.valueOf(((ChatInfo) chat[0].getSerializableExtra("chatInfo")).getId())).online);
        detail.findViewById(R.id.ll_share).performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        // The poster masks the middle four digits of the saved phone.
        assertEquals("138****0002", ((TextView) poster.findViewById(R.id.tv_telphone)).getText().toString());
        assertEquals("￥39.9", ((TextView) poster.findViewById(R.id.pro_price_dialog)).getText().toString());
        assertTrue(((ImageView) poster.findViewById(R.id.iv_rqcode)).getDrawable() != null);
    }

    /** The quantity goes up to the item's limit and no further. */
    @Test
    public void quantityStopsAtTheLimit() throws Exception {
        // Goods 103's first SKU gets a stock of 2, so of three plus taps only the first raises the
        // count, from 1 to 2. The later taps draw the limit toast.
        server.store.skus.get(103).get(0).stockCount = 2;
        CommodityDetailsActivity1 detail = openLoaded("103");
        detail.findViewById(R.id.rl_addCar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.tv_jia).performClick();
        }
        assertEquals("2", ((TextView) dialog.findViewById(R.id.item_totle)).getText().toString());
        assertEquals("添加数量已达到最大数量", ShadowToast.getTextOfLatestToast());
    }

    /** The variant screen adds the chosen SKU to the cart, and buy now opens its own order confirmation. */
    @Test
    public void addsToCartAndBuysNow() throws Exception {
        // Loads the screen the way openLoaded does, waiting on the spec and price.
        preferences.put("mbrId", "2");
        CommodityDetailsActivity1 detail = open(CommodityDetailsActivity1.class, new Intent().putExtra("goods_id", "103"));
        TextView guige = detail.findViewById(R.id.tv_guige);
        waitUntil(() -> guige.getText().length() > 0 && ((TextView) detail.findViewById(R.id.pro_price)).getText().length() > 0);
        detail.findViewById(R.id.rl_addCar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TagFlowLayout) dialog.findViewById(R.id.flowlayout)).getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_shopping).performClick();
        // The cart is keyed by member id, so the entry for member 2 appears once the add request
        // is answered.
        waitUntil(() -> server.store.carts.containsKey("2"));
        assertEquals(103, server.store.carts.get("2").get(0).goodsId);
        assertEquals(1, server.store.carts.get("2").get(0).num);
        // Buy now sits in the same dialog and starts this screen's own order confirmation, with
        // the chosen item passed as a serializable list.
        dialog.findViewById(R.id.btn_buy_input_message).performClick();
        Intent next = nextStarted(detail);
        assertEquals(Order_confirmActivity2.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ShopingCartBean.ShopingDataList> items = (ArrayList<ShopingCartBean.ShopingDataList>) next.getSerializableExtra("shopingDataLists");
        assertEquals(103, items.get(0).getGoodsId());
        assertEquals("5斤", items.get(0).getSku());
    }
}
