package com.lannofen.dongfnagjian.app;

import com.squareup.picasso.PicassoProvider;

/**
 * The application under Robolectric, which creates no content provider from the manifest: Picasso
 * gets here what its PicassoProvider hands it on a device.
 */
public class TestTSApplication extends TSApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        new PicassoProvider().attachInfo(this, null);
    }
}
