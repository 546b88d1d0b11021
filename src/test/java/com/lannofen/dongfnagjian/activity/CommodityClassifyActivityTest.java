/*
 * Checks the category screen's three-level tree and the goods screen that one category opens. The
 * tree test lays out the whole window, collects the leaf rows with a recursive walk, then follows
 * a leaf's intent. The goods tests open that screen straight from an intent carrying category 111
 * and its name, and wait on the result lists the test server fills.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

import java.util.List;
import java.util.ArrayList;

public class CommodityClassifyActivityTest extends ShopTest {

    /** The leaf rows (ll_item) laid out under view. */
    static void leaves(View view, List<View> into) {
        if (view.getId() == R.id.ll_item) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                leaves(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The three-level tree shows; tapping a leaf opens that category's goods list. */
    @Test
    public void leafOpensItsCategory() throws Exception {
        CommodityClassifyActivity classify = open(CommodityClassifyActivity.class, null);
        RecyclerView right = classify.findViewById(R.id.rv_right);
        waitUntil(() -> right.getAdapter() != null);
        // Three groups on the right hold four leaves between them, and the first leaf is the apple
        // category.
        assertEquals(3, right.getAdapter().getItemCount());
        List<View> leaves = new ArrayList<>();
        View root = classify.getWindow().getDecorView();
        // Laying out the decor view at a tall height makes the nested lists bind all their rows
        // before the walk.
        layOut(root, 20000);
        leaves(right, leaves);
        assertEquals(4, leaves.size());
        assertEquals("苹果", ((TextView) leaves.get(0).findViewById(R.id.tv_name)).getText().toString());
        leaves.get(0).performClick();
        Intent next = nextStarted(classify);
        assertEquals(SearchClassifyActivity.class.getName(), next.getComponent().getClassName());
        // The leaf passes its category id and its name as the search text.
        assertEquals("111", next.getStringExtra("cateId"));
        assertEquals("苹果", next.getStringExtra("searchName"));
    }

    /** The search button beside the (read-only) box opens the search screen. */
    @Test
    public void searchButtonOpensSearch() throws Exception {
        CommodityClassifyActivity classify = open(CommodityClassifyActivity.class, null);
        classify.findViewById(R.id.ll_menu).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(classify).getComponent().getClassName());
    }

    /** A category's screen lists the goods of that category and keeps its name as a tag. */
    @Test
    public void categoryListsItsGoods() throws Exception {
        Intent intent = new Intent().putExtra("searchName", "苹果").putExtra("cateId", "111");
        SearchClassifyActivity list = open(SearchClassifyActivity.class, intent);
        RecyclerView rv = list.findViewById(R.id.rv_search);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, rv.getVisibility());
        // The category name is saved under name in the User preferences with a trailing comma, as
        // one tagged entry.
        assertEquals("苹果,", list.getSharedPreferences("User", Context.MODE_PRIVATE).getString("name", ""));
    }

    /** A keyword searched on a category's screen lists the goods of the category with that title. */
    @Test
    public void keywordNarrowsTheCategory() throws Exception {
        SearchClassifyActivity list = open(SearchClassifyActivity.class, new Intent().putExtra("searchName", "苹果").putExtra("cateId", "111"));
        RecyclerView rv = list.findViewById(R.id.rv_search);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        ((EditText) list.findViewById(R.id.et_serach)).setText("烟台");
        list.findViewById(R.id.ll_menu).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
    }

    /** A category with no goods shows the no-result view and the recommendations in stock. */
    @Test
    public void emptyCategoryShowsRecommendations() throws Exception {
        // Moving goods 101 and 103 to category 112 leaves category 111 with no goods.
        server.store.goods.get(101).cateId = 112;
        server.store.goods.get(103).cateId = 112;
        SearchClassifyActivity list = open(SearchClassifyActivity.class, new Intent().putExtra("searchName", "苹果").putExtra("cateId", "111"));
        RecyclerView recommend = list.findViewById(R.id.rv_recommend);
        // The recommendation list fills with four goods once the search comes back empty, and the
        // result list is hidden.
        waitUntil(() -> recommend.getVisibility() == View.VISIBLE && recommend.getAdapter() != null && recommend.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_nosearch).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rv_search).getVisibility());
    }
}
