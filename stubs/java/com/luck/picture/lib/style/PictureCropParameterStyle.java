/*
 * Holds the four crop-screen colours and the status-bar font flag exactly as passed to its
 * constructor.
 */
package com.luck.picture.lib.style;

/**
 * Stand-in for PictureSelector 2.5's PictureCropParameterStyle: the crop screen's colours (only
 * kept: the stand-in shows no crop screen).
 */
public class PictureCropParameterStyle {
    public int cropTitleBarBackgroundColor;
    public int cropStatusBarColorPrimaryDark;
    public int cropNavBarColor;
    public int cropTitleColor;
    public boolean isChangeStatusBarFontColor;

    public PictureCropParameterStyle(int cropTitleBarBackgroundColor, int cropStatusBarColorPrimaryDark,
                                     int cropNavBarColor, int cropTitleColor, boolean isChangeStatusBarFontColor) {
        this.cropTitleBarBackgroundColor = cropTitleBarBackgroundColor;
        this.cropStatusBarColorPrimaryDark = cropStatusBarColorPrimaryDark;
        this.cropNavBarColor = cropNavBarColor;
        this.cropTitleColor = cropTitleColor;
        this.isChangeStatusBarFontColor = isChangeStatusBarFontColor;
    }
}
