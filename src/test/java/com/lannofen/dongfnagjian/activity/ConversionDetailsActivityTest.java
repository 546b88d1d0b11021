/*
 * Opens the exchange details screen with no extras and checks that its picture list starts empty
 * and that the return row finishes the activity.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class ConversionDetailsActivityTest extends ShopTest {

    /** The page shows its (empty) goods list; back closes it. */
    @Test
    public void showsAndCloses() {
        ConversionDetailsActivity details = open(ConversionDetailsActivity.class, null);
        // With no extras, the adapter is already set but holds zero rows.
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.rv_picture)).getAdapter().getItemCount());
        details.findViewById(R.id.ll_return).performClick();
        assertTrue(details.isFinishing());
    }
}
