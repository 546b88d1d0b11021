/*
 * Tests publishing a health post: the text and picked pictures are uploaded, then the post is
 * created on the server and appears in the member's release history. Static helpers let other
 * tests build picker results and register an upload route whose counter numbers the URLs it
 * returns. The refusal tests cover missing content, an unknown member and a failed picture upload.
 * In each, the store keeps its three posts and the screen stays open.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import shopserver.Store;

public class UpLoadPhoteActivityTest extends ShopTest {

    /** Two pictures back from the picker, as files on the device. */
    static void pickTwo(Activity screen) throws Exception {
        pick(screen, twoPictures());
    }

    static List<LocalMedia> twoPictures() throws Exception {
        // Each temp file is created empty; only its path goes into the LocalMedia.
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = File.createTempFile("pic", ".png");
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            picked.add(media);
        }
        return picked;
    }

    static void pick(Activity screen, List<LocalMedia> picked) {
        // Routing the result through the activity shadow runs onActivityResult as if the picker
        // had returned.
        shadowOf(screen).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** The upload endpoint (the member area's): each picture gets a URL of its own. */
    static void acceptUploads(ShopServer server) {
        // The counter sits in an array so the lambda can increment it; it starts fresh on each
        // call, giving 1.png to the first upload and 2.png to the second.
        int[] n = {0};
        server.route("POST", "/api/v1/upload/file", r -> ShopServer.ok("/img/upload/" + (++n[0]) + ".png"));
    }

    private UpLoadPhoteActivity openAsTheFeedDoes() {
        // An empty "id" extra, as the feed sends it.
        return open(UpLoadPhoteActivity.class, new Intent().putExtra("titleName", "晒健康").putExtra("id", ""));
    }

    @Test
    public void publishedPostShowsInTheMembersHistory() throws Exception {
        preferences.put("mbrId", "1");
        acceptUploads(server);
        UpLoadPhoteActivity upload = openAsTheFeedDoes();
        ((EditText) upload.findViewById(R.id.et_content)).setText("今天爬山");
        pickTwo(upload);
        upload.findViewById(R.id.tv_publish).performClick();
        waitUntil(upload::isFinishing);
        // reduce keeps the last value in iteration order, which the test takes as the newly added
        // post.
        Store.HealthPost post = server.store.healthPosts.values().stream().reduce((a, b) -> b).get();
        assertEquals("今天爬山", post.content);
        // The two upload URLs are joined with a comma in the order the pictures were picked.
        assertEquals("/img/upload/1.png,/img/upload/2.png", post.hmsImg);
        // Member 1's history: the seeded post and the new one, newest first.
        ReleaseHistoryActivity history = open(ReleaseHistoryActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        preferences.put("mbrId", "1");
        UpLoadPhoteActivity upload = openAsTheFeedDoes();
        upload.findViewById(R.id.tv_publish).performClick();
        // The toast is read without waiting, so the check runs synchronously; settle then lets any
        // stray request finish before the posts are counted.
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(3, server.store.healthPosts.size());
        assertTrue(!upload.isFinishing());
    }

    @Test
    public void postOfAMemberTheServerNoLongerKnowsIsRefused() throws Exception {
        // Member 99 is not in the store, so the server refuses the post and the app asks for
        // login.
        preferences.put("mbrId", "99");
        UpLoadPhoteActivity upload = openAsTheFeedDoes();
        ((EditText) upload.findViewById(R.id.et_content)).setText("今天爬山");
        upload.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> ShadowToast.showedToast("请先登录"));
        // The publish button is enabled again after the refusal so the user can retry.
        assertTrue(upload.findViewById(R.id.tv_publish).isEnabled());
        assertTrue(!upload.isFinishing());
        assertEquals(3, server.store.healthPosts.size());
    }

    @Test
    public void aPictureThatFailsToUploadKeepsThePostUnsent() throws Exception {
        preferences.put("mbrId", "1");
        UpLoadPhoteActivity upload = openAsTheFeedDoes();
        ((EditText) upload.findViewById(R.id.et_content)).setText("今天爬山");
        List<LocalMedia> picked = twoPictures();
        // The second picture is gone from the device by the time it is sent, so its upload fails.
        new File(picked.get(1).getPath()).delete();
        pick(upload, picked);
        upload.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> ShadowToast.showedToast("图片上传失败，请重试"));
        settle();
        // The first picture may have uploaded, yet no post is created and publish is enabled
        // again.
        assertTrue(upload.findViewById(R.id.tv_publish).isEnabled());
        assertTrue(!upload.isFinishing());
        assertEquals(3, server.store.healthPosts.size());
    }
}
