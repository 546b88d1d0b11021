/*
 * Checks that the collect screen's edit toggle switches its own label between 完成 and 编辑 and shows
 * or hides the cancel bar inside the first fragment, using the ShopTest helpers to open the
 * activity and run pending work.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class MyCollectActivityTest extends ShopTest {

    @Test
    public void editModeShowsAndHidesTheCancelBar() throws Exception {
        MyCollectActivity collect = open(MyCollectActivity.class, new Intent());
        settle();
        // get(0) relies on the goods fragment being the first one the manager holds once the
        // screen has settled.
        Fragment goods = collect.getSupportFragmentManager().getFragments().get(0);
        TextView edit = collect.findViewById(R.id.tv_edit);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, goods.getView().findViewById(R.id.rl_cancel).getVisibility());
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, goods.getView().findViewById(R.id.rl_cancel).getVisibility());
    }
}
