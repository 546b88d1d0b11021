/*
 * Plays a goods item's videos. On start it requests a default video, which is loaded into the
 * player and started, and a grouped list of source videos, which fills a vertical list. The parsed
 * list is kept in a field so that item clicks, reported back with a group and a clip index, can
 * switch the player to that clip and flag it as the only one playing. Playback is released when
 * the activity pauses, and the player gets the first chance to handle back.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.VideoRVItemAdapter;
import com.lannofen.dongfnagjian.bean.VideoDefaultVideoBean;
import com.lannofen.dongfnagjian.bean.VideoDescriptionBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.RecyclerviewItemClickListener;

import java.io.IOException;

public class VideoDescriptionActivity extends BaseActivity implements RecyclerviewItemClickListener {

    private LinearLayout ll_return;
    private TextView tv_title;
    private JzvdStd jz_video;
    private RecyclerView rv_video;
    private String goods_id;
    private VideoRVItemAdapter adapter;
    private VideoDescriptionBean videoDescriptionBean;

    @Override
    public void setContentView() {
        setContentView(R.layout.video_description_layout);
    }

    @Override
    public void initViews() {
        // Both requests send this goods id.
        goods_id = getIntent().getStringExtra("goods_id");
        jz_video = (JzvdStd) findViewById(R.id.jz_video);
        rv_video = (RecyclerView) findViewById(R.id.rv_video);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("产地溯源");
        jz_video.setfullscreenVisibility();
    }

    @Override
    public void initData() throws IOException {
        // Both requests run asynchronously and can finish in either order; the default video
        // starts without waiting for the list.
        getDefaultVideo();
        getVideo();
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
        }
    }

    /**
     * Only a "200" code with at least one group builds the list; any other code or empty data
     * leaves the list without an adapter.
     */
    public void getVideo() {
        RequestParams params = new RequestParams();
        params.put("goodsId", goods_id);
        Http.getTemp("http://shop-api.example/api/v1/goods/video/source/0", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                videoDescriptionBean = new Gson().fromJson(content, new TypeToken<VideoDescriptionBean>() {
                }.getType());
                if (videoDescriptionBean.getCode().equals("200")) {
                    if (videoDescriptionBean.getData().size() > 0) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        // This activity is passed as the click listener, so taps on clips come
                        // back to OnItemClickListener.
                        adapter = new VideoRVItemAdapter(mContext, videoDescriptionBean.getData(), appPreferences, VideoDescriptionActivity.this);
                        rv_video.setLayoutManager(layoutManager);
                        rv_video.setAdapter(adapter);

                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000, 5000);
    }

    public void getDefaultVideo() {
        RequestParams params = new RequestParams();
        params.put("goodsId", goods_id);
        Http.getTemp("http://shop-api.example/api/v1/goods/video/source/1", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                VideoDefaultVideoBean videoDefaultVideoBean = new Gson().fromJson(content, new TypeToken<VideoDefaultVideoBean>() {
                }.getType());
                if (videoDefaultVideoBean.getCode().equals("200")) {
                    if (videoDefaultVideoBean.getData() != null) {
                        // Any video already playing is released before the default source is set
                        // up and started.
                        Jzvd.releaseAllVideos();
                        jz_video.setUp(videoDefaultVideoBean.getData().getVideo(), videoDefaultVideoBean.getData().getVdName(), 0);
                        jz_video.startVideo();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();//home back
    }

    @Override
    public void onBackPressed() {
        // When the player consumes back, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * listPosition selects the group and childPosition the clip in its srcVideoVoList. For
     * example, (1, 0) plays the first clip of the second group and replaces whatever was playing.
     */
    @Override
    public void OnItemClickListener(int listPosition, int childPosition) {
        Jzvd.releaseAllVideos();
        jz_video.setUp(videoDescriptionBean.getData().get(listPosition).getSrcVideoVoList().get(childPosition).getVideo(), videoDescriptionBean.getData().get(listPosition).getSrcVideoVoList().get(childPosition).getVdName(), 0);
        jz_video.startVideo();
        // Sets the play flag on the clicked clip and clears it on every other clip in every group,
        // then redraws the whole list so only that clip shows as playing.
        for (int i = 0; i < videoDescriptionBean.getData().size(); i++) {
            for (int z = 0; z < videoDescriptionBean.getData().get(i).getSrcVideoVoList().size(); z++) {
                if (i == listPosition && z == childPosition) {
                    videoDescriptionBean.getData().get(i).getSrcVideoVoList().get(z).setPlay(true);
                } else {
                    videoDescriptionBean.getData().get(i).getSrcVideoVoList().get(z).setPlay(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
