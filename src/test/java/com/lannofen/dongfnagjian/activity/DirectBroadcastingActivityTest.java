/*
 * Opens the live room screen with no extras and checks its title and price. It then taps the like
 * area twice: the icon changes to the liked drawable, and each tap adds one floating heart to the
 * like view. Each heart removes itself once its animation ends.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

import java.time.Duration;

public class DirectBroadcastingActivityTest extends ShopTest {

    /** Nothing in the app starts this room, so it opens with no extras. */
    @Test
    public void likeShowsTheLikedIconAndAFloatingHeart() throws Exception {
        DirectBroadcastingActivity screen = open(DirectBroadcastingActivity.class, new Intent());
        assertEquals("小明的直播间", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("￥55.66", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        ImageView icon = screen.findViewById(R.id.iv_attention);
        ViewGroup hearts = screen.findViewById(R.id.likeview);
        screen.findViewById(R.id.rl_dianzan).performClick();
        screen.findViewById(R.id.rl_dianzan).performClick();
        // The drawable is identified by the resource it was created from.
        assertEquals(R.mipmap.live_yizan, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(2, hearts.getChildCount());
        // Each heart floats up and is gone when its animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The wait runs after the two-second advance, so the removal callbacks have run before the
        // child count is checked.
        waitUntil(() -> hearts.getChildCount() == 0);
    }
}
