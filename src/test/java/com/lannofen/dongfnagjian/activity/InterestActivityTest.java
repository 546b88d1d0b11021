package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class InterestActivityTest extends ShopTest {

    /** Opened from settings, the member's tags come marked; adding one saves the new set on the server. */
    @Test
    public void changesTheTags() throws Exception {
        preferences.put("mbrId", "1");
        server.store.members.get("1").interestId = "1";
        InterestActivity screen = open(InterestActivity.class, new Intent().putExtra("type", "设置"));
        RecyclerView rv = screen.findViewById(R.id.rv_interest);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_commodity).performClick();
        screen.findViewById(R.id.tv_commit).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("1,3", server.store.members.get("1").interestId);
        assertEquals("健康达人", server.store.members.get("1").mbrName);
        assertEquals("1,3", preferences.getString("interestId", ""));
    }
}
