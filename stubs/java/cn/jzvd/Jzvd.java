package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the customised JiaoZiVideoPlayer fork's Jzvd (a video player view). Nothing plays:
 * setUp keeps the url, startVideo moves to "preparing" and makes this the current player. A test
 * drives the rest: onPrepared() (playing; the listener's OnStartAutoComplete), onBufferingStart()
 * (OnBufferStartComplete) and onAutoCompletion() (complete; OnStateAutoComplete).
 */
public class Jzvd extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_AUTO_COMPLETE = 6;

    /** The player that was started last, until released. */
    public static Jzvd CURRENT_JZVD;

    public int state = STATE_NORMAL;
    public String url;
    public String title;
    public int screen;
    /** The playback progress bar. */
    public SeekBar bottom_seek_progress;
    private JzvdStateAutoCompleteListener autoCompleteListener;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottom_seek_progress = new SeekBar(context);
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.state = STATE_NORMAL;
            CURRENT_JZVD = null;
        }
    }

    /** True if the player used the back press (to leave full screen); there is no full screen here. */
    public static boolean backPress() {
        return false;
    }

    public void setUp(String url, String title, int screen) {
        this.url = url;
        this.title = title;
        this.screen = screen;
        state = STATE_NORMAL;
    }

    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            releaseAllVideos();
        }
        CURRENT_JZVD = this;
        state = STATE_PREPARING;
    }

    public void onPrepared() {
        state = STATE_PLAYING;
        if (autoCompleteListener != null) {
            autoCompleteListener.OnStartAutoComplete();
        }
    }

    public void onBufferingStart() {
        if (autoCompleteListener != null) {
            autoCompleteListener.OnBufferStartComplete();
        }
    }

    public void onAutoCompletion() {
        state = STATE_AUTO_COMPLETE;
        bottom_seek_progress.setProgress(bottom_seek_progress.getMax());
        if (autoCompleteListener != null) {
            autoCompleteListener.OnStateAutoComplete();
        }
    }

    /** The progress timer; nothing plays, so there is none to stop. */
    public void cancelProgressTimer() {
    }

    /** The video's length in ms; 0, as nothing is loaded. */
    public long getDuration() {
        return 0;
    }

    public void setOnJzvdStateAutoCompleteListener(JzvdStateAutoCompleteListener listener) {
        autoCompleteListener = listener;
    }
}
