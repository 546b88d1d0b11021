/*
 * Checks that tapping a bank in the list returns that bank's name as the result and closes the
 * screen.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class IssuingBankActivityTest extends ShopTest {

    /** Tapping a bank returns its name and closes the list. */
    @Test
    public void pickBank() {
        IssuingBankActivity banks = open(IssuingBankActivity.class, null);
        RecyclerView list = banks.findViewById(R.id.rv_bank);
        // A fixed measure and layout create the row views, so getChildAt(1) can find the second
        // bank.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(5, list.getAdapter().getItemCount());
        String name = ((TextView) list.getChildAt(1).findViewById(R.id.tv_bank)).getText().toString();
        list.getChildAt(1).findViewById(R.id.ll_item).performClick();
        assertTrue(banks.isFinishing());
        // The screen answers with result code 200 and puts the bank's name under the extra "bank".
        // A caller must check for 200, not RESULT_OK.
        assertEquals(200, shadowOf(banks).getResultCode());
        assertEquals(name, shadowOf(banks).getResultIntent().getStringExtra("bank"));
    }
}
