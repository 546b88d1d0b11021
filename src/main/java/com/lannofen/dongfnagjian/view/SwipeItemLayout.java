/*
 * Swipe-to-reveal rows: the first child fills the row and the other children line up past its
 * right edge, and they are revealed by scrolling this layout's content sideways. A row's only
 * state is its scroll offset: 0 is closed, the menu width is fully open. The nested listener,
 * added to a RecyclerView, finds the row under a down touch and closes any other row left open. It
 * takes over a move once it is past the touch slop and more horizontal than vertical, then drags
 * the row and, on release, snaps it open or shut at half the menu width. Widths come from
 * measurement, so they mean something only after a measure pass.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose first child fills the row and whose other children (the menu, e.g. a delete
 * button) sit to its right, shown by swiping the row left. OnSwipeItemTouchListener drives the
 * swipes inside a RecyclerView.
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The first child covers 0..w, and each menu child starts at x, which begins at w, just
        // outside the visible area, and advances by each measured width. For example, w=1080 with
        // menus 200 and 150 wide gives 1080..1280 and 1280..1430.
        int w = right - left;
        int h = bottom - top;
        int x = w;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                child.layout(0, 0, w, h);
            } else {
                child.layout(x, 0, x + child.getMeasuredWidth(), h);
                x += child.getMeasuredWidth();
            }
        }
    }

    /**
     * This sum is the largest scroll offset: children 200 and 150 wide give 350. It is 0 when
     * there is only the content child.
     */
    public int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    /**
     * Any positive scroll counts as open, including a partly dragged row.
     */
    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open() {
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /**
     * Clamps to 0..menu width, so a drag cannot pull the row right of its rest place or past the
     * last menu child. For example, -30 gives 0, and 500 with a 350 menu gives 350.
     */
    void dragTo(int x) {
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    /** Opens and closes the SwipeItemLayout rows of a RecyclerView on horizontal swipes. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private SwipeItemLayout touched;
        /**
         * This is the row left open by an earlier release; it is closed when a later gesture
         * starts on another row or on no row.
         */
        private SwipeItemLayout opened;
        private float downX, downY;
        /**
         * Records the row's scroll at down, so a drag carries on from a half or fully open
         * position.
         */
        private int startScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // The search goes down from the list's direct child, because the swipe row may
                    // be nested inside the item view.
                    touched = child == null ? null : find(child);
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                    }
                    startScroll = touched == null ? 0 : touched.getScrollX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // Tapping or scrolling vertically never passes this test, so those gestures
                    // still reach the list. Returning true sends the rest of the gesture to
                    // onTouchEvent, and disallowing interception keeps ancestors from taking the
                    // swipe.
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!dragging || touched == null) return;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left gives a negative dx, which raises the scroll and opens
                    // the row: startScroll 0 and dx -120 give dragTo(120).
                    touched.dragTo(startScroll - (int) (e.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // With a 350 menu the threshold is 175, so 176 opens and 175 closes.
                    if (touched.getScrollX() > touched.getMenuWidth() / 2) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Depth-first search that checks the view itself first, returns the first match, and
         * returns null when none is found.
         */
        private static SwipeItemLayout find(View view) {
            if (view instanceof SwipeItemLayout) return (SwipeItemLayout) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = find(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }
    }
}
