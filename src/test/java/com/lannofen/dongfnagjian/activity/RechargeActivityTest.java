/*
 * Drives the recharge screen through to its success page in one scenario. Picking the custom tile
 * reveals the amount field, and the amount, payment choice and confirm tap lead to the success
 * screen. The intent the recharge screen starts is then opened directly, and that screen's two
 * buttons are checked.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class RechargeActivityTest extends ShopTest {

    /** The custom tile shows the amount field; confirm opens the success page, whose buttons work. */
    @Test
    public void rechargeThenSuccessPage() throws Exception {
        RechargeActivity recharge = open(RechargeActivity.class, null);
        RecyclerView tiles = recharge.findViewById(R.id.rv_recharge);
        // The list gets a size by hand so it creates its item views; otherwise getChildAt would
        // return null and the click below could not happen.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 2000);
        assertEquals(6, tiles.getAdapter().getItemCount());
        // Index 5 is the last of the six tiles, the one that reveals the custom amount row.
        tiles.getChildAt(5).findViewById(R.id.ll_item).performClick();
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.rl_custom).getVisibility());
        ((EditText) recharge.findViewById(R.id.et_price)).setText("88");
        recharge.findViewById(R.id.rl_zfb).performClick();
        recharge.findViewById(R.id.tv_binding).performClick();

        RechargeSuccessActivity success = open(RechargeSuccessActivity.class, nextStarted(recharge));
        success.findViewById(R.id.tv_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted(success).getComponent().getClassName());
        success.findViewById(R.id.tv_issue).performClick();
        assertTrue(success.isFinishing());
    }
}
