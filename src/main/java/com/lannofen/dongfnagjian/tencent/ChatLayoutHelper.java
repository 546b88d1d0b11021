package com.lannofen.dongfnagjian.tencent;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

/**
 * Applies the app's look to the support chat: a light grey message area and no "@" notice.
 */
public class ChatLayoutHelper {
    private Context mContext;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void customizeChatLayout(ChatLayout layout) {
        layout.getMessageLayout().setBackgroundColor(Color.parseColor("#F5F5F5"));
        layout.getAtInfoLayout().setVisibility(View.GONE);
    }
}
