/** Stand-in for Tencent IM's V2TIMUserFullInfo (IM cloud): a user's profile values. */
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private String faceUrl;

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
