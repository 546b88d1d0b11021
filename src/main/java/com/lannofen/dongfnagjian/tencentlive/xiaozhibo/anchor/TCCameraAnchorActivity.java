package com.lannofen.dongfnagjian.tencentlive.xiaozhibo.anchor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Goes live as the anchor (extras "anchorId", "room_title", "user_nick", "cover_pic", ...). There
 * is no camera push here, so it shows the room title and the anchor's nickname.
 */
public class TCCameraAnchorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("room_title") + "\n" + getIntent().getStringExtra("user_nick"));
        setContentView(title);
    }
}
