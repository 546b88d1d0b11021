/*
 * Gives the picture selector library a local cache path for an image URL by delegating to the
 * Glide 4 helper in ImageCacheUtils. When that helper returns null, an empty string is returned.
 * One shared instance is created lazily by createCacheEngine and guarded by a class lock.
 */
package com.lannofen.dongfnagjian.fragment.my.pictureselector;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {
    private static final int GLIDE_VERSION = 4;
    private static GlideCacheEngine instance;

    @Override
    public String onCachePath(Context context, String url) {
        File cacheFile = ImageCacheUtils.getCacheFileTo4x(context, url);
        return cacheFile != null ? cacheFile.getAbsolutePath() : "";
    }

    private GlideCacheEngine() {
    }

    public static GlideCacheEngine createCacheEngine() {
        // The first check skips locking once the instance exists, and the second check inside the
        // lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (GlideCacheEngine.class) {
                if (instance == null) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }
}
