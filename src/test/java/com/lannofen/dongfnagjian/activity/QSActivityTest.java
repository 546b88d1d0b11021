/*
 * Checks the news list against the server's notices. The two items show with the empty view
 * hidden, and a row opens WebViewActivity with the item's HTML in its url extra. After the notices
 * are cleared, a pull refresh empties the list and shows the empty view.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class QSActivityTest extends ShopTest {

    @Test
    public void newsItemOpensItsContent() throws Exception {
        QSActivity screen = open(QSActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_activity);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_default).getVisibility());
        View row = MessageActivityTest.item(list, 0);
        assertEquals("春季上新", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.ll_commodity).performClick();
        Intent web = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The url extra carries the notice's HTML body, so the check is a substring match on the
        // paragraph.
        assertTrue(web.getStringExtra("url").contains("<p>春季新品上架</p>"));
    }

    @Test
    public void refreshWithNoNewsShowsTheEmptyState() throws Exception {
        QSActivity screen = open(QSActivity.class, new Intent());
        View empty = screen.findViewById(R.id.ll_default);
        waitUntil(() -> empty.getVisibility() == View.GONE);
        // Clearing the store after the first load makes the refresh, not the first load, produce
        // the empty list.
        server.store.notices.clear();
        ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).autoRefresh();
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_activity)).getAdapter().getItemCount());
    }
}
