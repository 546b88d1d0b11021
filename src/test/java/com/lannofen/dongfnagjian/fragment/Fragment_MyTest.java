package com.lannofen.dongfnagjian.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.ALLOrderFormActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Fragment_MyTest extends ShopTest {

    /** The order badges count the member's orders by status (ORDERNUM). */
    @Test
    public void orderBadgesCountByStatus() throws Exception {
        preferences.put("mbrId", "1");
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A1", 101, "00000");
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A2", 201, "00000");
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A3", 102, "01100");
        ALLOrderFormActivityTest.addOrder(server.store, "2", "B1", 101, "01000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_My()).commitNow();
        TextView unpaid = host.findViewById(R.id.daifukuan_number);
        TextView toShip = host.findViewById(R.id.daifahuo_number);
        waitUntil(() -> unpaid.getText().toString().equals("2") && toShip.getVisibility() == View.GONE);
        assertEquals("1", ((TextView) host.findViewById(R.id.daishouhuo_number)).getText().toString());
    }
}
