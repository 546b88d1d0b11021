/*
 * Seeds one video post (isVd 2 with a video path) as member 2 and hosts the health tab in a bare
 * FragmentActivity. It then waits until the "all" child page's list is built. Clicking the first
 * row's video view must start ActivityTikTok. Opening that intent must make the player Jzvd's
 * current one, with the post's URL and text. A like click must raise the count to 1 and record
 * member 2 in the post's likes.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.fragment.Fragment_Healthily;
import com.lannofen.dongfnagjian.fragment.healthily.AllFragment;
import com.lannofen.dongfnagjian.videoplay.JzvdStdTikTok;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import cn.jzvd.Jzvd;
import shopserver.Store;

public class ActivityTikTokTest extends ShopTest {

    /** A video post of the health feed opens full screen, plays and takes a like. */
    @Test
    public void videoRowOpensThePlayingVideoAndLikesIt() throws Exception {
        // Member "2" is the one whose like must end up in post.likes.
        preferences.put("mbrId", "2");
        Store.HealthPost post = server.store.addHealthPost("1", "跳绳一千下", "", false, "2026-12-05 08:00:00");
        post.isVd = 2;
        post.hmsVideo = "/video/h/rope.mp4";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment_Healthily tab = new Fragment_Healthily();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // A one-element array lets the lambda given to waitUntil hand the found list back out.
        RecyclerView[] all = new RecyclerView[1];
        waitUntil(() -> {
            List<Fragment> pages = tab.getChildFragmentManager().getFragments();
            // Until at least two child pages exist, index 1 (the all-posts page) cannot be read,
            // so the condition reports false instead of throwing.
            if (pages.size() < 2) {
                return false;
            }
            all[0] = ((AllFragment) pages.get(1)).getView().findViewById(R.id.recyclerview);
            // Four is the count the test expects the all page to show with this post seeded;
            // position 0 is then the new video post.
            return all[0].getAdapter().getItemCount() == 4;
        });
        View row = MessageActivityTest.item(all[0], 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rv_video).getVisibility());
        row.findViewById(R.id.rv_video).performClick();
        Intent next = nextStarted(host);
        assertEquals(ActivityTikTok.class.getName(), next.getComponent().getClassName());

        ActivityTikTok screen = open(ActivityTikTok.class, next);
        JzvdStdTikTok player = screen.findViewById(R.id.videoplayer);
        // endsWith allows the player's URL to carry a prefix before the stored path.
        assertEquals(true, player.url.endsWith("/video/h/rope.mp4"));
        assertEquals(player, Jzvd.CURRENT_JZVD);
        assertEquals("跳绳一千下", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        TextView likes = screen.findViewById(R.id.tv_zan);
        assertEquals("0", likes.getText().toString());
        screen.findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> "1".equals(likes.getText().toString()));
        assertEquals(java.util.Set.of("2"), post.likes);
    }
}
