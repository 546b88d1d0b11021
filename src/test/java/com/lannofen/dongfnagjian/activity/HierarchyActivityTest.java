/*
 * Checks that the member level screen shows the credit and nickname from member 1's step record.
 * It also checks that the screen highlights the ladder rung that the credit reaches.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class HierarchyActivityTest extends ShopTest {

    /** A star member with 1.5 credit stands on the second rung of the ladder. */
    @Test
    public void levelAndCredit() throws Exception {
        // Credit is set in the server's store before the screen opens, so the first fetch already
        // returns it. The test expects 1.5 to be shown as "1.500".
        server.store.steps("1").credit = 1.5;
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        HierarchyActivity screen = open(HierarchyActivity.class, new Intent());
        TextView credit = screen.findViewById(R.id.tv_credit);
        TextView name = screen.findViewById(R.id.tv_nickname);
        TextView second = screen.findViewById(R.id.tv_02);
        TextView third = screen.findViewById(R.id.tv_03);
        waitUntil(() -> "1.500".equals(credit.getText().toString()) && "健康达人".equals(name.getText().toString()));
        // White text marks a reached rung: the second is white and the third is not, so 1.5
        // reaches the second rung but not the third.
        assertEquals(Color.WHITE, second.getCurrentTextColor());
        assertNotEquals(Color.WHITE, third.getCurrentTextColor());
    }
}
