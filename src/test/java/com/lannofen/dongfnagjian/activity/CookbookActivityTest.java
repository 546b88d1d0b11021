/*
 * Opens the cookbook list for type 1, whose title reads breakfast, and follows the second recipe
 * from the fake server. Its like button adds member 1 to the stored recipe's likes and updates the
 * shown count. Its row opens the recipe detail with the recipe id and title as extras.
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

public class CookbookActivityTest extends ShopTest {

    @Test
    public void breakfastRecipesListedLikedAndOpened() throws Exception {
        preferences.put("mbrId", "1");
        CookbookActivity cookbook = open(CookbookActivity.class, new Intent().putExtra("type", "1"));
        RecyclerView list = cookbook.findViewById(R.id.rv_activity);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("早餐", ((TextView) cookbook.findViewById(R.id.tv_title)).getText().toString());
        // The list must be laid out before getChildAt can return the second row's view.
        layOut(list, 20000);
        View second = list.getChildAt(1);
        assertEquals("全麦三明治", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        second.findViewById(R.id.img_zan).performClick();
        waitUntil(() -> server.store.recipes.get("r2").likes.contains("1"));
        // One like from this member shows a count of 1.
        assertEquals("1", ((TextView) second.findViewById(R.id.tv_praise)).getText().toString());
        second.findViewById(R.id.ll_commodity).performClick();
        Intent next = nextStarted(cookbook);
        assertEquals(CookbookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r2", next.getStringExtra("recipeId"));
        assertEquals("全麦三明治", next.getStringExtra("titleName"));
    }
}
