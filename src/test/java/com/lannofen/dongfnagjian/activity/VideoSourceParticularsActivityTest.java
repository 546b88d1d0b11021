package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

import cn.jzvd.JzvdStd;

public class VideoSourceParticularsActivityTest extends ShopTest {

    /** Opening a video plays it and counts one more watch of it on the server. */
    @Test
    public void playsAndCountsWatch() throws Exception {
        Intent intent = new Intent().putExtra("vdId", "v2").putExtra("VdName", "采摘过程").putExtra("VdUrl", "/video/v2.mp4");
        VideoSourceParticularsActivity screen = open(VideoSourceParticularsActivity.class, intent);
        assertEquals("/video/v2.mp4", ((JzvdStd) screen.findViewById(R.id.jz_video)).url);
        waitUntil(() -> server.store.videos.get(1).watchCount == 1);
        open(VideoSourceParticularsActivity.class, intent);
        waitUntil(() -> server.store.videos.get(1).watchCount == 2);
        assertEquals(0, server.store.videos.get(0).watchCount);
    }

    /** A light-class video, as its row opens it, is counted too. */
    @Test
    public void countsLightClassWatch() throws Exception {
        open(VideoSourceParticularsActivity.class, new Intent().putExtra("vdId", "3").putExtra("VdName", "家常蒸菜").putExtra("VdUrl", "/video/3.mp4"));
        waitUntil(() -> server.store.homeVideos.get(2).watchNum == 1);
    }
}
