/*
 * Opens the distributor screen and checks that tapping the bottom button hides the application
 * panel and shows the status panel.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class DistributorActivityTest extends ShopTest {

    @Test
    public void applyingShowsTheApplicationStatus() {
        DistributorActivity distributor = open(DistributorActivity.class, new Intent());
        distributor.findViewById(R.id.tv_bottom).performClick();
        // The panels are checked right after the click with no wait, so the switch must happen
        // during the click itself.
        assertEquals(View.GONE, distributor.findViewById(R.id.rl_apply_for).getVisibility());
        assertEquals(View.VISIBLE, distributor.findViewById(R.id.rl_status).getVisibility());
    }
}
