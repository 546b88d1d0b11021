/*
 * Exercises the star tab of MainActivity against the test server's step store: collecting bubbles,
 * exchanging steps for credit as a star or non-star member, pull to refresh, the task and
 * step-dynamics dialogs and the buttons to other screens. openStarTab stores the member, opens
 * MainActivity and switches to the tab, and values are read from the views once they match the
 * server, because the tab loads them asynchronously.
 */
package com.lannofen.dongfnagjian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.ConversionActivity;
import com.lannofen.dongfnagjian.activity.ExpertGiftBagActivity;
import com.lannofen.dongfnagjian.activity.GonglvActivity;
import com.lannofen.dongfnagjian.activity.HierarchyActivity;
import com.lannofen.dongfnagjian.activity.MainActivity;
import com.lannofen.dongfnagjian.activity.NewSignInActivity;
import com.lannofen.dongfnagjian.activity.RankingListActivity;
import com.lannofen.dongfnagjian.activity.TalentSystemActivity;
import com.lannofen.dongfnagjian.water.WaterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import shopserver.Store;

public class Fragment_MessageTest extends ShopTest {

    /** The star tab of MainActivity, for the stored member. */
    private MainActivity openStarTab(String mbrId) throws InterruptedException {
        preferences.put("mbrId", mbrId);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.layout_message).performClick();
        // The wait for stepTextView marks the tab's layout as in place.
        waitUntil(() -> main.findViewById(R.id.stepTextView) != null);
        return main;
    }

    /** Lets the count's animation run on (the looper's clock moves only when told) and compares. */
    private boolean shows(TextView view, String text) {
        // Each call advances the main looper by 100 ms, so inside waitUntil every poll moves the
        // counting animation closer to its final text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return text.equals(view.getText().toString());
    }

    @Test
    public void collectOneBubbleThenAll() throws Exception {
        // Two bubbles for member 1, worth 300 and 200.
        server.store.addBubble("1", 300, 2);
        server.store.addBubble("1", 200, 0);
        MainActivity main = openStarTab("1");
        WaterView waters = main.findViewById(R.id.wv_water);
        waitUntil(() -> waters.getChildCount() == 2);

        waters.getChildAt(0).performClick();
        // The animations run out and every answer is in: the count's own requests race each other,
        // so only the server and the bubbles are certain here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        // Tapping one bubble removes it on the server and from the view, leaving one in each.
        assertEquals(1, server.store.steps("1").bubbles.size());
        assertEquals(1, waters.getChildCount());

        main.findViewById(R.id.iv_gather).performClick();
        settle();
        // Gathering the rest brings the shown total to 300 + 200 = 500, counting from member 1's
        // starting balance of 0.
        assertEquals("500", ((TextView) main.findViewById(R.id.stepTextView)).getText().toString());
        assertTrue(server.store.steps("1").bubbles.isEmpty());
        assertEquals(0, waters.getChildCount());
    }

    @Test
    public void starMemberExchangesStepsForCredit() throws Exception {
        server.store.steps("1").balance = 2500;
        MainActivity main = openStarTab("1");
        TextView steps = main.findViewById(R.id.stepTextView);
        // isstart "1" in the preferences marks member 1 as a star member; the exchange is tapped
        // only once both the steps and that flag are in.
        waitUntil(() -> "2500".equals(steps.getText().toString()) && "1".equals(preferences.getString("isstart", "")));

        main.findViewById(R.id.rl_duihuan).performClick();
        TextView credit = main.findViewById(R.id.tv_credit);
        // 2500 steps become a credit of 0.250, shown with three decimals, and the step count drops
        // to 0; the credit is also saved under "Power".
        waitUntil(() -> "0.250".equals(credit.getText().toString()) && "0".equals(steps.getText().toString()));
        assertEquals("0.250", preferences.getString("Power", ""));
    }

    @Test
    public void nonStarMemberIsOfferedTheUpgrade() throws Exception {
        server.store.steps("2").balance = 800;
        MainActivity main = openStarTab("2");
        TextView steps = main.findViewById(R.id.stepTextView);
        // Member 2 gets isstart "0", so the exchange is refused.
        waitUntil(() -> "800".equals(steps.getText().toString()) && "0".equals(preferences.getString("isstart", "")));

        main.findViewById(R.id.rl_duihuan).performClick();
        // The server keeps all 800 steps and the credit stays at 0.000, while a popup offers the
        // upgrade.
        settle();
        assertEquals(800, server.store.steps("2").balance);
        assertEquals("0.000", ((TextView) main.findViewById(R.id.tv_credit)).getText().toString());
        // Earlier starts are cleared so that the next started screen is the one from the popup's
        // OK button.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        assertEquals(ExpertGiftBagActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Pulling the planet down shows what the server holds now: steps, bubbles and credit. */
    @Test
    public void pullToRefresh() throws Exception {
        MainActivity main = openStarTab("1");
        TextView steps = main.findViewById(R.id.stepTextView);
        TextView credit = main.findViewById(R.id.tv_credit);
        WaterView waters = main.findViewById(R.id.wv_water);
        waitUntil(() -> "0".equals(steps.getText().toString()) && "0.000".equals(credit.getText().toString()));
        settle();
        // The server values change only after the first load, so the refresh alone must bring 700
        // steps, a credit of 0.500 and one bubble.
        server.store.steps("1").balance = 700;
        server.store.steps("1").credit = 0.5;
        server.store.addBubble("1", 300, 2);
        // The star tab's own refresh layout (the home tab has one with the same id).
        View planet = steps;
        // Walks up from the step text to its nearest SmartRefreshLayout ancestor; a lookup by id
        // on the activity could find the home tab's layout instead.
        while (!(planet instanceof SmartRefreshLayout)) {
            planet = (View) planet.getParent();
        }
        ((SmartRefreshLayout) planet).autoRefresh();
        waitUntil(() -> shows(steps, "700") && "0.500".equals(credit.getText().toString()) && waters.getChildCount() == 1);
    }

    /** The task dialog: the first task shows its reward panel, the second opens the talent system. */
    @Test
    public void taskDialog() throws Exception {
        MainActivity main = openStarTab("1");
        main.findViewById(R.id.iv_task).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View reward = dialog.findViewById(R.id.ll_get);
        assertEquals(View.GONE, reward.getVisibility());
        RecyclerView tasks = dialog.findViewById(R.id.recyclerview);
        // Laying out the dialog's list gives it rows, so findViewByPosition returns views.
        layOut(tasks, 1000);
        tasks.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_get).performClick();
        assertEquals(View.VISIBLE, reward.getVisibility());
        // Clears earlier starts so the check reads the screen started by the second task.
        shadowOf(main).clearNextStartedActivities();
        tasks.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_get).performClick();
        assertEquals(TalentSystemActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** The step-dynamics dialog sums today's walk, exchange and steals, and lists the steals by day. */
    @Test
    public void stepDynamics() throws Exception {
        // The walk and exchange totals live on member 1's step record for the store's current day.
        String today = server.store.steps("1").day;
        server.store.steps("1").walked = 4321;
        server.store.steps("1").exchangedToday = 1500;
        // The steals of 80 by member 1 and 30 from member 1 fall on today and give the two sums.
        // The third, 50 on an older day, stays out of the sums but adds a second day row to the
        // list, hence 2.
        server.store.steals.add(new Store.Steal("1", "2", 80, today, today + " 08:00:00"));
        server.store.steals.add(new Store.Steal("2", "1", 30, today, today + " 09:00:00"));
        server.store.steals.add(new Store.Steal("1", "2", 50, "2026-01-01", "2026-01-01 08:00:00"));
        MainActivity main = openStarTab("1");
        WaterView waters = main.findViewById(R.id.wv_water);
        TextView steps = main.findViewById(R.id.stepTextView);
        // settle after the steps arrive so the dialog opens on loaded data.
        waitUntil(() -> "0".equals(steps.getText().toString()));
        settle();

        main.findViewById(R.id.iv_dynamic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("今日共获得4321步", ((TextView) dialog.findViewById(R.id.total)).getText().toString());
        assertEquals("1500", ((TextView) dialog.findViewById(R.id.tv_total_step)).getText().toString());
        assertEquals("获取他人80步", ((TextView) dialog.findViewById(R.id.tv_gain)).getText().toString());
        assertEquals("被收取30步", ((TextView) dialog.findViewById(R.id.tv_harvesting)).getText().toString());
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    /** The planet's buttons open the ranking, check-in, level and gift-bag screens; the credit goes to the exchange. */
    @Test
    public void buttonsOpenTheOtherScreens() throws Exception {
        server.store.steps("1").credit = 0.75;
        MainActivity main = openStarTab("1");
        TextView credit = main.findViewById(R.id.tv_credit);
        waitUntil(() -> "0.750".equals(credit.getText().toString()));
        // The two arrays run in parallel: the button at index i must start the screen at index i.
        int[] buttons = {R.id.iv_ranking, R.id.iv_sign_in, R.id.iv_my, R.id.rel_dialog, R.id.iv_gonglv};
        Class<?>[] screens = {RankingListActivity.class, NewSignInActivity.class, HierarchyActivity.class, ExpertGiftBagActivity.class, GonglvActivity.class};
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        main.findViewById(R.id.tv_conversion).performClick();
        Intent exchange = nextStarted(main);
        assertEquals(ConversionActivity.class.getName(), exchange.getComponent().getClassName());
        // The credit is handed on as the text "0.750", in the same three-decimal form that
        // tv_credit shows.
        assertEquals("0.750", exchange.getStringExtra("number"));
    }
}
