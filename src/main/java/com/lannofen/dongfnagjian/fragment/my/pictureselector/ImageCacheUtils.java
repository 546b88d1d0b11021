/*
 * Blocking helpers that fetch an image's source through Glide and return the cached File. One uses
 * the Glide 4 request syntax and the other the Glide 3 syntax. Any exception is printed and turned
 * into a null return.
 */
package com.lannofen.dongfnagjian.fragment.my.pictureselector;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageCacheUtils {
    /**
     * 4.X 获取Glide缓存
     */
    public static File getCacheFileTo4x(Context context, String path) {
        try {
            // get() waits until the download finishes, so the caller's thread blocks for the
            // duration of the request.
            return Glide.with(context)
                    .downloadOnly()
                    .load(path)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 3.X 获取Glide缓存
     */
    public static File getCacheFileTo3x(Context context, String path) {
        try {
            // SIZE_ORIGINAL asks for the image at full size rather than scaled to a target.
            return Glide.with(context).load(path).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
