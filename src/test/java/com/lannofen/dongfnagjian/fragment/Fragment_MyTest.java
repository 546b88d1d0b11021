/*
 * Opens the My tab in a bare FragmentActivity and checks it against the test server: the member
 * header with a masked phone, the settings and order tiles, the order badges and the function
 * grid. openAsMemberTwo waits until member 2's nickname shows, which signals that the header
 * request has been answered; the tests then read the views and the intents the tab started.
 */
package com.lannofen.dongfnagjian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.ALLOrderFormActivity;
import com.lannofen.dongfnagjian.activity.AuthenticationActivity;
import com.lannofen.dongfnagjian.activity.CouponActivity;
import com.lannofen.dongfnagjian.activity.FeedbackActivity;
import com.lannofen.dongfnagjian.activity.MyWalletActivity;
import com.lannofen.dongfnagjian.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import android.view.View;
import com.lannofen.dongfnagjian.activity.ALLOrderFormActivityTest;

import shopserver.Store;

public class Fragment_MyTest extends ShopTest {

    /** The header shows the member from the server; settings opens with the real-name flag; an order tile opens its tab. */
    @Test
    public void headerAndTiles() throws Exception {
        Fragment_My my = openAsMemberTwo();
        FragmentActivity host = my.getActivity();
        // The header masks the middle four digits of the server's number, while the full number is
        // stored in the preferences.
        assertEquals("138****0002", ((TextView) my.getView().findViewById(R.id.tv_telephone)).getText().toString());
        assertEquals("13800000002", preferences.getString("telephone", ""));

        my.getView().findViewById(R.id.iv_setting).performClick();
        Intent setting = nextStarted(host);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("0", setting.getStringExtra("isReal"));
        // Not yet real-name checked: the settings row opens the real-name form.
        SettingActivity settings = open(SettingActivity.class, setting);
        settings.findViewById(R.id.rl_autonym).performClick();
        assertEquals(AuthenticationActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        my.getView().findViewById(R.id.rl_daifahuo).performClick();
        Intent orders = nextStarted(host);
        assertEquals(ALLOrderFormActivity.class.getName(), orders.getComponent().getClassName());
        // The to-ship tile opens the order list on tab index 2; a missing extra would read as 0
        // and fail.
        assertEquals(2, orders.getIntExtra("index", 0));
        // No further screen may be queued, so the tile started exactly one.
        assertNull(nextStarted(host));
    }

    /** The My tab of member 2 (步行者), once its header has loaded. */
    private Fragment_My openAsMemberTwo() throws Exception {
        preferences.put("mbrId", "2");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment_My my = new Fragment_My();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        TextView name = my.getView().findViewById(R.id.tv_nickname);
        waitUntil(() -> "步行者".equals(name.getText().toString()));
        return my;
    }

    /** A member with no phone number on file: the header still fills in, without a masked number. */
    @Test
    public void headerOfAMemberWithoutPhone() throws Exception {
        server.store.member("2").telephone = "";
        Fragment_My my = openAsMemberTwo();
        // settle lets any remaining header work finish before the empty text is checked.
        settle();
        assertEquals("", ((TextView) my.getView().findViewById(R.id.tv_telephone)).getText().toString());
    }

    /** The order badges count the member's orders by status, and 退/换货 its after-sale requests under way (ORDERNUM). */
    @Test
    public void orderBadgesCountByStatus() throws Exception {
        preferences.put("mbrId", "1");
        // Three orders for member 1 and one for member 2; the badges below count only member 1's
        // orders.
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A1", 101, "00000");
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A2", 201, "00000");
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A3", 102, "01100");
        ALLOrderFormActivityTest.addOrder(server.store, "2", "B1", 101, "01000");
        // Two refunds for member 1 with audit statuses 3 and 2, of which only one counts as under
        // way, so the 退/换货 badge shows 1.
        for (int auditStatus : new int[]{3, 2}) {
            Store.Refund refund = new Store.Refund();
            refund.refundSn = "R" + auditStatus;
            refund.mbrId = "1";
            refund.auditStatus = auditStatus;
            server.store.refunds.put(refund.refundSn, refund);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_My()).commitNow();
        TextView unpaid = host.findViewById(R.id.daifukuan_number);
        TextView toShip = host.findViewById(R.id.daifahuo_number);
        // Expected: 2 unpaid, the to-ship badge hidden rather than showing a count, 1 to receive
        // and 1 after-sale. The wait ends on the first two, and the other badges are read after
        // it.
        waitUntil(() -> unpaid.getText().toString().equals("2") && toShip.getVisibility() == View.GONE);
        assertEquals("1", ((TextView) host.findViewById(R.id.daishouhuo_number)).getText().toString());
        assertEquals("1", ((TextView) host.findViewById(R.id.tuihuanhuo_number)).getText().toString());
    }

    /** The function grid: the wallet (for a star member), the coupons and the feedback tiles open their screens. */
    @Test
    public void functionTilesOpenTheirScreens() throws Exception {
        preferences.put("mbrId", "1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_My()).commitNow();
        RecyclerView tiles = host.findViewById(R.id.rv_function);
        // The wait needs both the 8 tiles and the star flag, since the wallet tile is checked for
        // a star member.
        waitUntil(() -> tiles.getAdapter().getItemCount() == 8 && "1".equals(preferences.getString("isstart", "")));
        // Measuring 1080 wide and up to 4000 tall, then laying out, binds the tiles so the scanned
        // positions have view holders.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        tiles.layout(0, 0, 1080, tiles.getMeasuredHeight());
        String[] names = {"我的钱包", "优惠券", "意见反馈"};
        Class<?>[] screens = {MyWalletActivity.class, CouponActivity.class, FeedbackActivity.class};
        for (int i = 0; i < names.length; i++) {
            View tile = null;
            // Scans positions from 0 until a tile's name matches; each name must be among the
            // bound tiles.
            for (int p = 0; tile == null; p++) {
                View v = tiles.findViewHolderForAdapterPosition(p).itemView;
                tile = names[i].equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString()) ? v : null;
            }
            tile.findViewById(R.id.ll_item).performClick();
            assertEquals(screens[i].getName(), nextStarted(host).getComponent().getClassName());
        }
    }
}
