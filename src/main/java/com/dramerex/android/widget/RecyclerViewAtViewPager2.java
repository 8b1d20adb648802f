/*
 * Lets a RecyclerView inside a ViewPager2 keep swipes that it can scroll itself, and hand them to
 * the pager otherwise. On each event it records the touch-down point, then judges each move by its
 * main axis. While the list can still scroll in the drag direction it tells the parent not to
 * intercept; at either end it lets the parent take over.
 */
package com.dramerex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌套在ViewPager2中的RecyclerView，处理ViewPager2和PagerRecyclerView滑动事件冲突问题
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {

    /**
     * Touch-down coordinates, set on ACTION_DOWN and compared against every later move.
     */
    public int downX;
    public int downY;


    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                //如果down事件传到当前RecyclerView中表示要在当前RecyclerView拖动，不让父Viewpager拦截touch事件
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            case MotionEvent.ACTION_MOVE -> {

                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Example: down at (100,100), move to (60,110); |-40| > |10|, so the drag counts
                // as horizontal, and canScrollHorizontally(40) asks whether the content can still
                // scroll right.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {//ViewPager是横向滚动
                    if (canScrollHorizontally(downX - moveX)) {//如果时里向左或是向右滚动，如果时不能滚动表示到头了
                        getParent().requestDisallowInterceptTouchEvent(true);//不允许父view拦截Touch事件
                    } else {
                        // The list is at its end in this direction, so the parent pager may
                        // intercept and turn the page.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {//ViewPager时纵向滚动时，就只需要看RecyclerView是否可以垂直滚动且是垂直滚动时不允许父View拦截touch事件(让RecyclerView自己处理事件)
                    if (canScrollVertically(downY - moveY)) {//如果时里向上或是向下滚动，如果时不能滚动表示到头了
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Release or cancel always hands interception back to the parent for the next gesture.
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Every event still goes to RecyclerView's own dispatch; only the parent's intercept
        // permission changes.
        return super.dispatchTouchEvent(ev);
    }
}
