/*
 * Drives the easy-recipe screen against the shop test server. One test checks that each meal-type
 * tile shows its recipe count and that the second tile starts the cookbook screen with type "2".
 * The other test seeds twelve home videos and checks that the video list grows to all twelve. It
 * then taps the last row and expects the player area to be visible.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

import shopserver.Store;

public class EasyRecipeActivityTest extends ShopTest {

    @Test
    public void mealTypeCountsShownAndATileOpensItsRecipes() throws Exception {
        EasyRecipeActivity screen = open(EasyRecipeActivity.class, new Intent());
        TextView breakfast = screen.findViewById(R.id.tv_content1);
        // The count arrives from the server after the screen opens, so the test waits on how the
        // text ends rather than reading it at once.
        waitUntil(() -> breakfast.getText().toString().endsWith("2道"));
        assertEquals("lunch·1道", ((TextView) screen.findViewById(R.id.tv_content2)).getText().toString());
        screen.findViewById(R.id.ll_02).performClick();
        Intent next = nextStarted(screen);
        assertEquals(CookbookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void recipeVideosLoadPageByPageAndPlay() throws Exception {
        for (int i = 1; i <= 12; i++) {
            server.store.homeVideos.add(new Store.HomeVideo("e" + i, "食谱视频" + i, "2", "1"));
        }
        EasyRecipeActivity screen = open(EasyRecipeActivity.class, new Intent());
        RecyclerView videos = screen.findViewById(R.id.rv_recipe);
        // The first page of 10, then the last 2 as the list loads more by itself.
        waitUntil(() -> videos.getAdapter().getItemCount() == 12);
        settle();
        assertEquals(12, videos.getAdapter().getItemCount());
        // A 20000 px tall layout binds all twelve rows as children, so getChildAt(11) is the last
        // video.
        layOut(videos, 20000);
        View last = videos.getChildAt(11);
        assertEquals("食谱视频12", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
        last.findViewById(R.id.ll_item).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_video).getVisibility());
    }
}
