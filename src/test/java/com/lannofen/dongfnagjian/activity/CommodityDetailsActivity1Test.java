package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity2;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class CommodityDetailsActivity1Test extends ShopTest {

    /** The variant screen adds the chosen SKU to the cart, and buy now opens its own order confirmation. */
    @Test
    public void addsToCartAndBuysNow() throws Exception {
        preferences.put("mbrId", "2");
        CommodityDetailsActivity1 detail = open(CommodityDetailsActivity1.class, new Intent().putExtra("goods_id", "103"));
        TextView guige = detail.findViewById(R.id.tv_guige);
        waitUntil(() -> guige.getText().length() > 0 && ((TextView) detail.findViewById(R.id.pro_price)).getText().length() > 0);
        detail.findViewById(R.id.rl_addCar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TagFlowLayout) dialog.findViewById(R.id.flowlayout)).getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_shopping).performClick();
        waitUntil(() -> server.store.carts.containsKey("2"));
        assertEquals(103, server.store.carts.get("2").get(0).goodsId);
        assertEquals(1, server.store.carts.get("2").get(0).num);
        dialog.findViewById(R.id.btn_buy_input_message).performClick();
        Intent next = nextStarted(detail);
        assertEquals(Order_confirmActivity2.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ShopingCartBean.ShopingDataList> items = (ArrayList<ShopingCartBean.ShopingDataList>) next.getSerializableExtra("shopingDataLists");
        assertEquals(103, items.get(0).getGoodsId());
        assertEquals("5斤", items.get(0).getSku());
    }
}
