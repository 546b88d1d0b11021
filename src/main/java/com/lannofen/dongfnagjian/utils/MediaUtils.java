package com.lannofen.dongfnagjian.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.lannofen.dongfnagjian.app.TSApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Video cover images.
 */
public class MediaUtils {

    public interface OnLoadVideoImageListener {
        void onLoadImage(File file);
    }

    /**
     * Grabs the first frame of the video at url on a worker thread, saves it as a JPEG in the
     * cache folder and hands the file to the listener on the main thread. Nothing is reported
     * when no frame can be read.
     */
    public static void getImageForVideo(final String url, final OnLoadVideoImageListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (url.startsWith("http")) {
                        retriever.setDataSource(url, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(url);
                    }
                    Bitmap bitmap = retriever.getFrameAtTime();
                    if (bitmap == null) {
                        return;
                    }
                    final File file = new File(TSApplication.getContext().getCacheDir(),
                            "video_cover_" + url.hashCode() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadImage(file);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }
}
