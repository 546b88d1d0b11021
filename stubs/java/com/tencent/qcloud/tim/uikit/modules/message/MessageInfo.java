/** Stand-in for TUIKit's MessageInfo (IM UI): one chat message. */
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageInfo {
    private String fromUser;

    public String getFromUser() {
        return fromUser;
    }
}
