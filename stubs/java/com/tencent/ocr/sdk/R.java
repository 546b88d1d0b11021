/** Stand-in for the OCR SDK's R: its resources live in the app's resources. */
package com.tencent.ocr.sdk;

public final class R {
    public static final class color {
        public static final int txy_white = com.lannofen.dongfnagjian.R.color.txy_white;
    }
}
