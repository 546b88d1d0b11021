/*
 * Tests the add and edit address form against the fake server's address list. Before each test,
 * seed stores one default address for member 1 and sets the next id. New addresses are entered
 * with fill and with pickFirstRegion, which accepts the region dialog's first choices. Edits start
 * from AddressActivity's edit button, and the form is opened with the intent that the list
 * started. Saves are checked in the server store once the form finishes; refusals are checked by
 * their toast and by the store's unchanged size.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

public class Details_Add_AddressActivityTest extends ShopTest {

    @Before
    public void seed() {
        preferences.put("mbrId", "1");
        List<Store.Address> list = new ArrayList<>();
        list.add(AddressActivityTest.address(1, "张三", "13800000011", "天河区", true));
        server.store.addresses.put("1", list);
        // The next id continues after the seeded address's id 1, so a new address gets id 2.
        server.store.nextAddrId = 2;
    }

    private void fill(Details_Add_AddressActivity form, String name, String phone, String detail) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_tel)).setText(phone);
        ((EditText) form.findViewById(R.id.et_address)).setText(detail);
    }

    /** Opens the region picker (the province data in assets) and takes its first choices. */
    private void pickFirstRegion(Details_Add_AddressActivity form) {
        form.findViewById(R.id.rl_select_address).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so that the region text is set before it is read.
        ShadowLooper.idleMainLooper();
    }

    /** Name, phone, region from the province data, detail, label and default: the server stores it as the one default. */
    @Test
    public void addsAnAddress() throws Exception {
        Details_Add_AddressActivity form = open(Details_Add_AddressActivity.class, new Intent());
        fill(form, "王五", "13900000021", "长安街1号");
        pickFirstRegion(form);
        // The region shows province, city and district joined with no separator.
        assertEquals("北京市北京市东城区", ((TextView) form.findViewById(R.id.et_region)).getText().toString());
        // Taps the jia tag and turns on the default switch, so the saved address should become the
        // default.
        form.findViewById(R.id.jia).performClick();
        form.findViewById(R.id.switch_mirror).performClick();
        form.findViewById(R.id.tv_save_use).performClick();
        waitUntil(form::isFinishing);
        List<Store.Address> list = server.store.addresses.get("1");
        assertEquals(2, list.size());
        Store.Address added = list.get(1);
        assertEquals("王五", added.name);
        assertEquals("东城区", added.district);
        assertEquals("长安街1号", added.detail);
        assertTrue(added.isDefault);
        // Making the new address the default clears the flag on the seeded one, leaving only one
        // default.
        assertFalse(list.get(0).isDefault);
    }

    /** The form opened by the edit button of the address list's one row. */
    private Details_Add_AddressActivity editFromList() throws InterruptedException {
        AddressActivity list = open(AddressActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        MessageActivityTest.item(rows, 0).findViewById(R.id.tv_edit).performClick();
        // The list only starts the form; the test opens the form itself with the intent the list
        // started, so the form gets the address as the edit button passed it.
        return open(Details_Add_AddressActivity.class, nextStarted(list));
    }

    /** Edit from the address list: the form saves the changes, the untouched street stays as stored. */
    @Test
    public void editsAnAddress() throws Exception {
        Details_Add_AddressActivity form = editFromList();
        ((EditText) form.findViewById(R.id.et_name)).setText("张三丰");
        ((EditText) form.findViewById(R.id.et_tel)).setText("13800000099");
        form.findViewById(R.id.gongsi).performClick();
        form.findViewById(R.id.tv_save_use).performClick();
        waitUntil(form::isFinishing);
        Store.Address edited = server.store.addresses.get("1").get(0);
        assertEquals("张三丰", edited.name);
        assertEquals("13800000099", edited.phone);
        // The street was not retyped, so the detail stays as AddressActivityTest.address built it
        // for the seeded entry.
        assertEquals("路1号", edited.detail);
        // Editing leaves the default flag as it was stored.
        assertTrue(edited.isDefault);
    }

    /** Edit and save without tapping a tag: the stored tag is kept and the change is saved. */
    @Test
    public void editKeepsTheStoredTag() throws Exception {
        // The seeded address is given a label before the form opens, so a kept label can be told
        // apart from a cleared one.
        server.store.addresses.get("1").get(0).label = "家";
        Details_Add_AddressActivity form = editFromList();
        ((EditText) form.findViewById(R.id.et_name)).setText("张三丰");
        form.findViewById(R.id.tv_save_use).performClick();
        waitUntil(form::isFinishing);
        Store.Address edited = server.store.addresses.get("1").get(0);
        assertEquals("张三丰", edited.name);
        // With no tag tapped, saving keeps the stored label.
        assertEquals("家", edited.label);
    }

    /** An empty name or a malformed phone is refused before anything is sent. */
    @Test
    public void refusesEmptyNameAndBadPhone() throws Exception {
        Details_Add_AddressActivity form = open(Details_Add_AddressActivity.class, new Intent());
        // Region and tag are set first, so the only faults left are the name and then the phone.
        pickFirstRegion(form);
        form.findViewById(R.id.jia).performClick();
        fill(form, "", "13900000021", "长安街1号");
        form.findViewById(R.id.tv_save_use).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // A seven-digit phone number is refused.
        fill(form, "王五", "1390000", "长安街1号");
        form.findViewById(R.id.tv_save_use).performClick();
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());
        // settle lets any pending work run; afterwards the form is still open and the store still
        // holds only the seeded address.
        settle();
        assertFalse(form.isFinishing());
        assertEquals(1, server.store.addresses.get("1").size());
    }
}
