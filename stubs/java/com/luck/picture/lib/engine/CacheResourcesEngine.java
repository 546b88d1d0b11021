package com.luck.picture.lib.engine;

import android.content.Context;

/**
 * Stand-in for PictureSelector 2.5's CacheResourcesEngine: the local cache file of a remote picture.
 */
public interface CacheResourcesEngine {

    String onCachePath(Context context, String url);
}
