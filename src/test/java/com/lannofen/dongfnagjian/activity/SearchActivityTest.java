/*
 * Checks the search screen's results, recommendations and keyword history, which is kept as one
 * comma-terminated string under "name" in the "User" preferences. Each test first waits for the
 * unfiltered goods list to load. A keyword search narrows the list and stores the keyword. An
 * empty search shows the no-result view and recommendations and stores nothing. A preset history
 * shows as tags that search again and can be cleared.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SearchActivityTest extends ShopTest {

    /**
     * Returns -1 while no adapter is set, so a wait polled before the first load sees a mismatch
     * instead of a null pointer.
     */
    private static int count(SearchActivity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Typing a keyword and pressing search lists the matching goods and keeps the keyword as a tag. */
    @Test
    public void searchListsMatchesAndKeepsKeyword() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        // The first load lists every goods item, so the count equals the store's size before any
        // keyword.
        waitUntil(() -> count(search, R.id.rv_search) == server.store.goods.size());
        ((EditText) search.findViewById(R.id.et_serach)).setText("苹果");
        search.findViewById(R.id.ll_menu).performClick();
        waitUntil(() -> count(search, R.id.rv_search) == 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_search).getVisibility());
        // A kept keyword is followed by a comma, so one keyword is stored as the keyword plus a
        // trailing comma.
        assertEquals("苹果,", search.getSharedPreferences("User", Context.MODE_PRIVATE).getString("name", ""));
    }

    /** An empty keyword searches nothing: the no-result view and the in-stock recommendations show. */
    @Test
    public void emptyKeywordShowsRecommendations() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        // Both lists are awaited, so the tap below finds the recommendations already loaded, and
        // four of them.
        waitUntil(() -> count(search, R.id.rv_search) == server.store.goods.size() && count(search, R.id.rv_recommend) == 4);
        search.findViewById(R.id.ll_menu).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_nosearch).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_recommend).getVisibility());
        assertEquals("", search.getSharedPreferences("User", Context.MODE_PRIVATE).getString("name", ""));
    }

    /** The kept keywords show newest first; a tag searches again, and clearing empties the history. */
    @Test
    public void historyTagSearchesAndClears() throws Exception {
        // commit writes synchronously, so the history exists before the screen reads it on open.
        RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("name", "苹果,大米,").commit();
        SearchActivity search = open(SearchActivity.class, null);
        waitUntil(() -> count(search, R.id.rv_search) == server.store.goods.size());
        TagFlowLayout tags = search.findViewById(R.id.flowlayout);
        // The stored order ends in the later keyword, yet it is the first tag, so tags list the
        // string back to front.
        assertEquals("大米", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        // Searching by that tag matches one goods item.
        waitUntil(() -> count(search, R.id.rv_search) == 1);
        search.findViewById(R.id.clear_history_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the clear empties the tag views and the stored string together.
        assertEquals(0, tags.getChildCount());
        assertEquals("", search.getSharedPreferences("User", Context.MODE_PRIVATE).getString("name", ""));
    }
}
