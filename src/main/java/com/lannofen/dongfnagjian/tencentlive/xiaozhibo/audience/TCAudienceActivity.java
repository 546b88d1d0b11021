package com.lannofen.dongfnagjian.tencentlive.xiaozhibo.audience;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Watches a live room (extras "play_url", "room_title", "pusher_name", ...). There is no live
 * player here, so it shows the room title and the anchor's name.
 */
public class TCAudienceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("room_title") + "\n" + getIntent().getStringExtra("pusher_name"));
        setContentView(title);
    }
}
