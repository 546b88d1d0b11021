/*
 * Builds a four-row keypad in code from a fixed key table, three keys per row, and forwards taps
 * to one listener. The blank key gets no click handler, and the delete key calls delete instead of
 * click.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A numeric keypad (1-9, 0 and delete) that reports each key to its listener.
 */
public class CustomKeyboard extends LinearLayout {

    public interface CustomerKeyboardClickListener {
        void click(String number);

        void delete();
    }

    private static final String DELETE = "删除";
    /**
     * The order fixes the grid: index divided by three gives the row, so the blank key and 0 share
     * the last row with delete.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
    private CustomerKeyboardClickListener listener;

    public CustomKeyboard(Context context) {
        this(context, null);
    }

    public CustomKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Rows are 50 dp tall, converted to pixels by screen density; at density 3 that is 150 px.
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at indexes 0, 3, 6 and 9, so row is never null when a key is added
            // to it.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            final String key = KEYS[i];
            TextView tv = new TextView(context);
            tv.setText(key);
            tv.setTextSize(20);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundColor(key.isEmpty() || key.equals(DELETE) ? Color.LTGRAY : Color.WHITE);
            if (!key.isEmpty()) {
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) return;
                        if (key.equals(DELETE)) listener.delete();
                        else listener.click(key);
                    }
                });
            }
            // Zero width with weight 1 splits each row into three equal keys, and the 1-pixel
            // margins leave gaps between them.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 1, 1, 1);
            row.addView(tv, lp);
        }
    }

    public void setOnCustomerKeyboardClickListener(CustomerKeyboardClickListener listener) {
        this.listener = listener;
    }
}
