/** Stand-in for TUIKit's ContactItemBean (IM UI): one contact. */
package com.tencent.qcloud.tim.uikit.modules.contact;

public class ContactItemBean {
    private final String id;
    private String remark;
    private String nickname;

    public ContactItemBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Never set here; TUIKit's bean has setRemark.
     */
    public String getRemark() {
        return remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
