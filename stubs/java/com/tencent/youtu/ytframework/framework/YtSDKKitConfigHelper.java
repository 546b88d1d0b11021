/** Stand-in for Tencent Youtu's YtSDKKitConfigHelper: the pipeline states of a work mode. */
package com.tencent.youtu.ytframework.framework;

public class YtSDKKitConfigHelper {
    public static String[] getPipleStateNames(YtSDKKitFramework.YtSDKKitFrameworkWorkMode mode) {
        return new String[]{"ocr_detect"};
    }
}
