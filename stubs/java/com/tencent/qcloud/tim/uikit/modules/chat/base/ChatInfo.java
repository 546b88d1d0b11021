/** Stand-in for TUIKit's ChatInfo (IM UI): which conversation a chat screen shows. */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMGroupAtInfo;

import java.io.Serializable;
import java.util.List;

public class ChatInfo implements Serializable {
    private int type;
    private String id;
    private String chatName;
    private List<V2TIMGroupAtInfo> atInfoList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    /**
     * No setter here, so this is always null; TUIKit's ChatInfo can set it.
     */
    public List<V2TIMGroupAtInfo> getAtInfoList() {
        return atInfoList;
    }
}
