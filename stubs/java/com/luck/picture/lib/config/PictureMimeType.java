package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.5's PictureMimeType: which media the picker offers.
 */
public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
