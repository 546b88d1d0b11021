/*
 * Covers the anchor's live flow against the server. It opens My live from the tiles on
 * Fragment_My, picks goods, goes live and closes the room. Other cases cover the refusal without
 * goods, going live after the activity is recreated, and leaving the live screen when the server
 * cannot be reached. pickAndGoLive is shared by two cases and returns the intent for the camera
 * anchor screen. liveOf reads the server's live rooms under the store's lock.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.CompereBean;
import com.lannofen.dongfnagjian.fragment.Fragment_My;
import com.lannofen.dongfnagjian.tencentlive.xiaozhibo.anchor.TCCameraAnchorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.Store;

/** "My live" on the My tab: the anchor's profile, goods picked for the live, the live opened and closed. */
public class PersonageProductionActivityTest extends ShopTest {

    @Test
    public void anchorPicksGoodsAndGoesLive() throws Exception {
        preferences.put("mbrId", "3");
        // A bare FragmentActivity hosts Fragment_My, and commitNow attaches it at once so its
        // views can be found right after.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_My()).commitNow();
        RecyclerView tiles = host.findViewById(R.id.rv_function);
        // The list must first hold all 8 function tiles. The one at position 2 is 我的直播.
        waitUntil(() -> tiles.getAdapter().getItemCount() == 8);
        View live = MessageActivityTest.item(tiles, 2);
        assertEquals("我的直播", ((TextView) live.findViewById(R.id.tv_name)).getText().toString());
        live.findViewById(R.id.ll_item).performClick();

        // The intent the tile click started is opened as it is, so the profile gets exactly the
        // extras Fragment_My put in it.
        PersonageProductionActivity profile = open(PersonageProductionActivity.class, nextStarted(host));
        assertEquals("晨跑者", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("主播号：3", ((TextView) profile.findViewById(R.id.tv_no)).getText().toString());
        TCCameraAnchorActivity anchor = open(TCCameraAnchorActivity.class, pickAndGoLive(profile));
        Store.LiveRoom[] room = new Store.LiveRoom[1];
        // The assignment inside the condition keeps the room found by the last poll for the
        // asserts, and the one-element array lets the lambda write it.
        waitUntil(() -> (room[0] = liveOf("3")) != null);
        assertEquals("晨跑者", room[0].title);
        // pickAndGoLive selects the goods row at position 0, which the room records as goods id
        // 101.
        assertEquals(List.of(101), room[0].goodsIds);

        anchor.onBackPressed();
        waitUntil(anchor::isFinishing);
        // Going back must close the room on the server, leaving no live room for anchor 3.
        assertNull(liveOf("3"));
    }

    /** Picks the first goods and goes live: the camera anchor screen opens for the anchor's room. */
    private Intent pickAndGoLive(PersonageProductionActivity profile) throws InterruptedException {
        RecyclerView goods = profile.findViewById(R.id.recyclerView);
        // Waits until every goods item on the server is listed, so position 0 is bound before it
        // is selected.
        waitUntil(() -> goods.getAdapter().getItemCount() == server.store.goods.size());
        MessageActivityTest.item(goods, 0).findViewById(R.id.tv_select).performClick();
        profile.findViewById(R.id.ll_beuunderway).performClick();
        Intent[] anchorScreen = new Intent[1];
        // The anchor screen is not started within the click, so nextStarted is polled until it
        // returns an intent.
        waitUntil(() -> (anchorScreen[0] = nextStarted(profile)) != null);
        assertEquals(TCCameraAnchorActivity.class.getName(), anchorScreen[0].getComponent().getClassName());
        assertEquals("晨跑者", anchorScreen[0].getStringExtra("room_title"));
        return anchorScreen[0];
    }

    /** The profile of anchor 3, 晨跑者, as the screen is opened with the anchor's details. */
    private Intent anchorThree() {
        // The anchor is given both as the anchorId preference and as a CompereDetail in the
        // mcompereBean extra.
        preferences.put("anchorId", "3");
        CompereBean.CompereDetail anchor = new CompereBean.CompereDetail();
        anchor.setAnchorId("3");
        anchor.setNickName("晨跑者");
        return new Intent(RuntimeEnvironment.getApplication(), PersonageProductionActivity.class).putExtra("mcompereBean", anchor);
    }

    @Test
    public void goingLiveWithoutGoodsSaysSo() throws Exception {
        PersonageProductionActivity profile = open(PersonageProductionActivity.class, anchorThree());
        RecyclerView goods = profile.findViewById(R.id.recyclerView);
        waitUntil(() -> goods.getAdapter().getItemCount() == server.store.goods.size());
        profile.findViewById(R.id.ll_beuunderway).performClick();
        // The refusal is only a toast, and the null from nextStarted confirms no anchor screen was
        // started.
        waitUntil(() -> ShadowToast.showedToast("请在商品列表添加关联商品！"));
        assertNull(nextStarted(profile));
    }

    /** Recreated from its saved state, as after the system ended the app, the goods tab still takes the anchor live with their details. */
    @Test
    public void goesLiveWhenRecreated() throws Exception {
        // recreate() destroys the activity and builds it again from its saved state, and
        // pickAndGoLive then runs the whole go-live path on the new instance.
        pickAndGoLive(Robolectric.buildActivity(PersonageProductionActivity.class, anchorThree()).setup().recreate().get());
    }

    /** Without network the close fails; back still takes the anchor out of the live screen. */
    @Test
    public void backLeavesTheLiveWithoutNetwork() throws Exception {
        // The store is changed under its own lock, the same one liveOf reads under.
        synchronized (server.store) {
            server.store.anchors.get("3").goodsIds.add(101);
        }
        TCCameraAnchorActivity anchor = open(TCCameraAnchorActivity.class, new Intent().putExtra("anchorId", "3").putExtra("room_title", "晨跑者"));
        waitUntil(() -> liveOf("3") != null);
        // The shop.server property is switched to an unreachable address only after the room is
        // open, so only the close request meets the failure.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        anchor.onBackPressed();
        waitUntil(anchor::isFinishing);
    }

    private Store.LiveRoom liveOf(String anchorId) {
        synchronized (server.store) {
            // Returns the first room whose anchorId matches, or null if there is none.
            return server.store.liveRooms.values().stream().filter(r -> r.anchorId.equals(anchorId)).findFirst().orElse(null);
        }
    }
}
