package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class SearchActivityTest extends ShopTest {

    private static int count(SearchActivity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Typing a keyword and pressing search lists the matching goods and keeps the keyword as a tag. */
    @Test
    public void searchListsMatchesAndKeepsKeyword() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        waitUntil(() -> count(search, R.id.rv_search) == 5);
        ((EditText) search.findViewById(R.id.et_serach)).setText("苹果");
        search.findViewById(R.id.ll_menu).performClick();
        waitUntil(() -> count(search, R.id.rv_search) == 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_search).getVisibility());
        assertEquals("苹果,", search.getSharedPreferences("User", Context.MODE_PRIVATE).getString("name", ""));
    }

    /** An empty keyword searches nothing: the no-result view and the in-stock recommendations show. */
    @Test
    public void emptyKeywordShowsRecommendations() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        waitUntil(() -> count(search, R.id.rv_search) == 5 && count(search, R.id.rv_recommend) == 4);
        search.findViewById(R.id.ll_menu).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_nosearch).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_recommend).getVisibility());
        assertEquals("", search.getSharedPreferences("User", Context.MODE_PRIVATE).getString("name", ""));
    }
}
