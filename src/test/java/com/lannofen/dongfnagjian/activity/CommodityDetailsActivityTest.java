/*
 * Tests the main goods-detail screen for member 1 against the test server. openLoaded waits until
 * the spec and price show, and sheet opens the SKU dialog through the add-to-cart button. The
 * tests follow what a tap in that dialog leads to: the store's cart, the toasts, and, for buy now,
 * the intent that reaches the order confirmation. That screen is then opened and submitted so the
 * order's charged amount can be checked.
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

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivityTest;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import shopserver.Store;

public class CommodityDetailsActivityTest extends ShopTest {

    /**
     * Saves member 1 and opens the screen for the given goods id, returning once the spec and
     * price have text.
     */
    private CommodityDetailsActivity openLoaded(String goodsId) throws InterruptedException {
        preferences.put("mbrId", "1");
        CommodityDetailsActivity detail = open(CommodityDetailsActivity.class, new Intent().putExtra("goods_id", goodsId));
        TextView guige = detail.findViewById(R.id.tv_guige);
        TextView price = detail.findViewById(R.id.pro_price);
        waitUntil(() -> guige.getText().length() > 0 && price.getText().length() > 0);
        return detail;
    }

    /** Opens the SKU sheet from the add-to-cart button. */
    private Dialog sheet(CommodityDetailsActivity detail) {
        detail.findViewById(R.id.rl_addCar).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The item, its price, pictures, detail and review count show; "more" opens all its reviews. */
    @Test
    public void showsGoodsAndOpensReviews() throws Exception {
        CommodityDetailsActivity detail = openLoaded("101");
        // Goods 101 shows a price of 39.9 before any SKU is chosen.
        assertEquals("39.9", ((TextView) detail.findViewById(R.id.pro_price)).getText().toString());
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.tv_title_count)).getText().toString());
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.webview));
        waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        // The detail HTML holds the description followed by two image tags with relative paths.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<p>红富士苹果</p><img src=\"/img/goods/101.png\"/><img src=\"/img/goods/101_2.png\"/>"));
        assertEquals("5斤装", ((TextView) detail.findViewById(R.id.tv_guige)).getText().toString());
        TextView num = detail.findViewById(R.id.tv_comment_num);
        // The review count is filled later, so the test waits until it reads 20.
        waitUntil(() -> num.getText().toString().equals("宝贝评价(20)"));
        detail.findViewById(R.id.tv_more).performClick();
        Intent next = nextStarted(detail);
        assertEquals(AllCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("goods_id"));
    }

    /** Without a SKU chosen nothing is added; with one chosen and 2 pieces the server's cart holds them. */
    @Test
    public void addsChosenSkuToCart() throws Exception {
        CommodityDetailsActivity detail = openLoaded("101");
        Dialog dialog = sheet(detail);
        // With no SKU chosen, the sheet refuses at once, before any request.
        dialog.findViewById(R.id.tv_shopping).performClick();
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        ((TagFlowLayout) dialog.findViewById(R.id.flowlayout)).getChildAt(1).performClick();
        assertEquals("库存:20", ((TextView) dialog.findViewById(R.id.tv_kucun)).getText().toString());
        dialog.findViewById(R.id.tv_jia).performClick();
        dialog.findViewById(R.id.tv_shopping).performClick();
        waitUntil(() -> ShadowToast.showedToast("加入购物车成功"));
        // Member 1's cart line is read back from the store.
        Store.CartItem item = server.store.carts.get("1").get(0);
        assertEquals("10斤", item.skuId);
        assertEquals(2, item.num);
        // The cart line keeps the SKU's own price, 69.9, not the item's 39.9.
        assertEquals(69.9, item.price, 0.001);
    }

    /** The server refuses a SKU out of stock, and an unknown member; neither reaches a cart. */
    @Test
    public void outOfStockOrUnknownMemberRefused() throws Exception {
        // Goods 102's second SKU is out of stock. The toast is reset after the first refusal so
        // that the second wait sees a new toast, not the old one.
        CommodityDetailsActivity detail = openLoaded("102");
        Dialog dialog = sheet(detail);
        TagFlowLayout tags = dialog.findViewById(R.id.flowlayout);
        tags.getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_shopping).performClick();
        waitUntil(() -> ShadowToast.showedToast("加入购物车失败"));
        ShadowToast.reset();
        // Member 9 does not exist on the server, so even the first SKU is refused.
        preferences.put("mbrId", "9");
        tags.getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_shopping).performClick();
        waitUntil(() -> ShadowToast.showedToast("加入购物车失败"));
        // No cart was created for either member.
        assertTrue(server.store.carts.isEmpty());
    }

    /** Buy now opens the order confirmation with the chosen SKU and count; the order is charged the SKU's price. */
    @Test
    public void buyNowOrdersTheChosenSkuAtItsPrice() throws Exception {
        server.store.stars.remove("1"); // no star member: the sale price, not the member price
        CommodityDetailsActivity detail = openLoaded("101");
        // Buy now opens the same SKU dialog from its own button.
        detail.findViewById(R.id.rl_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TagFlowLayout) dialog.findViewById(R.id.flowlayout)).getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_jia).performClick();
        dialog.findViewById(R.id.btn_buy_input_message).performClick();
        Intent next = nextStarted(detail);
        assertEquals(Order_confirmActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ShopingCartBean.ShopingDataList> items = (ArrayList<ShopingCartBean.ShopingDataList>) next.getSerializableExtra("shopingDataLists");
        assertEquals(101, items.get(0).getGoodsId());
        assertEquals("10斤", items.get(0).getSku());
        assertEquals(2, items.get(0).getCount());

        // Member 1 is given an address in the store before the confirmation screen opens.
        Order_confirmActivityTest.addAddress(server.store, "1");
        Order_confirmActivity confirm = open(Order_confirmActivity.class, next);
        // The total is the 10斤 price times two: 69.9 × 2 = 139.8.
        assertEquals("139.8", ((TextView) confirm.findViewById(R.id.tv_total_price)).getText().toString());
        RecyclerView pay = confirm.findViewById(R.id.rv_pay);
        // Submitting waits for the two payment methods to load.
        waitUntil(() -> pay.getAdapter() != null && pay.getAdapter().getItemCount() == 2);
        confirm.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> server.store.orders.size() == 1);
        // The one order the store holds is charged 139.8, the same as the shown total.
        assertEquals(139.8, server.store.orders.values().iterator().next().payAmount, 0.001);
    }

    /** The support button opens a chat with an online agent from the server. */
    @Test
    public void supportOpensChatWithOnlineAgent() throws Exception {
        CommodityDetailsActivity detail = openLoaded("101");
        detail.findViewById(R.id.layout_service).performClick();
        // The one-element array carries the started intent out of the polling lambda.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(detail)) != null);
        assertEquals(TencentServiceActivity.class.getName(), next[0].getComponent().getClassName());
        // The chat's id is parsed as a number and looked up among the store's agents, and that
        // agent must be online.
        assertTrue(server.store.servicers.get(Integer.valueOf(((ChatInfo) next[0].getSerializableExtra("chatInfo")).getId())).online);
    }

    /** The share poster shows the item, its price, the masked phone and a QR code. */
    @Test
    public void sharePosterShowsItem() throws Exception {
        // The saved phone 13800000001 appears on the poster as 138****0001.
        preferences.put("telephone", "13800000001");
        CommodityDetailsActivity detail = openLoaded("101");
        detail.findViewById(R.id.ll_share).performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertEquals("138****0001", ((TextView) poster.findViewById(R.id.tv_telphone)).getText().toString());
        assertEquals("￥39.9", ((TextView) poster.findViewById(R.id.pro_price_dialog)).getText().toString());
        assertTrue(((TextView) poster.findViewById(R.id.tv_goods_name_dialog)).getText().toString().contains("红富士苹果"));
        // The QR code is drawn into the image view, so it must hold a drawable.
        assertTrue(((ImageView) poster.findViewById(R.id.iv_rqcode)).getDrawable() != null);
    }
}
