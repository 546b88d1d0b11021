/*
 * Opens MainActivity as member 2 and checks the home tab's first page: the goods feed, exclusive
 * list, category tiles, banner carousel and notice flipper, each filled from the test server, and
 * the screens their taps start. openHomePage finds the Fragment_Home by its class-name tag, waits
 * for its ViewPager adapter, and keeps the view of page 0 in page, which the helpers feed and item
 * read from. Several views fill in asynchronously, so tests wait on counts before tapping. Taps
 * whose effect comes later are retried, or their Intent is captured, inside waitUntil. Tests
 * change server.store before openHomePage, except the refresh test, which adds an item between the
 * first load and the refresh.
 */
package com.lannofen.dongfnagjian.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.activity.ActivityProjectActivity;
import com.lannofen.dongfnagjian.activity.CommodityDetailsActivity;
import com.lannofen.dongfnagjian.activity.DirectBroadcastingRoomActivity;
import com.lannofen.dongfnagjian.activity.MainActivity;
import com.lannofen.dongfnagjian.activity.TraceToTheSourceActivity;
import com.lannofen.dongfnagjian.activity.WebViewActivity;
import com.lannofen.dongfnagjian.base_adapter.BaseMutiTypeRecyclerAdapter;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.fragment.Fragment_Home;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class Fragment_Home_oneTest extends ShopTest {

    private MainActivity main;
    private View page;

    private void openHomePage() throws Exception {
        preferences.put("mbrId", "2");
        main = open(MainActivity.class, new Intent());
        // Looked up by tag rather than by id; the fragment is expected to be added under its class
        // name.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(Fragment_Home.class.getName());
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null);
        // getItem(0) is expected to return the page fragment the pager already created, so getView
        // gives its laid-out view.
        page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    private BaseMutiTypeRecyclerAdapter<?> feed() {
        // The goods feed on the home page; getList gives the items the adapter holds.
        return (BaseMutiTypeRecyclerAdapter<?>) ((RecyclerView) page.findViewById(R.id.rv_commodity)).getAdapter();
    }

    /** Lays the list out and returns the view of its item at that position. */
    private View item(int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        // Width is exactly 1080 and height at most 4000, so the list creates holders for the
        // positions that fit; findViewHolderForAdapterPosition returns null for a position that
        // was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent next() {
        return nextStarted(main);
    }

    @Test
    public void showsFeedBannersNavAndNotices() throws Exception {
        openHomePage();
        // The flipper's two children are the notices; once they are in, the other lists are
        // checked directly.
        waitUntil(() -> ((ViewFlipper) page.findViewById(R.id.viewflipper)).getChildCount() == 2);
        assertEquals(3, feed().getList().size());
        assertEquals(2, ((BaseMutiTypeRecyclerAdapter<?>) ((RecyclerView) page.findViewById(R.id.rv_exclusive)).getAdapter()).getList().size());
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.rv_home)).getAdapter().getItemCount());
        Banner banner = page.findViewById(R.id.bannerDemo_banner);
        // Banner wraps a ViewPager, and that pager's adapter count is the number of banners.
        assertEquals(2, findPager(banner).getAdapter().getCount());
    }

    @Test
    public void refreshAndLoadMorePageTheCatalogue() throws Exception {
        // The id list behind the feed; adding ids to it changes what the server returns.
        List<Integer> feedIds = server.store.recommended.get("1");
        for (int i = 0; i < 13; i++) {
            // Together with the three feed items the store starts with, this makes 16.
            feedIds.add(server.store.newGoods("好物" + i, 10 + i, 5, 11).goodsId);
        }
        openHomePage();
        // The first load shows all 16.
        waitUntil(() -> feed().getList().size() == 16);
        feedIds.add(server.store.newGoods("新到好物", 66, 5, 21).goodsId);
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh);
        refresh.autoRefresh();
        // After a refresh the feed holds 10 items, a first page.
        waitUntil(() -> feed().getList().size() == 10);
        // Lets the refresh finish before load more starts, so the two requests don't overlap.
        settle();
        refresh.autoLoadMore();
        // Load more brings the rest: 10 + 7 = 17, which is all 17 ids, with the one added last at
        // index 16.
        waitUntil(() -> feed().getList().size() == 17);
        assertEquals("新到好物", ((FragmentHomeGoodsBean.HomeGoodsChild) feed().getItem(16)).getGoodsTitle());
    }

    @Test
    public void tilesAndItemsOpenTheirScreens() throws Exception {
        openHomePage();
        waitUntil(() -> ((ViewFlipper) page.findViewById(R.id.viewflipper)).getChildCount() == 2 && feed().getList().size() == 3);

        ViewPager banners = findPager(page.findViewById(R.id.bannerDemo_banner));
        // Banner 0 links to goods 101; banner 1 carries a web address under url.
        banners.getChildAt(0).performClick();
        Intent intent = next();
        assertEquals(CommodityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("goods_id"));
        banners.getChildAt(1).performClick();
        assertEquals("http://web.example/spring.html", next().getStringExtra("url"));

        // The first category tile.
        item(R.id.rv_home, 0).findViewById(R.id.ll_category).performClick();
        assertEquals(TraceToTheSourceActivity.class.getName(), next().getComponent().getClassName());

        // Feed position 1 is goods 201.
        item(R.id.rv_commodity, 1).findViewById(R.id.ll_commodity).performClick();
        assertEquals("201", next().getStringExtra("goods_id"));

        page.findViewById(R.id.viewflipper).performClick();
        // A lambda may only capture effectively final locals, so the started Intent is passed out
        // through a one-element array.
        Intent[] article = new Intent[1];
        // The flipper's click starts the article screen only later, hence the wait.
        waitUntil(() -> (article[0] = next()) != null);
        assertEquals(WebViewActivity.class.getName(), article[0].getComponent().getClassName());
        assertEquals("春季上新", article[0].getStringExtra("title"));
        // The notice's content goes out under url as HTML, with its heading under title.
        assertEquals("<p>春季新品上架</p>", article[0].getStringExtra("url"));
    }

    /** The live, new-user and special-advert buttons, and a new-user tile, open their screens. */
    @Test
    public void buttonsAndAdvertOpenTheirScreens() throws Exception {
        openHomePage();
        page.findViewById(R.id.rl_live).performClick();
        assertEquals(DirectBroadcastingRoomActivity.class.getName(), next().getComponent().getClassName());
        page.findViewById(R.id.lin_new_fuli).performClick();
        assertEquals(ActivityProjectActivity.class.getName(), next().getComponent().getClassName());
        // The advert does nothing until the server's special advert has come.
        Intent[] advert = new Intent[1];
        // Each pass clicks again, since a click made before the advert arrives starts nothing; the
        // loop ends on the first started Intent.
        waitUntil(() -> {
            page.findViewById(R.id.iv_advertising).performClick();
            return (advert[0] = next()) != null;
        });
        assertEquals(CommodityDetailsActivity.class.getName(), advert[0].getComponent().getClassName());
        assertEquals("201", advert[0].getStringExtra("goods_id"));
        RecyclerView exclusive = page.findViewById(R.id.rv_exclusive);
        waitUntil(() -> exclusive.getAdapter().getItemCount() == 2);
        item(R.id.rv_exclusive, 0).findViewById(R.id.ll_commodity).performClick();
        // Reads the started Intent straight from the Robolectric shadow application rather than
        // through next.
        assertEquals(ActivityProjectActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The carousel shows more banners than it has backgrounds: paging to the fourth one works. */
    @Test
    public void pagingToTheFourthBannerWorks() throws Exception {
        // Two more type-2 adverts; with the two the store already has, the carousel shows four
        // banners.
        server.store.adverts.add(new shopserver.Store.Advert(2, "/img/adv/5.png", "1", "201"));
        server.store.adverts.add(new shopserver.Store.Advert(2, "/img/adv/6.png", "1", "102"));
        openHomePage();
        ViewPager banners = findPager(page.findViewById(R.id.bannerDemo_banner));
        waitUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 4);
        // Index 3 is the fourth banner.
        banners.setCurrentItem(3);
        assertEquals(3, banners.getCurrentItem());
    }

    private static ViewPager findPager(ViewGroup group) {
        // Checks direct children only and returns the first ViewPager, or null if there is none.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) group.getChildAt(i);
            }
        }
        return null;
    }
}
