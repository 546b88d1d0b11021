package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterActivityTest extends ShopTest {

    @Test
    public void posterSavedToTheGalleryAndSharedWithTheInviteLink() throws Exception {
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        PosterActivity poster = open(PosterActivity.class, new Intent());
        settle();
        assertEquals("推荐人：138****0001", ((TextView) poster.findViewById(R.id.tv_telphone)).getText().toString());
        poster.findViewById(R.id.ll_sdcard).performClick();
        waitUntil(() -> ShadowToast.showedToast("图片保存图库成功"));
        poster.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(poster).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("pid=13800000001"));
    }
}
