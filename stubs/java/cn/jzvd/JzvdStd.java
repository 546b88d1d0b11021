/*
 * Builds the poster, title, progress bar and full-screen button in code, unlike the library's
 * JzvdStd, which inflates them from a layout; setUp also puts the title on titleTextView.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the customised JiaoZiVideoPlayer fork's JzvdStd: the player with its poster, title,
 * progress bar and full-screen button (see Jzvd: nothing plays).
 */
public class JzvdStd extends Jzvd {
    public ImageView posterImageView;
    public TextView titleTextView;
    public ImageView fullscreenButton;
    /** Set by setAdvertising: the player shows an advert. */
    public boolean advertising;

    public JzvdStd(Context context) {
        this(context, null);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        posterImageView = new ImageView(context);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(posterImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.addView(bottom_seek_progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fullscreenButton = new ImageView(context);
        bottom.addView(fullscreenButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);
        titleTextView.setText(title);
    }

    /** Hides the full-screen button. */
    public void setfullscreenVisibility() {
        fullscreenButton.setVisibility(View.GONE);
    }

    /** Switches to advert mode. */
    public void setAdvertising() {
        advertising = true;
        fullscreenButton.setVisibility(View.GONE);
    }
}
