/*
 * Exercises the stand-alone cart screen with carts seeded straight into the server store through
 * Fragment_ShoppingTest.addToCart. The cart loads asynchronously, so each test waits for the group
 * list to be visible with one group before touching the select-all box. The first test follows the
 * select-all total to checkout and reads the rows handed to Order_confirmActivity. The second
 * switches to edit mode, ticks one row, confirms the popup, and checks that the server kept the
 * other row.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.fragment.Fragment_ShoppingTest;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class ShoppingActivityTest extends ShopTest {

    /** The stand-alone cart: select all, see the total, check out. */
    @Test
    public void selectAllAndCheckOut() throws Exception {
        preferences.put("mbrId", "2");
        Fragment_ShoppingTest.addToCart(server.store, "2", 102, 1);
        Fragment_ShoppingTest.addToCart(server.store, "2", 301, 2);
        // The member 1 line must stay out of member 2's screen, so only two rows in one group are
        // expected.
        Fragment_ShoppingTest.addToCart(server.store, "1", 101, 1);
        ShoppingActivity screen = open(ShoppingActivity.class, null);
        RecyclerView groups = screen.findViewById(R.id.lv_commodity);
        waitUntil(() -> groups.getVisibility() == android.view.View.VISIBLE && groups.getAdapter().getItemCount() == 1);
        ((CheckBox) screen.findViewById(R.id.cb_all_check)).setChecked(true);
        // The total covers only member 2's rows; member 1's item would change it.
        assertEquals("100.0", ((TextView) screen.findViewById(R.id.tv_pricenum)).getText().toString());
        screen.findViewById(R.id.tv_charge).performClick();
        Intent next = nextStarted(screen);
        assertEquals(Order_confirmActivity.class.getName(), next.getComponent().getClassName());
        // Both ticked rows travel to the confirm screen as one serializable list under
        // "shopingDataLists".
        assertEquals(2, ((List<ShopingCartBean.ShopingDataList>) next.getSerializableExtra("shopingDataLists")).size());
    }

    /** With the checkout box "all" ticked, deleting the one row ticked in edit mode deletes only that row. */
    @Test
    public void deleteAfterSelectAllKeepsTheUntickedRows() throws Exception {
        preferences.put("mbrId", "2");
        Fragment_ShoppingTest.addToCart(server.store, "2", 102, 1);
        Fragment_ShoppingTest.addToCart(server.store, "2", 301, 2);
        ShoppingActivity screen = open(ShoppingActivity.class, null);
        RecyclerView groups = screen.findViewById(R.id.lv_commodity);
        waitUntil(() -> groups.getVisibility() == View.VISIBLE && groups.getAdapter().getItemCount() == 1);
        ((CheckBox) screen.findViewById(R.id.cb_all_check)).setChecked(true);
        // tv_menu switches the list into edit mode, where ticking a row selects it for deletion
        // rather than for checkout.
        screen.findViewById(R.id.tv_menu).performClick();
        // Rows exist as children only after layout, so the outer list is laid out first, then the
        // inner list of its first group, with a tall height so every row is bound.
        layOut(groups, 4000);
        RecyclerView items = groups.getChildAt(0).findViewById(R.id.rv_item);
        layOut(items, 4000);
        items.getChildAt(0).findViewById(R.id.ll_commodity).performClick();
        screen.findViewById(R.id.tv_delete).performClick();
        // The delete confirmation is a PopupWindow, reached through the application shadow; its ok
        // button sends the delete.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        // Waits for the server cart to shrink, then settle lets any further delete requests land
        // before the test checks that exactly one row, goods 301, is left.
        waitUntil(() -> server.store.carts.get("2").size() < 2);
        settle();
        assertEquals(1, server.store.carts.get("2").size());
        assertEquals(301, server.store.carts.get("2").get(0).goodsId);
    }
}
