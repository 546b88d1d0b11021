/*
 * Exercises the goods-review screen through raw touch events instead of clicks, since the star bar
 * and the photo grid are driven by touches. The helpers dispatch one MotionEvent at a time, idle
 * the main looper so the grid gets laid out, and find view centres to aim at. The single test
 * rates the goods, adds three photos through the picker's result path, drags the first photo past
 * the second and leaves through a confirm popup.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.fragment.my.EvaluateFirstActivity;
import com.lannofen.dongfnagjian.utils.Config;
import com.lannofen.dongfnagjian.view.SimpleRatingBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateFirstActivityTest extends ShopTest {

    /**
     * Down time and event time are the same instant and there is a single pointer at (x, y); the
     * event is recycled once dispatch returns.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Lets the window lay the list out as it stands. */
    private static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /**
     * Centres are in the parent's coordinates, which is the frame the RecyclerView's own touch
     * events use; for example, left 0 and right 200 give 100.
     */
    private static float centerX(View v) {
        return (v.getLeft() + v.getRight()) / 2f;
    }

    private static float centerY(View v) {
        return (v.getTop() + v.getBottom()) / 2f;
    }

    /** The review of an order's goods: stars, three photos from the picker, the first dragged behind the second, then leave. */
    @Test
    public void rateAddPhotosReorderAndLeave() throws Exception {
        // The permissions are granted up front so that the gallery choice later in the test is not
        // held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
        EvaluateFirstActivity screen = open(EvaluateFirstActivity.class, new Intent().putExtra("id", "A1"));
        SimpleRatingBar stars = screen.findViewById(R.id.ratingbar1);
        // Setting a 500 px width by hand fixes where a touch lands: x 350 is 70% across the bar,
        // which the test expects to read as four stars.
        stars.layout(0, 0, 500, 100);
        touch(stars, MotionEvent.ACTION_DOWN, 350, 50);
        touch(stars, MotionEvent.ACTION_UP, 350, 50);
        assertEquals(4f, stars.getRating(), 0f);

        // the add tile opens the choice; the gallery asks the picker for up to nine
        RecyclerView photos = laidOut(screen.findViewById(R.id.recycler_photo));
        View add = photos.getChildAt(0);
        touch(photos, MotionEvent.ACTION_DOWN, centerX(add), centerY(add));
        touch(photos, MotionEvent.ACTION_UP, centerX(add), centerY(add));
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photos).performClick();
        assertEquals(9, PictureSelector.lastRequest().getMaxSelectNum());
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            LocalMedia media = new LocalMedia();
            media.setPath("/sdcard/" + name + ".jpg");
            media.setCompressPath("/cache/" + name + ".jpg");
            picked.add(media);
        }
        // The picker's answer goes straight into onActivityResult, as if the gallery had returned
        // these three items. The grid then holds three photos plus the add tile, which makes four
        // children.
        shadowOf(screen).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        laidOut(photos);
        assertEquals(4, photos.getChildCount());

        // long-press the first photo and drag it past the second (half a cell beyond its centre)
        View first = photos.getChildAt(0);
        float x0 = centerX(first), y0 = centerY(first);
        // For example, if the two centres are at 100 and 300, x1 is 400.
        float x1 = x0 + 1.5f * (centerX(photos.getChildAt(1)) - x0);
        touch(photos, MotionEvent.ACTION_DOWN, x0, y0);
        // Idling one second with the finger down lets the long-press timeout pass, and that is
        // what starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The move is split into four steps with a layout after each, so the grid can swap cells
        // as the finger crosses them.
        for (int step = 1; step <= 4; step++) {
            touch(photos, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / 4, y0);
            laidOut(photos);
        }
        touch(photos, MotionEvent.ACTION_UP, x1, y0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The adapter keeps the compressed paths, which is why the expected order lists the cache
        // paths.
        List<String> order = ((com.lannofen.dongfnagjian.activity.PhotoPublishAdapter) photos.getAdapter()).getImgData();
        assertEquals(Arrays.asList("/cache/b.jpg", "/cache/a.jpg", "/cache/c.jpg"), order);

        // leaving asks first
        screen.findViewById(R.id.ll_return).performClick();
        assertFalse(screen.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        assertTrue(screen.isFinishing());
    }
}
