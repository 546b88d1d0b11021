/*
 * Puts a MyOrder_TuihuanAdapter on a RecyclerView in a bare Activity, feeds it one order row
 * parsed from JSON into OrderDataBean, and lays the list out. It then taps the row and checks that
 * DetailsActivity is started with that row's orderSn.
 */
package com.lannofen.dongfnagjian.fragment.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.OrderDataBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyOrder_TuihuanAdapterTest extends ShopTest {

    /** Nothing shows this list yet, so it is put on a plain screen: a tapped row opens its order's detail. */
    @Test
    public void rowOpensTheOrdersDetail() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // The adapter is given the shared preferences as well as the screen.
        MyOrder_TuihuanAdapter adapter = new MyOrder_TuihuanAdapter(screen, preferences);
        list.setAdapter(adapter);
        // Gson builds the rows as the server would send them; only the fields the row shows are
        // filled.
        adapter.setData(new Gson().fromJson("{\"rows\":[{\"orderSn\":\"A1\",\"groupStatus\":\"-31000\",\"goodsName\":\"五常大米\","
                + "\"buyCount\":\"1\",\"payAmount\":\"59.00\",\"skuInfo\":{\"skuName\":\"标准装\"}}]}", OrderDataBean.class).getRows());
        // The list isn't attached to the screen's window, so it is measured and laid out by hand
        // before its first child exists.
        layOut(list, 1000);
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent next = nextStarted(screen);
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1", next.getStringExtra("orderSn"));
    }
}
