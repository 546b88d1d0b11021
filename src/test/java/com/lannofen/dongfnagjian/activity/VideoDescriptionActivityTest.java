/*
 * Opens the video description for goods 101 and checks that its player starts on the default
 * video. It then collects every rl_item row in the window and taps the third one, which must
 * switch the player's URL and title at once.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;

public class VideoDescriptionActivityTest extends ShopTest {

    /**
     * Walks the view tree depth-first, root included, and collects every view with the given id;
     * the rows sit in per-group lists, so findViewById would return only the first.
     */
    private static void byId(View view, int id, List<View> into) {
        if (view.getId() == id) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                byId(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    /** The item's default origin video plays; the videos are listed by group and a tap plays another. */
    @Test
    public void playsDefaultThenChosenVideo() throws Exception {
        VideoDescriptionActivity screen = open(VideoDescriptionActivity.class, new Intent().putExtra("goods_id", "101"));
        JzvdStd player = screen.findViewById(R.id.jz_video);
        waitUntil(() -> "/video/v1.mp4".equals(player.url));
        assertEquals("果园实拍", player.title);
        View root = screen.getWindow().getDecorView();
        List<View> rows = new ArrayList<>();
        // Each poll lays the whole window out again and rebuilds the list, because rows appear
        // only after their data arrives and layout binds them.
        waitUntil(() -> {
            layOut(root, 20000);
            rows.clear();
            byId(root, R.id.rl_item, rows);
            return rows.size() == 3;
        });
        rows.get(2).performClick();
        // The switch happens when the row is clicked, so no wait is needed.
        assertEquals("/video/v3.mp4", player.url);
        assertEquals("分拣包装", player.title);
    }
}
