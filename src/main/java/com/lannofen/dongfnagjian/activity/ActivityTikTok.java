/*
 * Plays one video on a loop, fed by the intent extras, beside the author's avatar, name, text,
 * like count and comment count. The heart is the only part that reaches the server. Each tap sends
 * the opposite of pointStatus to ADDNUM. Only a successful reply changes pointStatus, the count
 * and the icon. The player starts in initData, and it is released in onPause.
 */
package com.lannofen.dongfnagjian.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.videoplay.JzvdStdTikTok;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.io.IOException;

import cn.jzvd.Jzvd;

/**
 * Full-screen video page: plays the "img" extra (a video URL) on a loop with the author's avatar
 * ("head"), name ("Nickname"), text ("Content"), like count ("num") and comment count ("Comment").
 * With a post id ("Heal_id") the heart likes or unlikes the post through ADDNUM.
 */
public class ActivityTikTok extends BaseActivity {

    private LinearLayout ll_return;
    private JzvdStdTikTok videoplayer;
    private CircleImageView iv_icon;
    private TextView tv_nickname;
    private TextView tv_content;
    private LinearLayout ll_zan;
    private ImageView iv_zan;
    private TextView tv_zan;
    private TextView tv_comment;
    private String heal_id;
    /**
     * The like count on screen. It starts from the "num" extra and moves by exactly one on each
     * successful like or unlike.
     */
    private int zanNum;
    /** 1 once this member has liked the post here. */
    private int pointStatus;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tiktok);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        videoplayer = findViewById(R.id.videoplayer);
        iv_icon = findViewById(R.id.iv_icon);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_content = findViewById(R.id.tv_content);
        ll_zan = findViewById(R.id.ll_zan);
        iv_zan = findViewById(R.id.iv_zan);
        tv_zan = findViewById(R.id.tv_zan);
        tv_comment = findViewById(R.id.tv_comment);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        ll_zan.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        heal_id = getIntent().getStringExtra("Heal_id");
        Glide.with(mContext).load(getIntent().getStringExtra("head")).into(iv_icon);
        tv_nickname.setText(getIntent().getStringExtra("Nickname"));
        tv_content.setText(getIntent().getStringExtra("Content"));
        String num = getIntent().getStringExtra("num");
        // A missing or empty "num" counts as 0. For example, "12" gives 12, and then a like shows
        // 13.
        zanNum = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
        tv_zan.setText(zanNum + "");
        String comment = getIntent().getStringExtra("Comment");
        // A missing comment count shows "0" rather than an empty label.
        tv_comment.setText(TextUtils.isEmpty(comment) ? "0" : comment);
        // A video review (no post id) has nothing to like.
        ll_zan.setVisibility(TextUtils.isEmpty(heal_id) ? View.GONE : View.VISIBLE);
        // Playback starts as soon as the page loads. Nothing restarts it after onPause releases
        // it, so the page has to be reopened to play again.
        videoplayer.setUp(getIntent().getStringExtra("img"), "", 0);
        videoplayer.startVideo();
    }

    @Override
    public void onClick(View v) {
        // The click goes to the analytics agent before it is handled here.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_zan:
                like();
                break;
        }
    }

    private void like() {
        // This toggles the state. With 0 the request sends 1 (like), and with 1 it sends 0
        // (unlike). pointStatus starts at 0 on each opening, so the first tap always sends a like.
        final int newStatus = pointStatus == 1 ? 0 : 1;
        RequestParams params = new RequestParams();
        params.put("associateId", heal_id);
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("pointStatus", newStatus + "");
        params.put("pointType", "0");
        // The heart stays disabled until the reply comes. A second tap cannot then send a request
        // from a pointStatus that is out of date.
        ll_zan.setEnabled(false);
        Http.postTemp(Http.ADDNUM, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ll_zan.setEnabled(true);
                // Local state changes only here, after the server answered. For example, zanNum 12
                // becomes 13 on a like and goes back to 12 on the next tap.
                pointStatus = newStatus;
                zanNum += newStatus == 1 ? 1 : -1;
                tv_zan.setText(zanNum + "");
                iv_zan.setImageResource(newStatus == 1 ? R.mipmap.recipe_yizan : R.mipmap.recipe_zan);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On failure the heart is usable again, and the status, count and icon stay as
                // they were.
                ll_zan.setEnabled(true);
            }
        });
        // The scale animation plays as soon as the request is sent, whatever the reply turns out
        // to be.
        iv_zan.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dianzan_scale));
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the page stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback and its resources end whenever the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
