/*
 * A RecyclerView that scrolls itself by 2 px on both axes about every 16 ms and swallows all touch
 * events. start() sets both flags and posts AutoPollTask, and each run reposts the task while
 * running and canRun are true. stop() clears running and removes any pending post. The task holds
 * the view only through a WeakReference, so a queued callback does not keep a detached view alive.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoScrollRecyclerView extends RecyclerView {

    AutoPollTask autoPollTask = new AutoPollTask(this);
    /**
     * A 16 ms delay is roughly one frame at 60 Hz.
     */
    private static final long TIME_AUTO_POLL = 16;

    private boolean running;
    private boolean canRun;

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Stopping first removes any pending post, so repeated start() calls never leave two
        // chains of callbacks running.
        if (running)
            stop();
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    // Consumes all touches so the user cannot scroll the list manually
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    static class AutoPollTask implements Runnable {
        private final WeakReference<AutoScrollRecyclerView> mReference;

        public AutoPollTask(AutoScrollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoScrollRecyclerView recyclerView = mReference.get();
            // A collected view, a cleared running flag, or a cleared canRun flag ends the chain,
            // because the task is then not reposted.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(2, 2);
                recyclerView.postDelayed(recyclerView.autoPollTask, recyclerView.TIME_AUTO_POLL);
            }
        }
    }

}
