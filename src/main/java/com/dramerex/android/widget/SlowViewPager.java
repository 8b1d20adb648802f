/*
 * ViewPager that replaces its private scroller through reflection with a FixedDurationScroller
 * built on ViewPager's own interpolator, and whose swiping can be switched off. Both touch
 * handlers first check the scrollable flag. They also catch IllegalArgumentException from the
 * superclass, log it, and treat the event as unhandled.
 */
package com.dramerex.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import app.ui.filter.FixedDurationScroller;

import java.lang.reflect.Field;

public class SlowViewPager extends ViewPager {

    public FixedDurationScroller scroller;

    public boolean scrollable = true;

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If any reflective step fails, the exception is ignored: scroller stays null and
        // ViewPager keeps its own scroller.
        try {
            //初始化mScroller 为我们自己定义的
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);
            scroller = new FixedDurationScroller(getContext(), (Interpolator) sInterpolator.get(null));
            mScroller.set(this, scroller);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off the pager never intercepts, so children still receive every touch.
        if (!scrollable) {
            return false;
        }

        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            // Consuming the event without calling super blocks paging while stopping the touch
            // from reaching views behind.
            return true;
        }

        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }
}
