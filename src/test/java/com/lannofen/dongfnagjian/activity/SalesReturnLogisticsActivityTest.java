/*
 * Checks the return-shipping screen for an approved refund. The first test picks a carrier from a
 * dialog and is refused a commit with no tracking number. It then fills number and phone, and
 * checks that the screen closes and the refund holds the carrier code, number and phone. The
 * second grants permissions, opens the photo picker and feeds its result back through
 * onActivityResult.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.AfterSaleParticularsBean;
import com.lannofen.dongfnagjian.utils.Config;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

public class SalesReturnLogisticsActivityTest extends ShopTest {

    @Test
    public void submitTheReturnsShipping() throws Exception {
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        // The refund is prepared by the after-sale test's helper and is the record the screen
        // updates. The screen is opened with refund id RA1, and the test expects the helper's
        // refund to carry that id.
        Store.Refund f = AfterSaleParticularsActivityTest.approvedReturn(server.store);

        AfterSaleParticularsBean goods = new AfterSaleParticularsBean();
        goods.setGoods_name("五常大米");
        SalesReturnLogisticsActivity screen = open(SalesReturnLogisticsActivity.class,
                new Intent().putExtra("refund_id", "RA1").putExtra("AfterSaleParticularsBean", goods));
        screen.findViewById(R.id.ll_wuliu).performClick();
        // Confirming without moving the picker takes its first entry. The shown carrier name and
        // the stored code sf checked below both come from that choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("顺风快递", ((TextView) screen.findViewById(R.id.tv_logistics_name)).getText().toString());
        // The number is still empty here, so the commit is refused before any request.
        screen.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_danhao)).setText("SF998877");
        ((EditText) screen.findViewById(R.id.et_tel)).setText("13900000009");
        screen.findViewById(R.id.tv_commit).performClick();
        // The screen finishes only after the server accepts, so waiting on isFinishing also waits
        // for the refund fields to be set.
        waitUntil(screen::isFinishing);
        assertEquals("sf", f.expName);
        assertEquals("SF998877", f.expNo);
        assertEquals("13900000009", f.sendMobile);
    }

    /** The photo slot asks the picker for up to three; the picked photos replace the slot with the grid. */
    @Test
    public void picksPhotosOfTheReturn() {
        // Without the permissions the slot's tap would not reach the picker dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
        SalesReturnLogisticsActivity screen = open(SalesReturnLogisticsActivity.class,
                new Intent().putExtra("refund_id", "RA1").putExtra("AfterSaleParticularsBean", new AfterSaleParticularsBean()));
        screen.findViewById(R.id.ll_photograph).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photos).performClick();
        // The picker request records a limit of three photos for this slot.
        assertEquals(3, PictureSelector.lastRequest().getMaxSelectNum());

        List<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"box", "label"}) {
            LocalMedia media = new LocalMedia();
            media.setCompressPath("/cache/" + name + ".jpg");
            picked.add(media);
        }
        // The result goes through the picker's own intent helper, so the screen reads it the way
        // it would a real pick. The paths are only used as compress paths.
        shadowOf(screen).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        RecyclerView photos = screen.findViewById(R.id.recycler_photo);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_photograph).getVisibility());
        assertEquals(View.VISIBLE, photos.getVisibility());
        // Two picked photos give three grid items, so the grid holds one item beyond the photos.
        assertEquals(3, photos.getAdapter().getItemCount());
    }
}
