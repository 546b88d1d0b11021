/**
 * Stand-in for Tencent Youtu's YtSDKKitFramework (native card detection pipeline): accepts the
 * setup and never reports a frame, so OCR stays in the manual path here.
 */
package com.tencent.youtu.ytframework.framework;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

public class YtSDKKitFramework {
    private static final YtSDKKitFramework instance = new YtSDKKitFramework();

    public static YtSDKKitFramework getInstance() {
        return instance;
    }

    public int init(YtSDKPlatformContex context, JSONObject config, YtSDKKitFrameworkWorkMode mode,
                    String[] pipelineStateNames, IYtSDKKitFrameworkEventListener listener) {
        return 0;
    }

    public void reset() {
    }

    public void doPause() {
    }

    public void deInit() {
    }

    public static class YtSDKPlatformContex {
        public Camera currentCamera;
        public int currentCameraId;
        public int currentRotateState;
        public View reflectLayout;
        public Context currentAppContex;
    }

    public enum YtSDKKitFrameworkWorkMode {
        YT_FW_OCR_TYPE
    }

    public interface IYtSDKKitFrameworkEventListener {
        void onFrameworkEvent(HashMap<String, Object> event);

        void onAutoDetectTimeout();

        void onSendBestFrameEvent(String base64Image);
    }
}
