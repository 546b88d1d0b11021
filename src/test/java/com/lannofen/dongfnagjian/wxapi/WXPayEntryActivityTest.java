/*
 * Opens WXPayEntryActivity with no intent and calls onResp directly with a PayResp. errCode 0 must
 * start TradingParticularsActivity, while errCode -2 must start nothing and finish the screen. The
 * same PayResp is reused, with its errCode changed between the two screens.
 */
package com.lannofen.dongfnagjian.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.TradingParticularsActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

public class WXPayEntryActivityTest extends ShopTest {

    /** WeChat hands over a pay result: paid opens the result page, cancelled only closes. */
    @Test
    public void paidResultOpensTradingParticulars() {
        WXPayEntryActivity paid = open(WXPayEntryActivity.class, null);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        paid.onResp(resp);
        assertEquals(TradingParticularsActivity.class.getName(), nextStarted(paid).getComponent().getClassName());

        WXPayEntryActivity cancelled = open(WXPayEntryActivity.class, null);
        resp.errCode = -2;
        cancelled.onResp(resp);
        assertNull(nextStarted(cancelled));
        assertTrue(cancelled.isFinishing());
    }
}
