/*
 * Tests the team screen for member 1. Its header shows the nickname, the direct and indirect
 * binding counts and the referrer, and its member list pages through the fake server's team. The
 * paging test adds extra members, watches the adapter for insert notices and triggers
 * SmartRefreshLayout's load-more. It expects the second page to arrive as one ranged insert after
 * the rows already shown.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DistributionCenterActivityTest extends ShopTest {

    @Test
    public void teamHeaderAndMembersWithTheirOwn() throws Exception {
        preferences.put("mbrId", "1");
        DistributionCenterActivity center = open(DistributionCenterActivity.class, new Intent());
        RecyclerView list = center.findViewById(R.id.rv_distribution);
        TextView nickname = center.findViewById(R.id.tv_nickname);
        // The list and the header are filled separately, so the wait covers both before any text
        // is read.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && nickname.getText().length() > 0);
        assertEquals("健康达人", ((TextView) center.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("直接绑定：2", ((TextView) center.findViewById(R.id.tv_direct)).getText().toString());
        assertEquals("间接绑定：1", ((TextView) center.findViewById(R.id.tv_indirect)).getText().toString());
        assertEquals("上级：无", ((TextView) center.findViewById(R.id.tv_telephone)).getText().toString());
    }

    /** Pulled up, the next page's members are told to the list as inserted after the ten shown. */
    @Test
    public void teamListLoadsMoreWhenPulledUp() throws Exception {
        // i runs from 10 to 21, adding twelve members referred by the phone 13800000001. With the
        // two already in the team that makes fourteen: a first page of ten, then four more, hence
        // the insert 10+4.
        for (int i = 10; i < 22; i++) {
            server.store.addMember("139000000" + i, "队员" + i).referrer = "13800000001";
        }
        preferences.put("mbrId", "1");
        DistributionCenterActivity center = open(DistributionCenterActivity.class, new Intent());
        RecyclerView list = center.findViewById(R.id.rv_distribution);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        List<String> inserted = new ArrayList<>();
        // The observer is registered after the first page has loaded, so it records only the
        // load-more notices, each as a start+count string.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        ((SmartRefreshLayout) center.findViewById(R.id.smart_refresh)).autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(List.of("10+4"), inserted);
    }
}
