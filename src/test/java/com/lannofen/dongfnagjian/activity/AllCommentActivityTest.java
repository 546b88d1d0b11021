/*
 * Opens the reviews of goods 101 and checks the list reaches 20 items: the first page of 15 plus
 * the 5 appended by load-more.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class AllCommentActivityTest extends ShopTest {

    /** The first page of 15 reviews shows, and load-more appends the last 5 after them. */
    @Test
    public void loadMoreAppendsNextPage() throws Exception {
        AllCommentActivity comments = open(AllCommentActivity.class, new Intent().putExtra("goods_id", "101"));
        RecyclerView rv = comments.findViewById(R.id.rv_comment);
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        // Settling and then asserting 20 again shows no further page is appended past the end.
        settle();
        assertEquals(20, rv.getAdapter().getItemCount());
    }
}
