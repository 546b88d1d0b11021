/*
 * Checks that the store screen fills five tiles at creation and that its search box starts
 * SearchActivity.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class StoreActivityTest extends ShopTest {

    @Test
    public void showsItsTilesAndSearches() {
        StoreActivity screen = open(StoreActivity.class, new Intent());
        // The count is asserted straight after open, so the tiles must be set synchronously.
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        screen.findViewById(R.id.store_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
