/** Stand-in for Tencent IM's V2TIMGroupAtInfo (IM cloud): who a group message mentions. */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupAtInfo implements Serializable {
    public static final int AT_TYPE_AT_ME = 1;
    public static final int AT_TYPE_AT_ALL = 2;

    private int atType;

    public int getAtType() {
        return atType;
    }
}
