/*
 * Opens the string-path image viewer with three paths and a start index of 1. It checks the
 * pager's page count and current page, that the counter follows the page, and that the back view
 * closes the viewer.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FeedbackImageLookActivity_StringTest extends ShopTest {

    /** The given images show from the given one on, the counter follows the pages, a tap closes. */
    @Test
    public void showsGivenImages() {
        Intent intent = new Intent().putExtra("images", new ArrayList<>(List.of("/img/a.png", "/img/b.png", "/img/c.png"))).putExtra("pos", 1);
        FeedbackImageLookActivity_String look = open(FeedbackImageLookActivity_String.class, intent);
        ViewPager pager = look.findViewById(R.id.viewpager1);
        TextView number = look.findViewById(R.id.number);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based against the total: page index 1 of 3 reads "2/3", and index 2
        // reads "3/3".
        assertEquals("2/3", number.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
        // The back tap finishes the viewer at once, so isFinishing is checked without waiting.
        look.findViewById(R.id.imv_back).performClick();
        assertTrue(look.isFinishing());
    }
}
