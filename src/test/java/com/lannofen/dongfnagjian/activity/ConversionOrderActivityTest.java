/*
 * Tests the exchange order screen. An order needs an address first, then a pay dialog whose custom
 * keypad takes a six-digit password; the server then takes credit from the step account and the
 * app opens the receipt. orderAndPickAddress drives the screen up to the open pay dialog, so each
 * payment test starts by typing, and type and key find keys by their label in the latest dialog.
 * The tests set state in the fake server's store before opening and read it afterwards: credit per
 * member, pay passwords, exchange orders and addresses.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.AddressBean;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

public class ConversionOrderActivityTest extends ShopTest {

    /** Opened as ConversionActivity opens it after the video, with goods 101 at 2000 credit, by a member with 3000 credit; an address picked. */
    private ConversionOrderActivity orderAndPickAddress(String mbrId) throws InterruptedException {
        return orderAndPickAddress(mbrId, 1);
    }

    /** The same, with the quantity raised to count before ordering. */
    private ConversionOrderActivity orderAndPickAddress(String mbrId, int count) throws InterruptedException {
        // Credit is set on the server before the screen opens, so the pay call sees 3000: enough
        // for one item at 2000 but not for two.
        server.store.steps(mbrId).credit = 3000;
        preferences.put("mbrId", mbrId);
        FragmentShoppingBean item = new FragmentShoppingBean();
        item.setGoods_id("101");
        item.setGoods_name("红富士苹果");
        item.setAttr_id("2000");
        item.setPpro_price("2000");
        item.setGoods_num(1);
        ConversionOrderActivity screen = open(ConversionOrderActivity.class, new Intent().putExtra("FragmentShoppingBean", item));
        // The quantity starts at 1, so the plus button is tapped count minus one times; for a
        // count of 2 it is tapped once.
        for (int i = 1; i < count; i++) {
            screen.findViewById(R.id.iv_jia).performClick();
        }
        // The first buy tap, with no address chosen yet, must only show the toast asking for
        // receiver details.
        screen.findViewById(R.id.tv_buy).performClick();
        assertEquals("请填写收货人信息", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rl_order_address).performClick();
        Intent pick = nextStarted(screen);
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        AddressBean.AddressListData address = new AddressBean.AddressListData();
        address.setIsDefault(1);
        address.setAddrId("7");
        address.setAddrLabel("家");
        address.setReceiveName("张三");
        address.setPhone("13800000001");
        address.setCity("杭州市");
        address.setDistrict("西湖区");
        address.setAddress("文三路1号");
        // Feeds the address back as AddressActivity's result, as the real picker would, carrying
        // addrId 7; the created order is later checked against that id.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("AddressListData", address));
        // settle lets the result handler update the views before the second buy tap.
        settle();
        screen.findViewById(R.id.tv_buy).performClick();
        // The second tap opens the password dialog; waiting for it keeps type from reading a
        // dialog that is not there yet.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return screen;
    }

    /** A member with a default address sees it at once, and the exchange order goes to it. */
    @Test
    public void defaultAddress() throws Exception {
        Store.Address home = new Store.Address();
        home.addrId = 9;
        home.name = "李四";
        home.phone = "13800000002";
        home.city = "杭州市";
        home.district = "西湖区";
        home.detail = "文三路2号";
        home.isDefault = true;
        // A one-entry address list with a default address is stored on the server for member 1, so
        // the screen loads it on open without any picking.
        server.store.addresses.put("1", new ArrayList<>(List.of(home)));
        preferences.put("mbrId", "1");
        FragmentShoppingBean item = new FragmentShoppingBean();
        item.setGoods_id("101");
        item.setPpro_price("2000");
        item.setGoods_num(1);
        ConversionOrderActivity screen = open(ConversionOrderActivity.class, new Intent().putExtra("FragmentShoppingBean", item));
        TextView name = screen.findViewById(R.id.tv_name);
        // Waiting on the name view confirms that the default address has arrived before the
        // address text is read.
        waitUntil(() -> "李四".equals(name.getText().toString()));
        assertEquals("杭州市西湖区文三路2号", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        // The order count before the tap lets the test find the new order by index afterwards;
        // this relies on the store's values keeping insertion order.
        int before = server.store.exchangeOrders.size();
        screen.findViewById(R.id.tv_buy).performClick();
        waitUntil(() -> server.store.exchangeOrders.size() == before + 1);
        List<Store.ExchangeOrder> orders = new ArrayList<>(server.store.exchangeOrders.values());
        assertEquals("9", orders.get(before).addrId);
    }

    /** Types the digits on the dialog's keypad. */
    private void type(String digits) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View keypad = dialog.findViewById(R.id.custom_key_board);
        // One click per character, so "123456" presses six keys in that order.
        for (char d : digits.toCharArray()) {
            key((ViewGroup) keypad, String.valueOf(d)).performClick();
        }
    }

    /** The keypad's key with that label. */
    static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof ViewGroup ? key((ViewGroup) child, label)
                    : child instanceof TextView && label.equals(((TextView) child).getText().toString()) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Paying with credit and the pay password takes the step account's credit (the star tab's), records the exchange and opens the receipt. */
    @Test
    public void payWithCredit() throws Exception {
        ConversionOrderActivity screen = orderAndPickAddress("1");
        type("123456");
        Intent[] next = new Intent[1];
        // The array cell lets the lambda keep the started intent while waitUntil polls, so the
        // intent can be inspected after the wait.
        waitUntil(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(ConversionParticularsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("2000", next[0].getStringExtra("money"));
        // 3000 minus the 2000 price leaves 1000.
        assertEquals(1000.0, server.store.steps("1").credit, 0.001);
        assertEquals("7", server.store.exchangeOrders.get(next[0].getStringExtra("ordernum")).addrId);
    }

    /** Two items ordered: the total shows and the pay takes two items' credit. */
    @Test
    public void payForTwo() throws Exception {
        ConversionOrderActivity screen = orderAndPickAddress("1", 2);
        // Two items at 2000 each show a total of 4000.
        assertEquals("抵抗力：4000", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        // Credit is raised to 5000 so that the 4000 total can be paid; the 1000 left afterwards
        // proves that both items were charged.
        server.store.steps("1").credit = 5000;
        type("123456");
        waitUntil(() -> nextStarted(screen) != null);
        assertEquals(1000.0, server.store.steps("1").credit, 0.001);
    }

    /** A wrong password is refused; without a pay password (445) the app opens ChangePasswordActivity. */
    @Test
    public void passwordRules() throws Exception {
        ConversionOrderActivity screen = orderAndPickAddress("1");
        type("111111");
        waitUntil(() -> ShadowToast.showedToast("支付密码错误"));
        // A refused password leaves the 3000 credit untouched.
        assertEquals(3000.0, server.store.steps("1").credit, 0.001);

        // Removing the member's pay password from the store sends the next pay attempt down the
        // no-password path.
        server.store.payPasswords.remove("1");
        Dialog first = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.tv_buy).performClick();
        // Waits for a new dialog instance rather than any dialog, because the first one stays the
        // latest until the second buy tap opens another.
        waitUntil(() -> ShadowDialog.getLatestDialog() != first);
        type("123456");
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(ChangePasswordActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(3000.0, server.store.steps("1").credit, 0.001);
    }
}
