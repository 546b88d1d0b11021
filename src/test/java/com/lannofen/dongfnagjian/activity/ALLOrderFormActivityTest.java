package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.fragment.my.pictureselector.PhotoFragmentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.Store;

public class ALLOrderFormActivityTest extends ShopTest {

    public static Store.Order addOrder(Store store, String mbrId, String orderSn, int goodsId, String groupStatus) {
        Store.Order o = new Store.Order();
        o.orderSn = orderSn;
        o.mbrId = mbrId;
        o.orderType = 1;
        Store.CartItem c = new Store.CartItem();
        c.goodsId = goodsId;
        c.skuId = "s" + goodsId;
        c.skuName = "标准装";
        c.num = 1;
        c.price = store.goods.get(goodsId).price;
        o.items.add(c);
        o.orderSumPrice = o.payAmount = c.price;
        o.groupStatus = groupStatus;
        store.orders.put(orderSn, o);
        return o;
    }

    private ALLOrderFormActivity screen;

    private ALLOrderFormActivity openOrders(int index) {
        preferences.put("mbrId", "1");
        addOrder(server.store, "1", "A1", 101, "00000");
        addOrder(server.store, "1", "A2", 201, "00000");
        addOrder(server.store, "1", "A3", 102, "01100");
        addOrder(server.store, "2", "B1", 101, "00000");
        return screen = open(ALLOrderFormActivity.class, new Intent().putExtra("index", index));
    }

