/*
 * Checks that the notification screen lists two items and that its home button posts a
 * MainActivityEvent of type 1 on the default EventBus, caught by a subscriber registered only
 * around the click.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.event.MainActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NotificationMessageActivityTest extends ShopTest {

    public static class TabSpy {
        final List<Integer> tabs = new ArrayList<>();

        @Subscribe
        public void onEvent(MainActivityEvent event) {
            tabs.add(event.getType());
        }
    }

    @Test
    public void showsItsListAndGoesHome() {
        NotificationMessageActivity screen = open(NotificationMessageActivity.class, new Intent());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_activity)).getAdapter().getItemCount());
        TabSpy spy = new TabSpy();
        EventBus.getDefault().register(spy);
        try {
            screen.findViewById(R.id.tv_home).performClick();
        } finally {
            EventBus.getDefault().unregister(spy);
        }
        assertEquals(List.of(1), spy.tabs);
    }
}
