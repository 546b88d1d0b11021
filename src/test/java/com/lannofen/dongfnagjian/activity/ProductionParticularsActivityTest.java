/*
 * Covers recipe works for recipe r1 on the server, as member 2. The first case opens the newest
 * work from More works, checks its text, likes it and posts a comment through the comment dialog,
 * checking each step both on screen and in the store. The second adds ten more works and checks
 * that the list loads past its first page of ten by itself.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

public class ProductionParticularsActivityTest extends ShopTest {

    @Test
    public void moreWorksOpenAWorkThatIsLikedAndCommented() throws Exception {
        preferences.put("mbrId", "2");
        MoreWorksActivity more = open(MoreWorksActivity.class, new Intent().putExtra("detailID", "r1"));
        RecyclerView works = more.findViewById(R.id.rv_more);
        waitUntil(() -> works.getAdapter().getItemCount() == 2);
        // Lays the list out large enough for its rows to be bound, so getChildAt(0) exists.
        layOut(works, 20000);
        works.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent next = nextStarted(more);
        assertEquals(ProductionParticularsActivity.class.getName(), next.getComponent().getClassName());
        // The newest work first: member 1's.
        Store.RecipeWork work = server.store.works.get(next.getStringExtra("ShareId"));
        assertEquals("加了蓝莓", work.description);

        ProductionParticularsActivity detail = open(ProductionParticularsActivity.class, next);
        TextView likes = detail.findViewById(R.id.tv_comment2);
        // A like count of 0 on screen is taken as the sign that the detail has loaded.
        waitUntil(() -> "0".equals(likes.getText().toString()));
        assertEquals("加了蓝莓", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        detail.findViewById(R.id.rl_dianzhan2).performClick();
        waitUntil(() -> work.likes.contains("2"));
        assertEquals("1", likes.getText().toString());

        detail.findViewById(R.id.ll_pinglun).performClick();
        // The comment box is a dialog, taken as the latest one shown after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("看起来很好吃");
        dialog.findViewById(R.id.tv_send).performClick();
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        waitUntil(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("看起来很好吃", work.comments.get(0).content);
    }

    @Test
    public void moreWorksLoadPageByPage() throws Exception {
        // Adds ten works with fresh ids and createTime minutes 10 to 19. Together with the two r1
        // works the first case sees, that makes 12.
        for (int i = 10; i < 20; i++) {
            Store.RecipeWork w = new Store.RecipeWork();
            w.shareId = server.store.newId();
            w.recipeId = "r1";
            w.mbrId = "1";
            w.description = "作品" + i;
            w.shareImg = "/img/w/" + w.shareId + ".png";
            w.createTime = "2026-12-04 08:" + i + ":00";
            server.store.works.put(w.shareId, w);
        }
        MoreWorksActivity more = open(MoreWorksActivity.class, new Intent().putExtra("detailID", "r1"));
        RecyclerView works = more.findViewById(R.id.rv_more);
        // 12 works: the two left after the first page of 10 load by themselves.
        waitUntil(() -> works.getAdapter().getItemCount() == 12);
        // settle runs any remaining work, and the second check confirms the count stays at 12
        // rather than growing.
        settle();
        assertEquals(12, works.getAdapter().getItemCount());
    }
}
