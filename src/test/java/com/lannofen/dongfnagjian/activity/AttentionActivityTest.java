/*
 * With isstart "1" set, opens the followed-users list and checks it has three rows. The third row
 * must show 用户昵称 with the vip badge visible. Its close icon must open a popup asking to confirm
 * the unfollow, and the return view must finish the screen.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AttentionActivityTest extends ShopTest {

    /** The list shows its rows (badge for a star member); unfollow asks first; return closes. */
    @Test
    public void listsFollowedUsersAndAsksBeforeUnfollowing() throws Exception {
        preferences.put("isstart", "1");
        AttentionActivity screen = open(AttentionActivity.class, new Intent());
        RecyclerView rv = screen.findViewById(R.id.rv_attention);
        layOut(rv, 1920);
        // No wait before counting: the three rows are expected as soon as the screen opens.
        assertEquals(3, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("用户昵称", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_vip).getVisibility());
        row.findViewById(R.id.iv_close).performClick();
        // Only the prompt is checked; nothing is confirmed, so no unfollow is sent.
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("你确认取消关注吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        screen.findViewById(R.id.ll_return).performClick();
        assertTrue(screen.isFinishing());
    }
}
