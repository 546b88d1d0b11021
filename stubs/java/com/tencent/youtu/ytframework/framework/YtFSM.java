/** Stand-in for Tencent Youtu's YtFSM (native card detection): takes the preview frames and detects nothing. */
package com.tencent.youtu.ytframework.framework;

import android.hardware.Camera;

public class YtFSM {
    private static final YtFSM instance = new YtFSM();

    public static YtFSM getInstance() {
        return instance;
    }

    public void update(byte[] data, int width, int height, int type) {
    }

    public void setCameraSupperSize(Camera.Size size) {
    }
}
