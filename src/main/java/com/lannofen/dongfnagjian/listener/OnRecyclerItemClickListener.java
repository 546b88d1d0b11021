/*
 * Touch listener for a RecyclerView that turns taps and long presses into item callbacks. Every
 * intercepted event is fed to a gesture detector built in the constructor. The detector's inner
 * listener finds the child view under the touch point and passes its ViewHolder to onItemClick or
 * onLongClick. Taps that land outside any child go to onOtherClick instead.
 */
package com.lannofen.dongfnagjian.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetectorCompat;

    public OnRecyclerItemClickListener(RecyclerView mRecyclerView){
        this.mRecyclerView = mRecyclerView;

        /**
         * 对RecyclerView的点击和长按事件进行监听
         */
        mGestureDetectorCompat = new GestureDetectorCompat(mRecyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    /**
     * 分发touch事件
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false means this listener never claims the gesture, so item views and
        // scrolling still receive every event; the listener only observes.
        mGestureDetectorCompat.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetectorCompat.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //disallowIntercept 如果传入true  父view和祖宗view都不会拦截事件
        //如果传入false  父view和祖宗view都会拦截事件
    }

    /**
     * 处理GestureDetector监听到的手势
     */
    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener{
        //对 点击事件的 监听
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //获取点击的位置
            View childAt = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            // findChildViewUnder returns null over empty space, such as padding or the area below
            // the last item, and those taps go to onOtherClick.
            if (childAt != null) {
                //获取对应的item的ViewHolder对象
                RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(childAt);
                //调用onItemClick(vh)
                onItemClick(childViewHolder);
            } else {
                //调用非Item的事件
                onOtherClick(e);
            }
            // This value only becomes the detector's return value, which is ignored at the call
            // site, so it does not stop the RecyclerView from getting the event.
            return true;
        }
        //对 长按事件的 监听
        @Override
        public void onLongPress(MotionEvent e) {
            //获取点击的位置
            View childAt = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            // Long presses over empty space are dropped, because there is no long-press
            // counterpart to onOtherClick.
            if (childAt != null) {
                //获取对应的item的ViewHolder对象
                RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(childAt);
                //调用onLongClick(vh)
                onLongClick(childViewHolder);
            }
        }
    }
    /**
     * 抽象方法
     *
     * @param vh
     */
    public abstract void onItemClick(RecyclerView.ViewHolder vh);
    /**
     * 抽象方法
     *
     * @param vh
     */
    public abstract void onLongClick(RecyclerView.ViewHolder vh);
    /**
     * 非Item区域的点击事件
     * @param e
     */
    public abstract void onOtherClick(MotionEvent e);
}
