/*
 * Shows a contact's profile through the Tencent IM UI kit's FriendProfileLayout, filled from the
 * "content" Intent extra, and handles its two buttons. Starting a conversation opens
 * TencentServiceActivity with a ChatInfo built for that contact. Deleting a friend opens
 * MainActivity.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.app.TSApplication;

import java.io.Serializable;

public class FriendProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_friend_profile_activity);
        FriendProfileLayout layout = findViewById(R.id.friend_profile);
        Serializable friendProfile = getIntent().getSerializableExtra("content");
        layout.initData(friendProfile);
        layout.setOnButtonClickListener(new FriendProfileLayout.OnButtonClickListener() {
            @Override
            public void onStartConversationClick(ContactItemBean contact) {
                ChatInfo chatInfo = new ChatInfo();
                // 1: one-to-one conversation
                chatInfo.setType(1);
                chatInfo.setId(contact.getId());
                // The chat title falls back from remark to nickname to user id. With no remark but
                // a nickname set, the title is the nickname; with neither set, it is the id.
                String remark = contact.getId();
                if (!TextUtils.isEmpty(contact.getRemark())) {
                    remark = contact.getRemark();
                } else if (!TextUtils.isEmpty(contact.getNickname())) {
                    remark = contact.getNickname();
                }
                chatInfo.setChatName(remark);
                // The activity is started from the application context rather than from this
                // activity, which Android allows only with FLAG_ACTIVITY_NEW_TASK, added below.
                Intent intent = new Intent(TSApplication.getInstance(), TencentServiceActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TSApplication.getInstance().startActivity(intent);

            }

            @Override
            public void onDeleteFriendClick(String userId) {
                // This handler only navigates to MainActivity; this activity is not finished here.
                Intent intent = new Intent(TSApplication.getInstance(), MainActivity.class);
                startActivity(intent);
            }
        });

    }
}
