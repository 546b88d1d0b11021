/*
 * Drives the shopping-cart fragment against the test server's store. openCart seeds three cart
 * items across two members, hosts a Fragment_Shopping in a bare FragmentActivity, and waits for
 * member 1's rows to be laid out. Tests then tick rows, switch to edit mode and delete, or tap a
 * recommendation. They check the total shown, the Intent started, or what remains in
 * server.store.carts. row lays out the outer group list and then the nested goods list on every
 * call, so it can be used inside waitUntil conditions while rows are still arriving.
 */
package com.lannofen.dongfnagjian.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.CommodityDetailsActivity;
import com.lannofen.dongfnagjian.activity.TradingParticularsActivityTest;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

public class Fragment_ShoppingTest extends ShopTest {

    /**
     * Appends one line to a member's cart in the store, creating that member's list on first use.
     * Cart ids come from store.nextCartId, so each call gets a new one. The price is copied from
     * store.goods, so goodsId must already exist there.
     */
    public static void addToCart(Store store, String mbrId, int goodsId, int num) {
        Store.CartItem c = new Store.CartItem();
        c.cartId = String.valueOf(store.nextCartId++);
        c.goodsId = goodsId;
        c.skuId = "s" + goodsId;
        c.skuName = "标准装";
        c.num = num;
        c.price = store.goods.get(goodsId).price;
        store.carts.computeIfAbsent(mbrId, k -> new ArrayList<>()).add(c);
    }

    private FragmentActivity host;

    /** The cart tab in a plain host, its rows from the server shown. */
    private RecyclerView openCart(int rows) throws InterruptedException {
        // Logs member 1 in, so only the first two items below belong to the shown cart; member 2's
        // item is there to show other carts stay untouched.
        preferences.put("mbrId", "1");
        addToCart(server.store, "1", 101, 2);
        addToCart(server.store, "1", 201, 1);
        addToCart(server.store, "2", 102, 1);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_Shopping()).commitNow();
        RecyclerView groups = host.findViewById(R.id.lv_commodity);
        // row returns null until the group and its (rows-1)-th goods row exist, so this waits for
        // all requested rows; with rows = 2 it waits for index 1.
        waitUntil(() -> row(groups, rows - 1) != null);
        return groups;
    }

    /** The i-th goods row of the cart's one group, laid out. */
    private static View row(RecyclerView groups, int i) {
        // Children of a RecyclerView exist only after measure and layout, so both lists are laid
        // out before they are read, the inner one only after the outer has produced its first
        // group.
        layOut(groups, 4000);
        if (groups.getChildCount() == 0) {
            return null;
        }
        // Only the first group is read; the seeded cart is expected to form a single group.
        RecyclerView items = groups.getChildAt(0).findViewById(R.id.rv_item);
        layOut(items, 4000);
        return items.getChildAt(i);
    }

    @Test
    public void selectedItemsTotalAndCheckOut() throws Exception {
        RecyclerView groups = openCart(2);
        TextView total = host.findViewById(R.id.tv_pricenum);
        row(groups, 0).findViewById(R.id.ll_commodity).performClick();
        // 79.8 is the first row alone, goods 101 ×2; 168.8 adds the 89.0 of the second row, goods
        // 201 ×1.
        waitUntil(() -> total.getText().toString().equals("79.8"));
        row(groups, 1).findViewById(R.id.ll_commodity).performClick();
        waitUntil(() -> total.getText().toString().equals("168.8"));

        host.findViewById(R.id.tv_charge).performClick();
        Intent next = nextStarted(host);
        assertEquals(Order_confirmActivity.class.getName(), next.getComponent().getClassName());
        // The selected lines travel as a serializable list in the order shown, so goods 201, the
        // second row, sits at index 1.
        List<ShopingCartBean.ShopingDataList> items = (List<ShopingCartBean.ShopingDataList>) next.getSerializableExtra("shopingDataLists");
        assertEquals(2, items.size());
        assertEquals(201, items.get(1).getGoodsId());
    }

    @Test
    public void deleteSelectedItems() throws Exception {
        RecyclerView groups = openCart(2);
        // Switches the bar into edit mode, where tapping a row ticks it for deletion.
        host.findViewById(R.id.tv_menu).performClick();
        row(groups, 0).findViewById(R.id.ll_commodity).performClick();
        host.findViewById(R.id.tv_delete).performClick();
        // The deletion asks for confirmation in a popup window; its ok button sends the request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        waitUntil(() -> server.store.carts.get("1").size() == 1);
        assertEquals(201, server.store.carts.get("1").get(0).goodsId);
        // Member 2's cart keeps its one item, so only member 1's ticked line was removed.
        assertEquals(1, server.store.carts.get("2").size());
        // After the server change the list shows one row and none at index 1.
        waitUntil(() -> row(groups, 1) == null && row(groups, 0) != null);
    }

    /** With the checkout box "all" ticked, deleting the one row ticked in edit mode deletes only that row. */
    @Test
    public void deleteAfterSelectAllKeepsTheUntickedRows() throws Exception {
        RecyclerView groups = openCart(2);
        ((CheckBox) host.findViewById(R.id.cb_all_check)).setChecked(true);
        // The checkout "all" box is ticked before edit mode is entered; only row 0 is ticked after
        // that.
        host.findViewById(R.id.tv_menu).performClick();
        row(groups, 0).findViewById(R.id.ll_commodity).performClick();
        host.findViewById(R.id.tv_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        // The condition also holds at zero, so the run settles before the exact count is checked;
        // a deletion of both rows then fails the next assertion.
        waitUntil(() -> server.store.carts.get("1").size() < 2);
        settle();
        assertEquals(1, server.store.carts.get("1").size());
        assertEquals(201, server.store.carts.get("1").get(0).goodsId);
    }

    /** Below the cart: the goods the server recommends; a tap opens that goods item. */
    @Test
    public void recommendationsOpenTheGoods() throws Exception {
        openCart(2);
        RecyclerView grid = host.findViewById(R.id.rv_recommend);
        // Checks for the adapter as well as its count, since the grid has no adapter until the
        // recommendations arrive; the store offers three.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        TradingParticularsActivityTest.tap(grid, 0);
        Intent next = nextStarted(host);
        assertEquals(CommodityDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Goods ids travel as strings under goods_id; position 0 is goods 101.
        assertEquals("101", next.getStringExtra("goods_id"));
    }
}
