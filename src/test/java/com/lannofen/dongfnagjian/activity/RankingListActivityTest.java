/*
 * Checks the ranking screen, whose tabs are fragments tagged with the class names Fragment_Home
 * for the team ranking and Fragment_Healthily for the step ranking. The step ranking is chosen by
 * a type extra. Steps are set on the server's members before opening. list waits for the tagged
 * fragment and its view before returning the RecyclerView, and firstRow lays the list out and
 * returns the view at position 0, the top-ranked member.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.fragment.Fragment_Healthily;
import com.lannofen.dongfnagjian.fragment.Fragment_Home;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RankingListActivityTest extends ShopTest {

    /**
     * Polls until the fragment exists and has a view, since getView() is null before that and
     * findViewById would throw.
     */
    private RecyclerView list(RankingListActivity screen, String tag) throws InterruptedException {
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerview);
    }

    /** The team tab ranks the member and its referrals (seeded 3 and 4, and 2) by today's steps; a row opens that member's page. */
    @Test
    public void teamRanking() throws Exception {
        // Setting member 2's referrer to member 1's phone adds 2 to member 1's team. Next to the
        // seeded 3 and 4, and member 1 itself, that gives the four rows the list waits for.
        server.store.member("2").referrer = "13800000001";
        server.store.steps("1").walked = 3000;
        // Member 2 walks 5000 against member 1's 3000, so member 2, 步行者, heads the ranking and its
        // row opens mbrId 2.
        server.store.steps("2").walked = 5000;
        preferences.put("mbrId", "1");
        RankingListActivity screen = open(RankingListActivity.class, new Intent());
        RecyclerView team = list(screen, Fragment_Home.class.getName());
        waitUntil(() -> team.getAdapter().getItemCount() == 4);
        View first = firstRow(team);
        assertEquals("步行者", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.findViewById(R.id.rl_item).performClick();
        Intent next = nextStarted(screen);
        assertEquals(IntelligentOutherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("mbrId"));
    }

    /** The step tab ("type" set) ranks every member by today's steps. */
    @Test
    public void stepRanking() throws Exception {
        server.store.steps("1").walked = 3000;
        server.store.steps("2").walked = 5000;
        preferences.put("mbrId", "1");
        RankingListActivity screen = open(RankingListActivity.class, new Intent().putExtra("type", "all"));
        RecyclerView all = list(screen, Fragment_Healthily.class.getName());
        // The step tab lists every stored member, so the expected count follows
        // server.store.members.
        waitUntil(() -> all.getAdapter().getItemCount() == server.store.members.size());
        assertEquals("步行者", ((TextView) firstRow(all).findViewById(R.id.tv_name)).getText().toString());
    }

    /** With no member stored the step ranking still lays out its rows. */
    @Test
    public void stepRankingWithNoMember() throws Exception {
        // No mbrId preference is put here, so the screen loads with no member stored.
        RankingListActivity screen = open(RankingListActivity.class, new Intent().putExtra("type", "all"));
        RecyclerView all = list(screen, Fragment_Healthily.class.getName());
        waitUntil(() -> all.getAdapter().getItemCount() == server.store.members.size());
        assertNotNull(firstRow(all));
    }

    /** The step ranking comes ten a page; pulling up adds the next page. */
    @Test
    public void stepRankingPaged() throws Exception {
        for (int i = 1; i <= 10; i++) {
            // For i = 1 the new member has phone 13900000000, is named 走友1 and walks 100 steps.
            // For i = 10 it has 13900000009, 走友10 and 1000 steps, the most, so 走友10 tops the list.
            server.store.steps(server.store.addMember("1390000000" + (i - 1), "走友" + i).mbrId).walked = 100 * i;
        }
        int total = server.store.members.size();
        preferences.put("mbrId", "1");
        RankingListActivity screen = open(RankingListActivity.class, new Intent().putExtra("type", "all"));
        RecyclerView all = list(screen, Fragment_Healthily.class.getName());
        // The first page stops at ten rows although more members exist, and autoLoadMore then
        // fetches the rest until all total show.
        waitUntil(() -> all.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) screen.getSupportFragmentManager().findFragmentByTag(Fragment_Healthily.class.getName())
                .getView().findViewById(R.id.smart_refresh)).autoLoadMore();
        waitUntil(() -> all.getAdapter().getItemCount() == total);
        assertEquals("走友10", ((TextView) firstRow(all).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The rules button shows the rules; its button closes them. */
    @Test
    public void rulesDialog() {
        RankingListActivity screen = open(RankingListActivity.class, new Intent());
        screen.findViewById(R.id.tv_explain).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("活动规则", ((TextView) rules.findViewById(R.id.tv_headline)).getText().toString());
        rules.findViewById(R.id.tv_finish).performClick();
        assertFalse(rules.isShowing());
    }

    private View firstRow(RecyclerView list) {
        // Laid out at a height of 1920 so the first row is bound before it is looked up.
        layOut(list, 1920);
        return list.getLayoutManager().findViewByPosition(0);
    }
}
