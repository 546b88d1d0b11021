/*
 * Checks the invite poster for member 1. The first case checks the masked referrer phone, the
 * save-to-gallery toast, and a share chooser whose text ends with the member's phone as pid. The
 * second reads the poster's QR image back with ZXing and compares it with the full invite link.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * NATIVE graphics mode gives Bitmap real pixels, which the QR decoding needs.
 */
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
        // Sharing wraps the send intent in ACTION_CHOOSER, so the text is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(poster).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("pid=13800000001"));
    }

    /** The poster's QR code, from the server, reads as the member's invite link. */
    @Test
    public void showsTheInviteLinkAsQrCode() throws Exception {
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        ImageView code = open(PosterActivity.class, new Intent()).findViewById(R.id.img_tuiguang);
        // Picasso hands its pictures on in batches, after a delay: the looper's clock moves only when told.
        waitUntil(() -> {
            // Each poll moves the main looper's clock by 300 ms and runs whatever falls due, until
            // the ImageView holds a BitmapDrawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return code.getDrawable() instanceof BitmapDrawable;
        });
        Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects. HybridBinarizer then turns them into black and white for
        // QRCodeReader.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)));
        assertEquals("http://poster-share.example/#/logina?pid=13800000001", new QRCodeReader().decode(qr).getText());
    }
}
