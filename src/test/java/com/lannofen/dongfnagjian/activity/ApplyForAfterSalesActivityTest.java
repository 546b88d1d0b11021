/*
 * Goes from the after-sales service screen's refund row to the apply form for member 1's order A1.
 * The form must show four reasons and the item price 89.00. One test submits the second reason and
 * checks the stored refund (reason, type 1, amount 89), the order status "-30000" and the detail
 * screen. The other checks that submitting with no reason, or with 100 against the 89.00 price,
 * stores no refund.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

public class ApplyForAfterSalesActivityTest extends ShopTest {

    /** From the order row's refund button through the service screen to the apply form. */
    private ApplyForAfterSalesActivity openForm(String orderSn) throws InterruptedException {
        preferences.put("mbrId", "1");
        FragmentShoppingBean item = new FragmentShoppingBean();
        item.setGoods_name("五常大米");
        item.setPpro_price("89.00");
        item.setGoods_num(1);
        AfterSalesServiceActivity service = open(AfterSalesServiceActivity.class,
                new Intent().putExtra("FragmentShoppingBean", item).putExtra("order_id", orderSn));
        service.findViewById(R.id.ll_refund).performClick();
        ApplyForAfterSalesActivity form = open(ApplyForAfterSalesActivity.class, nextStarted(service));
        RecyclerView reasons = form.findViewById(R.id.rv_reason);
        waitUntil(() -> reasons.getAdapter() != null);
        // Laid out 2000 tall so all four reason rows are children that getChildAt can reach.
        layOut(reasons, 2000);
        assertEquals(4, reasons.getChildCount());
        assertEquals("89.00", ((EditText) form.findViewById(R.id.et_money)).getText().toString());
        return form;
    }

    @Test
    public void applyForRefundShowsTheRequest() throws Exception {
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A1", 201, "01000");
        ApplyForAfterSalesActivity form = openForm("A1");
        RecyclerView reasons = form.findViewById(R.id.rv_reason);
        // Child 1 is the reason "协商一致退款".
        reasons.getChildAt(1).findViewById(R.id.ll_item).performClick();
        form.findViewById(R.id.tv_submit).performClick();
        Intent[] next = new Intent[1];
        // The wait holds until the detail screen starts. Its order_id extra is the refund number
        // used to look up the stored refund.
        waitUntil(() -> (next[0] = nextStarted(form)) != null);
        assertEquals(AfterSaleParticularsActivity.class.getName(), next[0].getComponent().getClassName());
        Store.Refund refund = server.store.refunds.get(next[0].getStringExtra("order_id"));
        assertEquals("协商一致退款", refund.reason);
        assertEquals(1, refund.type);
        assertEquals(89.0, refund.applyMoney, 0.001);
        // The order, seeded at "01000", reads "-30000" once the refund is filed.
        assertEquals("-30000", server.store.orders.get("A1").groupStatus);

        AfterSaleParticularsActivity detail = open(AfterSaleParticularsActivity.class, next[0]);
        TextView cause = detail.findViewById(R.id.tv_cause);
        waitUntil(() -> cause.getText().toString().equals("协商一致退款"));
        assertEquals("您已成功发起退货申请，请耐心等待商家处理", ((TextView) detail.findViewById(R.id.tv_top)).getText().toString());
    }

    @Test
    public void refusedWithoutReasonOrOverAmount() throws Exception {
        ALLOrderFormActivityTest.addOrder(server.store, "1", "A1", 201, "01000");
        ApplyForAfterSalesActivity form = openForm("A1");
        form.findViewById(R.id.tv_submit).performClick();
        // This toast is read at once with no wait; the later amount toast is waited for.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = form.findViewById(R.id.rv_reason);
        reasons.getChildAt(0).findViewById(R.id.ll_item).performClick();
        ((EditText) form.findViewById(R.id.et_money)).setText("100");
        form.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> ShadowToast.showedToast("退款金额有误"));
        // Neither refused submit may add a refund.
        assertEquals(0, server.store.refunds.size());
    }
}
