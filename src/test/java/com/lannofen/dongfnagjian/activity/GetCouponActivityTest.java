/*
 * Opens the coupon centre for member 1, waits for its three offers and lays the list out so rows
 * can be read by index. One test claims the first offer and checks the row's status, the toast and
 * the coupon added to the member. The other test claims twice and expects one refusal and a single
 * added coupon.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GetCouponActivityTest extends ShopTest {

    private RecyclerView offers() throws InterruptedException {
        preferences.put("mbrId", "1");
        GetCouponActivity centre = open(GetCouponActivity.class, null);
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        // A fixed 1000 x 3000 box binds all three rows. It is redone after each change so that
        // rebound rows show their new status.
        list.layout(0, 0, 1000, 3000);
    }

    private static String status(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_status)).getText().toString();
    }

    /** Claiming a coupon adds it to the member's unused ones; the list then shows it claimed. */
    @Test
    public void claim() throws Exception {
        RecyclerView list = offers();
        assertEquals("立即领取", status(list, 0));
        assertEquals("继续领取", status(list, 1));
        assertEquals("已领取", status(list, 2));
        list.getChildAt(0).findViewById(R.id.rl_lingqu).performClick();
        waitUntil(() -> {
            layout(list);
            return "已领取".equals(status(list, 0));
        });
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Index 7 is the eighth of the member's coupons: seven were already stored, so this is the
        // one just claimed.
        assertEquals("C100", server.store.memberCoupons.get("1").get(7).coupon.coupSn);
    }

    /** A claim beyond the coupon's limit is refused by the server. */
    @Test
    public void secondClaimRefused() throws Exception {
        RecyclerView list = offers();
        View claim = list.getChildAt(0).findViewById(R.id.rl_lingqu);
        claim.performClick();
        claim.performClick();
        waitUntil(() -> ShadowToast.showedToast("优惠券已领取") && ShadowToast.showedToast("领取成功"));
        // Eight coupons means the second tap added nothing beyond the first claim.
        assertTrue(server.store.memberCoupons.get("1").size() == 8);
    }
}
