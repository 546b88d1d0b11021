package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class EasyRecipeActivityTest extends ShopTest {

    @Test
    public void mealTypeCountsShownAndATileOpensItsRecipes() throws Exception {
        EasyRecipeActivity screen = open(EasyRecipeActivity.class, new Intent());
        TextView breakfast = screen.findViewById(R.id.tv_content1);
        waitUntil(() -> breakfast.getText().toString().endsWith("2道"));
        assertEquals("lunch·1道", ((TextView) screen.findViewById(R.id.tv_content2)).getText().toString());
        screen.findViewById(R.id.ll_02).performClick();
        Intent next = nextStarted(screen);
        assertEquals(CookbookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
    }
}
