/*
 * Tests the address list screen against member 1's two seeded addresses. It covers listing and
 * opening the add form, setting a default, deleting through the confirmation popup until the list
 * is empty, and picking an address when opened with type "1". Helpers wait for an exact adapter
 * count and lay the list out so view holders exist, then read a child view of a given row.
 * Assertions read the same store list the server changes.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.AddressBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

public class AddressActivityTest extends ShopTest {

    /**
     * Runs before each test: member 1 has address 1 (default, 天河区) and address 2 (南山区), and 3 is
     * the next address id.
     */
    @Before
    public void seed() {
        preferences.put("mbrId", "1");
        List<Store.Address> list = new ArrayList<>();
        list.add(address(1, "张三", "13800000011", "天河区", true));
        list.add(address(2, "李四", "13800000012", "南山区", false));
        server.store.addresses.put("1", list);
        server.store.nextAddrId = 3;
    }

    /**
     * Builds a store address in 广东省广州市 with detail "路<id>号", so id 2 in 南山区 displays as
     * "广州市南山区路2号".
     */
    static Store.Address address(int id, String name, String phone, String district, boolean isDefault) {
        Store.Address a = new Store.Address();
        a.addrId = id;
        a.name = name;
        a.phone = phone;
        a.province = "广东省";
        a.city = "广州市";
        a.district = district;
        a.detail = "路" + id + "号";
        a.isDefault = isDefault;
        return a;
    }

    /**
     * Waits until the adapter holds exactly count rows, then lays the list out 1920 pixels tall so
     * findViewHolderForAdapterPosition returns holders. Calling it again after a change doubles as
     * a wait for the reload.
     */
    private RecyclerView listOf(AddressActivity screen, int count) throws InterruptedException {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == count);
        layOut(rv, 1920);
        return rv;
    }

    /**
     * Needs a prior layOut; for a position with no holder the lookup is null and this throws.
     */
    private View row(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The list shows the member's addresses; "add" opens the form. */
    @Test
    public void listsAddressesAndOpensTheForm() throws Exception {
        AddressActivity screen = open(AddressActivity.class, new Intent());
        RecyclerView rv = listOf(screen, 2);
        assertEquals("李四", ((TextView) row(rv, 1, R.id.tv_name)).getText().toString());
        assertEquals("广州市南山区路2号", ((TextView) row(rv, 1, R.id.tv_address)).getText().toString());
        screen.findViewById(R.id.bt_add).performClick();
        assertEquals(Details_Add_AddressActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** Ticking a row makes it the only default on the server, and the list shows it. */
    @Test
    public void setsTheDefault() throws Exception {
        AddressActivity screen = open(AddressActivity.class, new Intent());
        RecyclerView rv = listOf(screen, 2);
        row(rv, 1, R.id.cb_moren).performClick();
        List<Store.Address> list = server.store.addresses.get("1");
        // The flag changes on the server after a request, so the test waits for it and only then
        // checks that address 1 lost it.
        waitUntil(() -> list.get(1).isDefault);
        assertTrue(!list.get(0).isDefault);
        // The adapter's bean follows the server once the list reloads; an isDefault of 1 there
        // marks the default.
        waitUntil(() -> ((AddressBean.AddressListData) listItem(rv, 1)).getIsDefault() == 1);
    }

    /**
     * Reads the adapter's bean list so the default flag is checked on the data rather than on a
     * view.
     */
    private Object listItem(RecyclerView rv, int i) {
        return ((com.lannofen.dongfnagjian.adapter.my_serve_address_adapter) rv.getAdapter()).mbeanList.get(i);
    }

    /** Delete asks first; once confirmed the server drops the address (the other becomes the default) and the list reloads. */
    @Test
    public void deletesAfterConfirming() throws Exception {
        AddressActivity screen = open(AddressActivity.class, new Intent());
        RecyclerView rv = listOf(screen, 2);
        row(rv, 0, R.id.tv_delete).performClick();
        // The latest popup window is the confirmation opened by the delete click; its ok button
        // confirms.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        listOf(screen, 1);
        assertEquals(1, server.store.addresses.get("1").size());
        // After default address 1 is deleted, the server marks the remaining address 2 as default.
        assertTrue(server.store.addresses.get("1").get(0).isDefault);
        // The last one too: the list empties and the "no address" view shows.
        row(rv, 0, R.id.tv_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        listOf(screen, 0);
        // With zero rows, ll_default is the view that must show.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_default).getVisibility());
    }

    /** Opened to choose one (type "1"), a row tap hands that address back. */
    @Test
    public void picksAnAddressForTheOrder() throws Exception {
        AddressActivity screen = open(AddressActivity.class, new Intent().putExtra("type", "1"));
        RecyclerView rv = listOf(screen, 2);
        row(rv, 1, R.id.ll_item).performClick();
        // In pick mode a row tap finishes with RESULT_OK and puts the row's bean under
        // "AddressListData"; row 1 is address id "2".
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressBean.AddressListData picked = (AddressBean.AddressListData) shadowOf(screen).getResultIntent().getSerializableExtra("AddressListData");
        assertEquals("2", picked.getAddrId());
    }
}
