/*
 * Anchor screen built in code: a text with room title and nickname above an end-live button.
 * onCreate sends LIVEOPEN; the button and Back both send LIVECLOSE and the screen finishes only
 * when that request returns, whether it succeeds or fails. Both requests take anchorId from the
 * intent extras.
 */
package com.lannofen.dongfnagjian.tencentlive.xiaozhibo.anchor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtils;

/**
 * Goes live as the anchor (extras "anchorId", "room_title", "user_nick", "cover_pic", ...): opens
 * the live (LIVEOPEN) and closes it (LIVECLOSE) when the anchor leaves. There is no camera push
 * here, so it shows the room title and the anchor's nickname.
 */
public class TCCameraAnchorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // A missing extra shows as the text "null" through string concatenation.
        title.setText(getIntent().getStringExtra("room_title") + "\n" + getIntent().getStringExtra("user_nick"));
        Button close = new Button(this);
        close.setText("结束直播");
        close.setOnClickListener(v -> closeLive());
        layout.addView(title);
        layout.addView(close);
        setContentView(layout);
        // Runs on every creation, including a recreation of the activity.
        openLive();
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so Back alone never finishes; the screen waits for the close
        // request.
        closeLive();
    }

    /** A refused live shows the server's message and leaves the screen. */
    private void openLive() {
        RequestParams params = new RequestParams();
        params.put("anchorId", getIntent().getStringExtra("anchorId"));
        params.put("title", getIntent().getStringExtra("room_title"));
        Http.getTemp(Http.LIVEOPEN, params, new MyTextAsyncResponseHandler(this, "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                BaseStatusBean base = new Gson().fromJson(string, BaseStatusBean.class);
                // The code is compared as a string; any value other than "200" ends the screen.
                if (!"200".equals(base.getCode())) {
                    ToastUtils.shortToast(TCCameraAnchorActivity.this, base.getMsg());
                    finish();
                }
            }
        });
    }

    private void closeLive() {
        RequestParams params = new RequestParams();
        params.put("anchorId", getIntent().getStringExtra("anchorId"));
        Http.getTemp(Http.LIVECLOSE, params, new MyTextAsyncResponseHandler(this, "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                finish();
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // Finishing on failure too means a failed close request still leaves the screen.
                finish();
            }
        });
    }
}
