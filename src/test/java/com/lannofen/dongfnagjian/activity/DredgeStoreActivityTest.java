/*
 * Checks that each of the store application's three picture slots opens the source dialog and
 * starts the picture picker with its own request code. The test then feeds a picked image back
 * through onActivityResult.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class DredgeStoreActivityTest extends ShopTest {

    /** Taps a picture slot, then a source in the dialog; returns the picker's request code. */
    private static int pick(DredgeStoreActivity store, int slot, int source) {
        store.findViewById(slot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(source).performClick();
        // The request code is read from the picker's last request and reused for the result, so
        // the activity receives the picture under the code it asked with.
        int code = PictureSelector.lastRequest().getRequestCode();
        LocalMedia media = new LocalMedia();
        // The file names embed the request code, so each slot's picture gets its own paths.
        media.setPath("/sdcard/DCIM/" + code + ".jpg");
        media.setCompressPath("/sdcard/DCIM/" + code + "_c.jpg");
        shadowOf(store).callOnActivityResult(code, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        return code;
    }

    @Test
    public void eachPictureSlotPicksFromGalleryOrCamera() {
        DredgeStoreActivity store = open(DredgeStoreActivity.class, new Intent());
        // The logo and license slots are picked through the photo choice and the proof slot
        // through the camera choice, with request codes 100, 200 and 300.
        assertEquals(100, pick(store, R.id.iv_logo, R.id.submit_pic_photo));
        assertEquals(200, pick(store, R.id.iv_license, R.id.submit_pic_photo));
        assertEquals(300, pick(store, R.id.iv_prove, R.id.choice_pic_camera));
    }
}
