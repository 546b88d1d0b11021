package com.lannofen.dongfnagjian.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Shares a link (and optionally a picture) through the system share sheet.
 */
public class ShareUtil {

    /** Shares title, text and url; imageUrl, when given, is added to the text. */
    public static void sharedialog(Context context, String title, String text, String url, String imageUrl) {
        StringBuilder body = new StringBuilder(text).append('\n').append(url);
        if (!TextUtils.isEmpty(imageUrl)) {
            body.append('\n').append(imageUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        start(context, intent, title);
    }

    /** Shares the bitmap (a poster), with title, text and url as its caption. */
    public static void sharedialog(Context context, String title, String text, String url, String imageUrl, Bitmap bitmap) {
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, text);
        if (path == null) {
            sharedialog(context, title, text, url, imageUrl);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        start(context, intent, title);
    }

    private static void start(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
