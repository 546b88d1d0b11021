package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ExpertGiftBagActivityTest extends ShopTest {

    /** The header shows the member and its star status, stored for the star tab; the tabs fill the pager. */
    @Test
    public void memberHeaderAndTabs() throws Exception {
        server.store.stars.add("2");
        preferences.put("mbrId", "2");
        ExpertGiftBagActivity screen = open(ExpertGiftBagActivity.class, new Intent());
        TextView tag = screen.findViewById(R.id.tv_tag);
        waitUntil(() -> "已开通达人".equals(tag.getText().toString()));
        assertEquals("步行者", ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("1", preferences.getString("isstart", ""));
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter().getCount());

        screen.findViewById(R.id.iv_equities).performClick();
        assertEquals(EquitiesActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** The calculator tab works out the commission on the monthly sales the member types. */
    @Test
    public void calculatorTab() throws Exception {
        preferences.put("mbrId", "2");
        ExpertGiftBagActivity screen = open(ExpertGiftBagActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null);
        screen.findViewById(R.id.ll_calculator).performClick();
        settle();
        ((EditText) screen.findViewById(R.id.et_money)).setText("5000");
        assertEquals("￥500.00", ((TextView) screen.findViewById(R.id.tv_income)).getText().toString());
    }

    /** A plain member is told it has no star status yet. */
    @Test
    public void plainMember() throws Exception {
        preferences.put("mbrId", "2");
        ExpertGiftBagActivity screen = open(ExpertGiftBagActivity.class, new Intent());
        TextView tag = screen.findViewById(R.id.tv_tag);
        waitUntil(() -> "未开通达人".equals(tag.getText().toString()));
        assertEquals("0", preferences.getString("isstart", ""));
    }

    /** Recreated from its saved state, as after the system ended the app, the gift-pack tab still knows a star member. */
    @Test
    public void starTabKeepsTheMemberWhenRecreated() throws Exception {
        server.store.stars.add("2");
        preferences.put("mbrId", "2");
        ActivityController<ExpertGiftBagActivity> screen = Robolectric.buildActivity(ExpertGiftBagActivity.class).setup();
        waitUntil(() -> screen.get().findViewById(R.id.tv_buy) != null);
        ExpertGiftBagActivity again = screen.recreate().get();
        waitUntil(() -> again.findViewById(R.id.tv_buy) != null);
        assertEquals("立即购买", ((TextView) again.findViewById(R.id.tv_buy)).getText().toString());
    }
}
