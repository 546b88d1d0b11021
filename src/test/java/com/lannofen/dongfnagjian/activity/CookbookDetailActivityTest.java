/*
 * Tests the recipe detail screen for recipe r1 against the fake server. It covers the ingredient
 * and works lists, the praise toggle, the links to comments and to publishing a work, and how a
 * newly published or picture-less work appears in the works list. openOatmeal opens the detail
 * with the title and recipe id extras and waits until the works adapter is set, so the callers'
 * checks see loaded lists. The publishing test uses UpLoadPhoteActivityTest's helpers so that
 * RecipeUpLoadPhoteActivity can post pictures, then reopens the detail to find the new work.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CookbookDetailActivityTest extends ShopTest {

    private CookbookDetailActivity openOatmeal() throws InterruptedException {
        CookbookDetailActivity detail = open(CookbookDetailActivity.class, new Intent().putExtra("titleName", "燕麦粥").putExtra("recipeId", "r1"));
        RecyclerView works = detail.findViewById(R.id.rv_production);
        waitUntil(() -> works.getAdapter() != null);
        return detail;
    }

    @Test
    public void recipeShownLikedAndItsScreensOpened() throws Exception {
        preferences.put("mbrId", "1");
        CookbookDetailActivity detail = openOatmeal();
        assertEquals("燕麦粥", ((TextView) detail.findViewById(R.id.tv_foodname)).getText().toString());
        // The seeded recipe has two ingredients and two works.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_ingredient)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_production)).getAdapter().getItemCount());
        detail.findViewById(R.id.tv_praise).performClick();
        waitUntil(() -> server.store.recipes.get("r1").likes.contains("1"));
        // One like from this member shows a count of 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_praise)).getText().toString());
        detail.findViewById(R.id.tv_comment).performClick();
        Intent comments = nextStarted(detail);
        assertEquals(RecipeCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("r1", comments.getStringExtra("recipeId"));
        detail.findViewById(R.id.ll_publish).performClick();
        Intent publish = nextStarted(detail);
        assertEquals(RecipeUpLoadPhoteActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("r1", publish.getStringExtra("recipeId"));
    }

    /** A second tap on praise before the first like is answered does not count the like twice. */
    @Test
    public void doubleTapOnPraiseCountsOneLike() throws Exception {
        preferences.put("mbrId", "1");
        CookbookDetailActivity detail = openOatmeal();
        TextView praise = detail.findViewById(R.id.tv_praise);
        // Two taps in a row, before the first like is answered; the second must not add another
        // like.
        praise.performClick();
        praise.performClick();
        waitUntil(() -> server.store.recipes.get("r1").likes.contains("1"));
        // settle drains the remaining callbacks, so a late second answer would already have
        // changed the count before it is read.
        settle();
        assertEquals("1", praise.getText().toString());
    }

    @Test
    public void publishedWorkShowsUnderTheRecipe() throws Exception {
        preferences.put("mbrId", "1");
        // Makes the fake server accept the picture uploads this test posts.
        UpLoadPhoteActivityTest.acceptUploads(server);
        RecipeUpLoadPhoteActivity upload = open(RecipeUpLoadPhoteActivity.class, new Intent().putExtra("type", "CookbookDetailActivity").putExtra("recipeId", "r1"));
        upload.findViewById(R.id.tv_publish).performClick();
        // Publishing with no picture chosen is refused with a toast.
        assertEquals("请选择作品图片", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) upload.findViewById(R.id.et_content)).setText("第一次做");
        UpLoadPhoteActivityTest.pickTwo(upload);
        upload.findViewById(R.id.tv_publish).performClick();
        // The upload screen finishes once the work is posted; only then is the detail opened
        // again.
        waitUntil(upload::isFinishing);
        CookbookDetailActivity detail = openOatmeal();
        // The new work joins the two seeded ones, making three.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv_production)).getAdapter().getItemCount());
    }

    @Test
    public void aWorkWithoutAPictureIsListed() throws Exception {
        preferences.put("mbrId", "1");
        // Every stored work's shareImg is cleared, so all works come back without a picture.
        server.store.works.values().forEach(w -> w.shareImg = "");
        CookbookDetailActivity detail = openOatmeal();
        RecyclerView works = detail.findViewById(R.id.rv_production);
        waitUntil(() -> works.getAdapter().getItemCount() == 2);
        layOut(works, 20000);
        // Laying out the list binds its rows; at least one child view shows that a work without a
        // picture is bound and displayed.
        assertTrue(works.getChildCount() > 0);
    }
}
