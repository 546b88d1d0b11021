/*
 * Shows a chat screen, built on the chat UI kit's ChatLayout, for a ChatInfo passed in the
 * "chatInfo" intent extra. When the extra is missing, no layout is set and initView returns early.
 * initView wires up the title bar, the message-item callbacks and the input-layout callbacks.
 * onResume reads the extra again, runs initView again and then applies the ChatLayoutHelper
 * customisation, and onDestroy leaves the chat. Picking a group member for an @ mention goes out
 * with request code 1 and comes back through onActivityResult, which puts the chosen name and id
 * into the input.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.app.TSApplication;
import com.lannofen.dongfnagjian.tencent.ChatLayoutHelper;

import java.io.IOException;
import java.util.List;

public class TencentServiceActivity extends BaseActivity {

    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private ChatInfo mChatInfo;
    @Override
    public void setContentView() {
        setStatusBar(false);
        // Read here so that the layout is only inflated when there is a conversation to show.
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        // Only reached with a non-null ChatInfo; otherwise there is no layout to search, which is
        // why initView repeats the null check.
        setContentView(R.layout.tencent_service_layout);
    }

    @Override
    public void initViews() {
        initView();
    }

    @Override
    public void initData() throws IOException {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }

    private void initView() {
        if (mChatInfo == null) {
            return;
        }
        mChatLayout = findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);

        mTitleBar = mChatLayout.getTitleBar();


        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK
                // because that context is not an activity.
                Intent intent = new Intent(TSApplication.getInstance(), FriendProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The profile screen receives the current conversation's ChatInfo under "content".
                intent.putExtra("content", mChatInfo);
                TSApplication.getInstance().startActivity(intent);
            }
        });

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // A null message gives no sender to look up, so the click is ignored.
                if (null == messageInfo) {
                    return;
                }
                ChatInfo chatInfo = new ChatInfo();
                // Only the sender id is filled in; the profile screen receives no chat name.
                chatInfo.setId(messageInfo.getFromUser());

                Intent intent = new Intent(TSApplication.getInstance(), FriendProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", chatInfo);
                TSApplication.getInstance().startActivity(intent);
            }
        });


        InputLayout inputLayout = mChatLayout.getInputLayout();
        inputLayout.setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                Intent intent = new Intent(TSApplication.getInstance(), StartGroupMemberSelectActivity.class);
                GroupInfo info = new GroupInfo();
                // Only the id and chat name are carried over, so the member picker knows which
                // group to list.
                info.setId(mChatInfo.getId());
                info.setChatName(mChatInfo.getChatName());
                intent.putExtra("groupInfo", info);
                // Request code 1 is the value onActivityResult matches when the selection comes
                // back.
                startActivityForResult(intent, 1);
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }
        });
    }

    /**
     * 更新@信息展示
     */
    private void updateAtInfoLayout() {
        // Example: a type of 3 shows both labels together; a type of 0 hides the @ area.
        int atInfoType = getAtInfoType(mChatInfo.getAtInfoList());
        switch (atInfoType) {
            case 1:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mChatLayout.getAtInfoLayout(), View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText("[有人@我]");
                break;
            case 2:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mChatLayout.getAtInfoLayout(), View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText("[@所有人]");
                break;
            case 3:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mChatLayout.getAtInfoLayout(), View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText("[有人@我][@所有人]");
                break;
            default:
                mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mChatLayout.getAtInfoLayout(), View.GONE);
                break;
        }
    }

    /**
     * 获取@信息的类型
     *
     * @return 0没有@，1@了我，2@全体成员，3@所有人和我
     */
    private int getAtInfoType(List<V2TIMGroupAtInfo> list) {
        // Entries with any other at-type are ignored. Example: a list with one AT_ME entry and one
        // AT_ALL entry sets both flags and returns 3; a list with only AT_ALL returns 2; a null or
        // empty list returns 0.
        int atType = 0;
        if (list == null || list.isEmpty()) {
            return atType;
        }
        boolean isAtAll = false;
        boolean isAtMe = false;
        for (V2TIMGroupAtInfo atInfo : list) {
            if (atInfo.getAtType() == V2TIMGroupAtInfo.AT_TYPE_AT_ME) {
                isAtMe = true;
            } else if (atInfo.getAtType() == V2TIMGroupAtInfo.AT_TYPE_AT_ALL) {
                isAtAll = true;
            }
        }
        // Checked first because both flags together must win over either one alone.
        if (isAtAll && isAtMe) {
            return 3;
        }
        if (isAtAll) {
            return 2;
        }
        if (isAtMe) {
            return 1;
        }
        return atType;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 监听选择联系人返回结果事件
        if (requestCode == 1 && resultCode == 3) {
            // Only request code 1 paired with result code 3 is handled; any other result leaves
            // the input untouched. data is read without a null check, so this branch depends on
            // the picker returning an intent.
            String userId = data.getStringExtra("user_id_select");
            String userName = data.getStringExtra("user_namecard_select");
            // Inserts the chosen member's name card and id into the input as a mention.
            mChatLayout.getInputLayout().updateInputText(userName, userId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so the intent extra decides the conversation each time the
        // screen comes back to the foreground.
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        // Runs initView again, which sets the chat info again and registers every listener again
        // on the same layout.
        initView();
        ChatLayoutHelper helper = new ChatLayoutHelper(mContext);
        // Applied after initView, so the helper's settings sit on top of the default setup.
        helper.customizeChatLayout(mChatLayout);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the extra was missing and initView returned before finding the layout.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

}
