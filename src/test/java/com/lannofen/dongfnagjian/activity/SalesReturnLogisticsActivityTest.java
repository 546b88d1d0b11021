package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.AfterSaleParticularsBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

public class SalesReturnLogisticsActivityTest extends ShopTest {

    @Test
    public void submitTheReturnsShipping() throws Exception {
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A1", 201, "-31000");
        Store.Refund f = new Store.Refund();
        f.refundSn = "RA1";
        f.orderSn = "A1";
        f.mbrId = "1";
        f.type = 2;
        f.reason = "缺货";
        f.applyMoney = 89;
        server.store.refunds.put(f.refundSn, f);

        AfterSaleParticularsBean goods = new AfterSaleParticularsBean();
        goods.setGoods_name("五常大米");
        SalesReturnLogisticsActivity screen = open(SalesReturnLogisticsActivity.class,
                new Intent().putExtra("refund_id", "RA1").putExtra("AfterSaleParticularsBean", goods));
        screen.findViewById(R.id.ll_wuliu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("顺风快递", ((TextView) screen.findViewById(R.id.tv_logistics_name)).getText().toString());
        screen.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_danhao)).setText("SF998877");
        ((EditText) screen.findViewById(R.id.et_tel)).setText("13900000009");
        screen.findViewById(R.id.tv_commit).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("sf", f.expName);
        assertEquals("SF998877", f.expNo);
        assertEquals("13900000009", f.sendMobile);
    }
}
