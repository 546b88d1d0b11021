package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class TraceToTheSourceActivityTest extends ShopTest {

    @Test
    public void recommendedVideosOpenTheirPlayer() throws Exception {
        TraceToTheSourceActivity screen = open(TraceToTheSourceActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_source);
        ViewPager banner = screen.findViewById(R.id.view_pager);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        android.view.View row = MessageActivityTest.item(list, 1);
        assertEquals("春季养生茶", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.ll_commodity).performClick();
        Intent next = nextStarted(screen);
        assertEquals(VideoSourceParticularsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("vdId"));
        assertEquals("/video/2.mp4", next.getStringExtra("VdUrl"));
    }
}
