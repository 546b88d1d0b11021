/*
 * Opens the withdrawal record list and the withdrawal status screen separately, checking the
 * list's single row and that the status screen's finish button closes it.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class WithdrawRecordActivityTest extends ShopTest {

    /** The record list shows its one placeholder row; the status page's finish closes it. */
    @Test
    public void recordAndStatusPages() {
        WithdrawRecordActivity records = open(WithdrawRecordActivity.class, null);
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // Opened with no intent, directly rather than from the record list.
        WithdrawStatusActivity status = open(WithdrawStatusActivity.class, null);
        status.findViewById(R.id.tv_finish).performClick();
        assertTrue(status.isFinishing());
    }
}
