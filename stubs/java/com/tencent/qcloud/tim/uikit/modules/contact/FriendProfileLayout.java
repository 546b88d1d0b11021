/** Stand-in for TUIKit's FriendProfileLayout (IM UI): shows a contact with "send message" and "delete friend" buttons. */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class FriendProfileLayout extends LinearLayout {
    private final TextView nameView;
    private ContactItemBean contact;
    private OnButtonClickListener listener;

    public FriendProfileLayout(Context context) {
        this(context, null);
    }

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        Button chatButton = new Button(context);
        chatButton.setText("发送消息");
        chatButton.setOnClickListener(v -> {
            if (listener != null && contact != null) {
                listener.onStartConversationClick(contact);
            }
        });
        Button deleteButton = new Button(context);
        deleteButton.setText("删除好友");
        // Only tells the listener; TUIKit first deletes the friend through the IM SDK, then calls
        // onDeleteFriendClick.
        deleteButton.setOnClickListener(v -> {
            if (listener != null && contact != null) {
                listener.onDeleteFriendClick(contact.getId());
            }
        });
        addView(nameView);
        addView(chatButton);
        addView(deleteButton);
    }

    /** Takes a ChatInfo or a ContactItemBean. */
    public void initData(Object data) {
        // Nothing is fetched here; TUIKit loads the profile from the IM SDK.
        if (data instanceof ContactItemBean) {
            contact = (ContactItemBean) data;
        } else if (data instanceof ChatInfo) {
            ChatInfo info = (ChatInfo) data;
            contact = new ContactItemBean(info.getId());
            contact.setNickname(info.getChatName());
        }
        if (contact != null) {
            nameView.setText(contact.getNickname() != null ? contact.getNickname() : contact.getId());
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onStartConversationClick(ContactItemBean contact);

        void onDeleteFriendClick(String id);
    }
}
