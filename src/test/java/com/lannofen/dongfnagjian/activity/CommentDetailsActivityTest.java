/*
 * Opens the comment list of recipe r1 as member 2, follows the first comment's link to the reply
 * screen using the intent it started, and types into the reply dialog.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A recipe comment's "all comments" link; the reply screen's code refuses an empty reply. */
public class CommentDetailsActivityTest extends ShopTest {

    @Test
    public void openedFromARecipeCommentAndAnEmptyReplyIsRefused() throws Exception {
        preferences.put("mbrId", "2");
        RecipeCommentActivity comments = open(RecipeCommentActivity.class, new Intent().putExtra("recipeId", "r1"));
        RecyclerView list = comments.findViewById(R.id.rv_comment);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // A tall layout makes every row bind, so the first row's link can be tapped.
        layOut(list, 20000);
        list.getChildAt(0).findViewById(R.id.tv_all).performClick();
        Intent next = nextStarted(comments);
        assertEquals(CommentDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The type extra marks the comments as belonging to a recipe.
        assertEquals("recipe", next.getStringExtra("type"));
        CommentDetailsActivity replies = open(CommentDetailsActivity.class, next);
        settle();
        replies.findViewById(R.id.rl_particulars_bottom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(" ");
        dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
    }
}
