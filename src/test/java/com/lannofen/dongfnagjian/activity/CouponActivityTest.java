/*
 * Opens the coupon screen for member 1 and counts the rows in each of its three tab fragments,
 * found in the fragment manager by class. It then checks that the more link opens the
 * coupon-claiming screen.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.my_coupon.CouponFragment;
import com.lannofen.dongfnagjian.my_coupon.CouponFragmentStale;
import com.lannofen.dongfnagjian.my_coupon.CouponFragmentUnused;

import org.junit.Test;

public class CouponActivityTest extends ShopTest {

    /**
     * Finds the first fragment of exactly the given class, waits for its list's adapter and
     * returns the adapter's item count; if no such fragment is attached, it fails with an
     * AssertionError that names the tab.
     */
    private int rows(CouponActivity coupons, Class<?> tab) throws InterruptedException {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerview);
                waitUntil(() -> list.getAdapter() != null);
                return list.getAdapter().getItemCount();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The three tabs show the member's unused, used and expired coupons. */
    @Test
    public void couponsByState() throws Exception {
        preferences.put("mbrId", "1");
        CouponActivity coupons = open(CouponActivity.class, null);
        ((ViewPager) coupons.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals(2, rows(coupons, CouponFragment.class));
        assertEquals(3, rows(coupons, CouponFragmentUnused.class));
        assertEquals(2, rows(coupons, CouponFragmentStale.class));
        coupons.findViewById(R.id.tv_more).performClick();
        assertEquals(GetCouponActivity.class.getName(), nextStarted(coupons).getComponent().getClassName());
    }
}
