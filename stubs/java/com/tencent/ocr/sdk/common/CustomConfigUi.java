/** Stand-in for the OCR SDK's CustomConfigUi: the caller's title bar settings. */
package com.tencent.ocr.sdk.common;

import android.graphics.Color;

public class CustomConfigUi {
    private boolean showTitleBar = true;
    private String titleBarText = "";
    private int titleColor = Color.WHITE;

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public String getTitleBarText() {
        return titleBarText;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
