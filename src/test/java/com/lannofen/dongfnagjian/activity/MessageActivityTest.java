/*
 * Checks the message centre: notices load from the server into the list, and a notice row opens a
 * web view with that notice's content. It also checks that the header entries open the logistics,
 * notification and activity inboxes. The item helper lays the list out at a fixed width so that
 * row views exist before a test reads them.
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

import org.junit.Test;

public class MessageActivityTest extends ShopTest {

    /** Lays the list out and returns the view of its item at that position. */
    static View item(RecyclerView list, int position) {
        // An exact width of 1080 and a height capped at 4000 give the rows room; the list is then
        // laid out to its measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void noticeOpensItsContent() throws Exception {
        MessageActivity screen = open(MessageActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_message);
        // Two notices are expected, and row 1 holds the holiday notice.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = item(list, 1);
        assertEquals("五一放假通知", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.rl_item).performClick();
        Intent web = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web view receives type 1 and the notice's HTML body in the url extra, rather than a
        // web address.
        assertEquals("1", web.getStringExtra("type"));
        assertTrue(web.getStringExtra("url").contains("<p>五一期间照常发货</p>"));
    }

    @Test
    public void subInboxesOpen() throws Exception {
        MessageActivity screen = open(MessageActivity.class, new Intent());
        screen.findViewById(R.id.ll_logistics).performClick();
        assertEquals(TradeLogisticsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.ll_notification).performClick();
        assertEquals(NotificationMessageActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.qs_activity).performClick();
        assertEquals(QSActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
