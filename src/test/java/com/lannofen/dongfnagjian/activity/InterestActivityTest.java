/*
 * Covers the interest tag screen in two roles: finishing a registration and editing an existing
 * member's tags from settings. In a registration, the chosen tags create the member and log in.
 * Tags are picked through pick, which waits for the four tags and lays the list out so the row
 * views exist. Chosen positions reach the server as tag ids one above the position, so positions 0
 * and 2 become "1,3". The screen also caps the choice at three tags and refuses a phone that has
 * not passed the code check.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

public class InterestActivityTest extends ShopTest {

    /** Waits for the tags, then taps the ones at the given positions. */
    private void pick(InterestActivity screen, int... positions) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rv_interest);
        waitUntil(() -> list.getAdapter() != null);
        // Four tags are expected, so the positions passed in must stay below 4.
        assertEquals(4, list.getAdapter().getItemCount());
        // Layout creates the row views; without it findViewHolderForAdapterPosition would return
        // null.
        layOut(list, 1920);
        for (int p : positions) {
            list.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.ll_commodity).performClick();
        }
    }

    @Test
    public void afterRegistrationTagsMakeTheMemberAndLogIn() throws Exception {
        // Marks the phone as having passed the code check. Without this the registration is
        // refused, as refusedRegistrationCanBeRetried shows.
        server.store.verifiedPhones.put("13912345678", "13800000001");
        InterestActivity screen = open(InterestActivity.class, new Intent().putExtra("phone", "13912345678").putExtra("tphone", "13800000001"));
        pick(screen, 0, 2);
        ((EditText) screen.findViewById(R.id.tv_mnameid)).setText("小林");
        screen.findViewById(R.id.tv_commit).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        Store.Member member = server.store.memberByPhone("13912345678");
        assertEquals("1,3", member.interestId);
        assertEquals("13800000001", member.referrer);
        // Login stores the new member's id, nickname and tags in preferences.
        assertEquals(member.mbrId, preferences.getString("mbrId", ""));
        assertEquals("小林", preferences.getString("nickname", ""));
        assertEquals("1,3", preferences.getString("interestId", ""));
    }

    @Test
    public void fromSettingsUpdatesTheMembersTags() throws Exception {
        // Member 1 already holds tag 2; picking positions 0 and 3 adds tags 1 and 4, so the saved
        // list becomes "1,2,4".
        server.store.member("1").interestId = "2";
        preferences.put("mbrId", "1");
        InterestActivity screen = open(InterestActivity.class, new Intent().putExtra("type", "设置"));
        pick(screen, 0, 3);
        screen.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> ShadowToast.showedToast("修改成功"));
        assertEquals("1,2,4", server.store.member("1").interestId);
        assertEquals("1,2,4", preferences.getString("interestId", ""));
        // Editing tags from settings leaves the member's name unchanged.
        assertEquals("健康达人", server.store.member("1").mbrName);
    }

    /** Only three tags; a phone that passed no code check is not registered. */
    @Test
    public void fourthTagAndUnverifiedPhoneAreRefused() throws Exception {
        InterestActivity screen = open(InterestActivity.class, new Intent().putExtra("phone", "13912345678"));
        // The fourth tap goes over the limit of three and is refused with a toast.
        pick(screen, 0, 1, 2, 3);
        assertEquals("兴趣标签只能选择三个", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_commit).performClick();
        // The test waits until the latest dialog closes, which here marks the end of the refused
        // request.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted(screen));
        // No screen opens and no member is created for the unverified phone.
        assertNull(server.store.memberByPhone("13912345678"));
    }

    /** A refused registration can be sent again: once the phone is verified, the second tap registers. */
    @Test
    public void refusedRegistrationCanBeRetried() throws Exception {
        InterestActivity screen = open(InterestActivity.class, new Intent().putExtra("phone", "13912345678"));
        pick(screen, 0);
        screen.findViewById(R.id.tv_commit).performClick();
        // The first commit fails because the phone has not yet passed the code check.
        waitUntil(() -> ShadowToast.showedToast("接口请求失败"));
        // The commit button must stay clickable after a failure, or the retry could not be sent.
        assertTrue(screen.findViewById(R.id.tv_commit).isClickable());
        // Verifying the phone with an empty referrer is enough for the second commit to register.
        server.store.verifiedPhones.put("13912345678", "");
        screen.findViewById(R.id.tv_commit).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1", server.store.memberByPhone("13912345678").interestId);
    }
}
