package com.lannofen.dongfnagjian.fragment.shopping;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;

import org.junit.Test;

import java.util.ArrayList;

import shopserver.Store;

public class Order_confirmActivity2Test extends ShopTest {

    /** Buy now: the order is made for the one goods item; WeChat isn't here, so it stays unpaid. */
    @Test
    public void buyNowCreatesUnpaidOrder() throws Exception {
        preferences.put("mbrId", "1");
        Order_confirmActivityTest.addAddress(server.store, "1");
        ShopingCartBean.ShopingDataList line = new ShopingCartBean.ShopingDataList();
        line.setGoodsId(102);
        line.setSku("s102");
        line.setCount(3);
        line.setSalePrice(49.0);
        ArrayList<ShopingCartBean.ShopingDataList> lines = new ArrayList<>();
        lines.add(line);
        Order_confirmActivity2 screen = open(Order_confirmActivity2.class,
                new Intent().putExtra("shopingDataLists", lines).putExtra("particulars", "particulars"));
        TextView tel = screen.findViewById(R.id.tv_tel);
        waitUntil(() -> tel.getText().toString().equals("13800000001"));
        assertEquals("微信支付", ((TextView) screen.findViewById(R.id.tv_pay)).getText().toString());
        screen.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> server.store.orders.size() == 1);
        Store.Order order = server.store.orders.values().iterator().next();
        assertEquals(2, order.orderType);
        assertEquals(147.0, order.payAmount, 0.001);
        settle();
        assertEquals("00000", order.groupStatus);
    }
}
