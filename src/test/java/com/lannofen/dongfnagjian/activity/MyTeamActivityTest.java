/*
 * Drives the team screen against the server's seeded members. The two tabs built up front must
 * load three and two members, and the third tab exists only once the pager moves to it. The
 * indicator's text must then list each tab title followed by its count. A second case checks that
 * a member without a team sees the empty view, and that tapping it leads to the poster screen.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

import java.util.List;

public class MyTeamActivityTest extends ShopTest {

    /**
     * Returns -1 rather than failing while the fragment has no view or list yet, so waitUntil can
     * poll it before the tab is built.
     */
    private static int members(Fragment tab) {
        RecyclerView list = tab.getView() == null ? null : tab.getView().findViewById(R.id.recyclerView);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by a bar, so a
     * strip of title and count views reads as 全部|3|直接绑定人|2|间接绑定人|1|.
     */
    private static void texts(View view, StringBuilder into) {
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void allDirectAndIndirectMembersWithTheirCounts() throws Exception {
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        MyTeamActivity team = open(MyTeamActivity.class, new Intent());
        List<Fragment> tabs = team.getSupportFragmentManager().getFragments();
        waitUntil(() -> members(tabs.get(0)) == 3 && members(tabs.get(1)) == 2);
        ((ViewPager) team.findViewById(R.id.vp_content)).setCurrentItem(2);
        // The fragment list is fetched again and its size checked before get(2), because the third
        // fragment appears only after the pager reaches page 2.
        waitUntil(() -> team.getSupportFragmentManager().getFragments().size() == 3
                && members(team.getSupportFragmentManager().getFragments().get(2)) == 1);
        StringBuilder titles = new StringBuilder();
        texts(team.findViewById(R.id.indicatior), titles);
        assertEquals("全部|3|直接绑定人|2|间接绑定人|1|", titles.toString());
    }

    @Test
    public void aMemberWithoutTeamSeesTheEmptyState() throws Exception {
        preferences.put("telephone", "13900000005");
        MyTeamActivity team = open(MyTeamActivity.class, new Intent());
        Fragment all = team.getSupportFragmentManager().getFragments().get(0);
        View empty = all.getView().findViewById(R.id.ll_default);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        empty.performClick();
        assertEquals(PosterActivity.class.getName(), nextStarted(team).getComponent().getClassName());
    }
}
