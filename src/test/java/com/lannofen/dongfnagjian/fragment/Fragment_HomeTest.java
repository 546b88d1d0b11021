/*
 * Checks the home tab inside MainActivity, signed in as member 2: the category titles and their
 * goods, paging a category to its end and again after a refresh, recreation from saved state,
 * leaving before the categories arrive, and the header buttons. openHome sets the main and home
 * fields and returns the category ViewPager once its adapter is set, which the tests take as the
 * sign that the categories have loaded.
 */
package com.lannofen.dongfnagjian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.CommodityClassifyActivity;
import com.lannofen.dongfnagjian.activity.MainActivity;
import com.lannofen.dongfnagjian.activity.MessageActivity;
import com.lannofen.dongfnagjian.activity.SearchActivity;
import com.lannofen.dongfnagjian.base_adapter.BaseMutiTypeRecyclerAdapter;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.fragment.home.Fragment_Home_one;
import com.lannofen.dongfnagjian.fragment.home.HomeFragmentPagerItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class Fragment_HomeTest extends ShopTest {

    private MainActivity main;
    private Fragment home;

    private ViewPager openHome() throws Exception {
        preferences.put("mbrId", "2");
        main = open(MainActivity.class, new Intent());
        home = main.getSupportFragmentManager().findFragmentByTag(Fragment_Home.class.getName());
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null);
        return pager;
    }

    @Test
    public void categoryTabsListTheirGoods() throws Exception {
        ViewPager pager = openHome();
        // The home page inside the pager has an indicator of the same id: take the header's own.
        ViewGroup header = (ViewGroup) home.getView();
        CommonNavigator navigator = null;
        // The loop keeps the last MagicIndicator among the header's direct children; the indicator
        // of the home page inside the pager sits deeper and is never matched.
        for (int i = 0; i < header.getChildCount(); i++) {
            if (header.getChildAt(i) instanceof MagicIndicator) {
                navigator = (CommonNavigator) ((MagicIndicator) header.getChildAt(i)).getNavigator();
            }
        }
        List<String> titles = new ArrayList<>();
        // One title per pager page, giving the four categories asserted below with the home page
        // first.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(((TextView) navigator.getPagerTitleView(i)).getText().toString());
        }
        assertEquals(List.of("首页", "生鲜", "粮油", "保健"), titles);

        ((TextView) navigator.getPagerTitleView(1)).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The cast assumes page 1's fragment is a HomeFragmentPagerItem; its goods list fills by
        // itself once that page is current.
        HomeFragmentPagerItem fresh = (HomeFragmentPagerItem) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        BaseMutiTypeRecyclerAdapter<?> goods = (BaseMutiTypeRecyclerAdapter<?>) ((RecyclerView) fresh.getView().findViewById(R.id.recyclerView)).getAdapter();
        waitUntil(() -> goods.getList().size() == 3);
        assertEquals("红富士苹果", ((FragmentHomeGoodsBean.HomeGoodsChild) goods.getItem(0)).getGoodsTitle());
        assertEquals("赣南脐橙", ((FragmentHomeGoodsBean.HomeGoodsChild) goods.getItem(1)).getGoodsTitle());
    }

    /** A category's goods load page by page to their end; a refresh then pages them again. */
    @Test
    public void categoryGoodsPageToTheEndAndAfterARefresh() throws Exception {
        // Nine added goods plus the category's three make 12: the first page shows 10, one load
        // more brings 12, and a further load finds nothing left.
        for (int i = 0; i < 9; i++) {
            server.store.newGoods("苹果" + i, 10 + i, 5, 11);
        }
        ViewPager pager = openHome();
        pager.setCurrentItem(1);
        HomeFragmentPagerItem fresh = (HomeFragmentPagerItem) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        BaseMutiTypeRecyclerAdapter<?> goods = (BaseMutiTypeRecyclerAdapter<?>) ((RecyclerView) fresh.getView().findViewById(R.id.recyclerView)).getAdapter();
        SmartRefreshLayout refresh = fresh.getView().findViewById(R.id.smart_refresh);
        waitUntil(() -> goods.getList().size() == 10);
        // settle runs the pending work so each load has ended before the next one is requested.
        settle();
        refresh.autoLoadMore();
        waitUntil(() -> goods.getList().size() == 12);
        settle();
        refresh.autoLoadMore();
        settle();
        // autoLoadMore returning false means the layout starts no new load once the list has
        // reached its end.
        assertFalse(refresh.autoLoadMore());
        server.store.newGoods("新到苹果", 66, 5, 11);
        // One more good makes 13; the refresh goes back to a first page of 10, and load more then
        // brings 13, so paging restarts after a refresh.
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> goods.getList().size() == 10);
        settle();
        refresh.autoLoadMore();
        waitUntil(() -> goods.getList().size() == 13);
    }

    /** Recreated from its saved state, as after the system ended the app, the home page still lists its goods and refreshes in its tab. */
    @Test
    public void homePageStillRefreshesWhenRecreated() throws Exception {
        preferences.put("mbrId", "2");
        // Built by hand rather than through open so that the controller can recreate the activity.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment first = screen.get().getSupportFragmentManager().findFragmentByTag(Fragment_Home.class.getName());
        waitUntil(() -> ((ViewPager) first.getView().findViewById(R.id.view_pager)).getAdapter() != null);
        // recreate destroys the activity and builds a new one from its saved state, with the
        // fragment manager restoring its fragments.
        MainActivity again = screen.recreate().get();
        // The restored home tab comes first; the screen adds one of its own after it.
        Fragment restored = again.getSupportFragmentManager().getFragments().get(0);
        // The restored tab's first child is taken to be the home page holding the recommended
        // feed.
        Fragment_Home_one page = (Fragment_Home_one) restored.getChildFragmentManager().getFragments().get(0);
        BaseMutiTypeRecyclerAdapter<?> feed = (BaseMutiTypeRecyclerAdapter<?>) ((RecyclerView) page.getView().findViewById(R.id.rv_commodity)).getAdapter();
        waitUntil(() -> feed.getList().size() == 3);
        // Adding a good to the recommended list under key "1" must raise the feed from 3 to 4
        // after the restored tab refreshes.
        server.store.recommended.get("1").add(server.store.newGoods("新到好物", 66, 5, 21).goodsId);
        ((SmartRefreshLayout) restored.getView().findViewById(R.id.smart_refresh)).autoRefresh();
        waitUntil(() -> feed.getList().size() == 4);
    }

    /** The home tab is left before its categories come back: the late reply is dropped. */
    @Test
    public void categoriesAfterLeavingAreDropped() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment_Home left = new Fragment_Home();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
        // The fragment is removed right after being added, while its category request can still be
        // open.
        host.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        // Any exception raised while settle delivers the late reply to the removed fragment fails
        // the test; the assertion only confirms the fragment is gone.
        settle();
        assertFalse(left.isAdded());
    }

    @Test
    public void headerButtonsOpenTheirScreens() throws Exception {
        openHome();
        home.getView().findViewById(R.id.rl_search).performClick();
        // Each header button is checked against the next screen started from MainActivity.
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        home.getView().findViewById(R.id.iv_message).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        home.getView().findViewById(R.id.tv_subtotal).performClick();
        assertEquals(CommodityClassifyActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
