/*
 * Covers what MainActivity does at start-up for the member id stored in preferences, and how it
 * navigates. It checks which tab fragment is shown, whether the step service starts, the IM sign
 * fetched from the server, the offer of a newer app version and the double back press to exit. The
 * logged-in member decides the outcome. Member 1 starts step counting and member 2 does not. The
 * unknown member 9 gets neither a sign nor step counting.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.fragment.Fragment_Healthily;
import com.lannofen.dongfnagjian.fragment.Fragment_Home;
import com.lannofen.dongfnagjian.fragment.Fragment_Shopping;
import com.lannofen.dongfnagjian.step.service.StepService;
import com.lannofen.dongfnagjian.tencentlive.xiaozhibo.login.TCUserMgr;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class MainActivityTest extends ShopTest {

    private MainActivity openMain(String mbrId) {
        preferences.put("mbrId", mbrId);
        return open(MainActivity.class, new Intent());
    }

    /**
     * A tab is looked up by a fragment tag equal to its class name, and counts as shown only if it
     * exists and is not hidden.
     */
    private boolean shown(MainActivity main, Class<?> tab) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
        return f != null && !f.isHidden();
    }

    @Test
    public void tabsSwitchOnClickAndOnEvent() throws Exception {
        MainActivity main = openMain("2");
        assertTrue(shown(main, Fragment_Home.class));
        main.findViewById(R.id.layout_healthily).performClick();
        settle();
        assertTrue(shown(main, Fragment_Healthily.class));
        // A MainActivityEvent with index 4 selects the shopping tab, and the healthily tab shown
        // before becomes hidden.
        EventBus.getDefault().post(new MainActivityEvent(4));
        settle();
        assertTrue(shown(main, Fragment_Shopping.class));
        assertTrue(!shown(main, Fragment_Healthily.class));
    }

    @Test
    public void starMemberStartsStepCounting() throws Exception {
        MainActivity main = openMain("1");
        Intent[] service = new Intent[1];
        // The service start can come after the activity opens, so the test waits for it rather
        // than checking at once.
        waitUntil(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(StepService.class.getName(), service[0].getComponent().getClassName());
    }

    @Test
    public void otherMemberCountsNoSteps() throws Exception {
        openMain("2");
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void unknownMemberIsRefusedSignAndSteps() throws Exception {
        openMain("9");
        settle();
        // For an unknown member the server issues no IM sign at all.
        assertTrue(server.store.imSigns.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        // Raising the server's version code to 5 makes it newer than the store's default.
        // sameVersionSaysNothing shows that the default version raises no dialog. The dialog title
        // carries the version name.
        server.store.appVersionCode = 5;
        server.store.appVersionName = "2.0";
        openMain("2");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void sameVersionSaysNothing() throws Exception {
        openMain("2");
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void imLoginGetsTheServersSign() throws Exception {
        openMain("2");
        waitUntil(() -> server.store.imSigns.containsKey("2"));
        settle();
        // userSig is private, so reflection reads it to check that the sign the server issued for
        // member 2 reached the IM login.
        Field sig = TCUserMgr.class.getDeclaredField("userSig");
        sig.setAccessible(true);
        assertEquals(server.store.imSigns.get("2"), sig.get(TCUserMgr.getInstance()));
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = openMain("2");
        // The first back press only shows a toast; the second one finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
