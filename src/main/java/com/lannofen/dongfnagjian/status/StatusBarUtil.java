package com.lannofen.dongfnagjian.status;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar looks: transparent bar drawn over the content, dark or light icons.
 */
public class StatusBarUtil {
    /** Tag of the coloured view some screens put under a translucent status bar. */
    public static final String FAKE_STATUS_BAR_VIEW_TAG = "statusBarView";

    /** Makes the status bar transparent, the content drawn under it. */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * dark: dark icons, for light pages. translucent: also a transparent bar over the content.
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean translucent) {
        if (translucent) {
            transparencyBar(activity);
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Hides the fake status bar view, if the window has one. */
    public static void hideFakeStatusBarView(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View fake = decor.findViewWithTag(FAKE_STATUS_BAR_VIEW_TAG);
        if (fake != null) {
            fake.setVisibility(View.GONE);
        }
    }
}