    /** The order list of the tab's fragment, laid out. */
    private RecyclerView list(int tab) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        if (f.getView() == null) {
            return null;
        }
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        layOut(list, 4000);
        return list;
    }

    private int count(int tab) {
        RecyclerView list = list(tab);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void allAndUnpaidTabsShowTheMembersOrders() throws Exception {
        openOrders(1);
        waitUntil(() -> count(0) == 3 && count(1) == 2);
        TextView status = list(1).getChildAt(0).findViewById(R.id.tv_order_status);
        assertEquals("等待买家付款", status.getText().toString());
    }

    /** From "to pay" to "all" and back: the "to ship" page, dropped on the way, is made again and lists its (no) orders. */
    @Test
    public void tabsDroppedOnTheWayShowTheirOrdersAgain() throws Exception {
        openOrders(1);
        waitUntil(() -> count(1) == 2 && count(2) == 0);
        CommonNavigator titles = (CommonNavigator) ((MagicIndicator) screen.findViewById(R.id.indicatior)).getNavigator();
        ((View) titles.getPagerTitleView(0)).performClick();
        waitUntil(() -> count(0) == 3 && count(2) == -1);
        ((View) titles.getPagerTitleView(1)).performClick();
        waitUntil(() -> count(1) == 2 && count(2) == 0);
    }

    @Test
    public void cancelUnpaidOrderMovesItOutOfTheTab() throws Exception {
        openOrders(1);
        waitUntil(() -> count(1) == 2);
        list(1).getChildAt(0).findViewById(R.id.button2).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        waitUntil(() -> count(1) == 1);
        assertEquals("-10000", server.store.orders.get("A2").groupStatus);
        assertEquals("00000", server.store.orders.get("A1").groupStatus);
    }

    /** Confirms receipt of the shipped order A3 from its row: the popup, then the pay password on the keypad. */
    private Dialog confirmReceipt(String password) throws InterruptedException {
        openOrders(3);
        waitUntil(() -> count(3) == 1);
        list(3).getChildAt(0).findViewById(R.id.button3).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup keypad = dialog.findViewById(R.id.custom_key_board);
        for (char d : password.toCharArray()) {
            ConversionOrderActivityTest.key(keypad, String.valueOf(d)).performClick();
        }
        return dialog;
    }

    @Test
    public void confirmReceiptMovesTheOrderToReview() throws Exception {
        Dialog dialog = confirmReceipt("123456");
        waitUntil(() -> count(3) == 0 && count(4) == 1);
        assertEquals("11110", server.store.orders.get("A3").groupStatus);
        assertEquals(false, dialog.isShowing());
        TextView status = list(4).getChildAt(0).findViewById(R.id.tv_order_status);
        assertEquals("待评价", status.getText().toString());
    }

    @Test
    public void wrongPayPasswordLeavesTheOrderShipped() throws Exception {
        Dialog dialog = confirmReceipt("111111");
        settle();
        assertEquals("01100", server.store.orders.get("A3").groupStatus);
        assertEquals(true, dialog.isShowing());
    }

    /** 评价 on a to-review row: an empty text is refused unsent; a text with two pictures shows among the goods' reviews, and the order is finished. */
    @Test
    public void reviewShowsAmongTheGoodsReviewsAndFinishesTheOrder() throws Exception {
        preferences.put("mbrId", "1");
        addOrder(server.store, "1", "A1", 201, "11110");
        screen = open(ALLOrderFormActivity.class, new Intent().putExtra("index", 4));
        waitUntil(() -> count(4) == 1);
        list(4).getChildAt(0).findViewById(R.id.button3).performClick();
        PhotoFragmentActivity review = open(PhotoFragmentActivity.class, nextStarted(screen));
        UpLoadPhoteActivityTest.pickTwo(review);
        review.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, server.store.uploads);
        ((EditText) review.findViewById(R.id.et_content)).setText("米粒饱满");
        review.findViewById(R.id.tv_publish).performClick();
        waitUntil(review::isFinishing);
        assertEquals("11111", server.store.orders.get("A1").groupStatus);
        AllCommentActivity reviews = open(AllCommentActivity.class, new Intent().putExtra("goods_id", "201"));
        RecyclerView rows = reviews.findViewById(R.id.rv_comment);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        layOut(rows, 2000);
        View row = rows.getChildAt(0);
        assertEquals("米粒饱满", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("标准装", ((TextView) row.findViewById(R.id.comment_guige_tv)).getText().toString());
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
    }

    /** 25 orders in "all", 10 to a page: the pages loaded after the first add the rest, each order once. */
    @Test
    public void loadMoreAddsTheNextPages() throws Exception {
        preferences.put("mbrId", "1");
        for (int i = 0; i < 25; i++) {
            addOrder(server.store, "1", "A" + i, 101, "00000");
        }
        screen = open(ALLOrderFormActivity.class, new Intent());
        waitUntil(() -> count(0) == 20);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SmartRefreshLayout) list(0).getParent()).autoLoadMore();
        waitUntil(() -> count(0) == 25);
        settle();
        assertEquals(25, count(0));
    }

    /** Member 1's one order in this state, listed on the tab (0: all, as the my tab opens it). */
    private Store.Order oneOrderOn(int tab, String groupStatus) throws InterruptedException {
        preferences.put("mbrId", "1");
        Store.Order o = addOrder(server.store, "1", "A1", 101, groupStatus);
        screen = open(ALLOrderFormActivity.class, new Intent().putExtra("index", tab));
        waitUntil(() -> count(tab) == 1);
        return o;
    }

    /** The status that "all orders" shows for member 1's one order in this state. */
    private String statusInAll(String groupStatus) throws InterruptedException {
        oneOrderOn(0, groupStatus);
        return ((TextView) list(0).getChildAt(0).findViewById(R.id.tv_order_status)).getText().toString();
    }

    /** "All orders": a shipped order whose return is under way shows as refunding. */
    @Test
    public void returnUnderWayShowsAsRefundingInAll() throws Exception {
        assertEquals("退款中", statusInAll("-31000"));
    }

    /** A row of "all" that showed an unpaid order shows the order shipped after a refresh: its three actions are offered again. */
    @Test
    public void rowReboundForAShippedOrderOffersItsActions() throws Exception {
        Store.Order o = oneOrderOn(0, "00000");
        o.groupStatus = "01100";
        ((SmartRefreshLayout) list(0).getParent()).autoRefresh();
        waitUntil(() -> "已发货".equals(((TextView) list(0).getChildAt(0).findViewById(R.id.tv_order_status)).getText().toString()));
        View row = list(0).getChildAt(0);
        for (int button : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
            assertEquals(View.VISIBLE, row.findViewById(button).getVisibility());
        }
    }

    /** "All orders": an order with the cancelled code -11100 shows as cancelled by the buyer. */
    @Test
    public void cancelledCode11100ShowsAsCancelledInAll() throws Exception {
        assertEquals("买家取消订单", statusInAll("-11100"));
    }

    /** The first row of the tab after a refresh, once its total shows credit (exchange) or cash. */
    private View rowAfterRefresh(int tab, boolean exchange) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SmartRefreshLayout) list(tab).getParent()).autoRefresh();
        waitUntil(() -> ((TextView) list(tab).getChildAt(0).findViewById(R.id.tv_money_total)).getText().toString().endsWith("g") == exchange);
        return list(tab).getChildAt(0);
    }

    /** Member 1's cash order on the tab becomes a credit exchange: tapping its rebound row opens no order detail. */
    private Store.Order exchangeRowOpensNothing(int tab) throws InterruptedException {
        Store.Order o = oneOrderOn(tab, "11110");
        o.payStatus = 4;
        rowAfterRefresh(tab, true).findViewById(R.id.ll_item).performClick();
        assertNull(nextStarted(screen));
        return o;
    }

    /** A row of "all" rebound from a cash order to a credit exchange and back: the exchange opens no order detail, and the cash price loses the credit icon. */
    @Test
    public void rowReboundBetweenCashAndExchangeOrders() throws Exception {
        Store.Order o = exchangeRowOpensNothing(0);
        o.payStatus = 0;
        assertNull(((TextView) rowAfterRefresh(0, false).findViewById(R.id.tv_money_total)).getCompoundDrawables()[0]);
    }

    /** The to-review tab: a row rebound from a cash order to a credit exchange opens no order detail. */
    @Test
    public void exchangeRowInToReviewOpensNoOrderDetail() throws Exception {
        exchangeRowOpensNothing(4);
    }
}
