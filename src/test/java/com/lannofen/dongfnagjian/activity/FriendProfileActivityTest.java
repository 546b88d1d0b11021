/*
 * Opens the support chat with servicer 7001 and taps the title bar's third child to reach the
 * profile. From the profile it starts a chat again and checks that the chat info carried along
 * keeps the type, id and name.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The servicer's profile opened from the support chat, and a chat started from it. */
public class FriendProfileActivityTest extends ShopTest {

    @Test
    public void profileStartsAChat() {
        ChatInfo servicer = new ChatInfo();
        // Type 1 is what the chat started from the profile is expected to carry back unchanged.
        servicer.setType(1);
        servicer.setId("7001");
        servicer.setChatName(server.store.servicers.get(7001).nickName);
        TencentServiceActivity chat = open(TencentServiceActivity.class, new Intent().putExtra("chatInfo", servicer));
        ViewGroup titleBar = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getTitleBar();
        titleBar.getChildAt(2).performClick();
        // The started intent is read from the application's shadow rather than from the chat
        // screen.
        Intent profileIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), profileIntent.getComponent().getClassName());

        FriendProfileActivity profile = open(FriendProfileActivity.class, profileIntent);
        ViewGroup layout = profile.findViewById(R.id.friend_profile);
        // The profile's first child shows the servicer's nickname from the store, the same name
        // set on the chat info above.
        assertEquals("客服小轻", ((TextView) layout.getChildAt(0)).getText().toString());
        layout.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TencentServiceActivity.class.getName(), next.getComponent().getClassName());
        ChatInfo info = (ChatInfo) next.getSerializableExtra("chatInfo");
        assertEquals(1, info.getType());
        assertEquals("7001", info.getId());
        assertEquals("客服小轻", info.getChatName());
    }
}
