package com.lannofen.dongfnagjian.view;

import android.content.Context;

/**
 * Tab title of the video source screen: a centred text, without the count. What selection does is
 * left to the OnPagerTitleChangeListener.
 */
public class SimplePagerTitleRelativilayoutVideo extends SimplePagerTitleRelativilayout {

    public SimplePagerTitleRelativilayoutVideo(Context context) {
        super(context);
        setcountText(null);
    }

    public interface OnPagerTitleChangeListener extends SimplePagerTitleRelativilayout.OnPagerTitleChangeListener {
    }
}
