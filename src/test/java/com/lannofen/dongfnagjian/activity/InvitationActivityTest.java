/*
 * Checks that the invitation screen saves its picture to the gallery. It also checks that sharing
 * sends a link that ends with the member's telephone as pid.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Robolectric draw into real bitmaps, which saving the picture works
 * with.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitationActivityTest extends ShopTest {

    @Test
    public void invitationSavedToTheGalleryAndShared() throws Exception {
        preferences.put("telephone", "13800000002");
        InvitationActivity invitation = open(InvitationActivity.class, new Intent());
        settle();
        invitation.findViewById(R.id.tv_save_pic).performClick();
        waitUntil(() -> ShadowToast.showedToast("图片保存图库成功"));
        invitation.findViewById(R.id.tv_share).performClick();
        // Sharing goes through a system chooser, and the actual share intent is carried in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(invitation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("pid=13800000002"));
    }
}
