/*
 * A horizontal nested-scrolling parent that lets a RecyclerView child be pulled past either end
 * and then springs back. It places its first inflated child between two 500-pixel placeholders and
 * rests at scrollX 500, with scrolls clamped to the range 0 to 1000. Drag steps the list cannot
 * take itself move the layout at a reduced rate. A pull past a threshold fires the EdgeListener
 * once. When the nested scroll stops, SnapBackAnimation returns the layout to 500. The animating
 * and callbackSent flags are shared with that animation: they block new nested scrolls and repeat
 * callbacks until it finishes.
 */
package com.dramerex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.recyclerview.widget.RecyclerView;

public class DZStickyNavLayouts extends LinearLayout implements NestedScrollingParent {

    /**
     * animating is set when a SnapBackAnimation is built and cleared on its final frame.
     * callbackSent limits edge callbacks to one per pull until that frame.
     */
    public boolean animating, callbackSent;
    /**
     * Divides each absorbed drag step. With 2, a 40-pixel drag moves the layout 20 pixels, and a
     * 1-pixel step moves it not at all because of integer division.
     */
    public int scrollDivisor = 2;

    public interface EdgeListener {
        void onStartReached();

        void onEndReached();
    }

    public EdgeListener scrollNestedListener;
    public View leftPlaceholder, contentView;
    public View rightPlaceholder;

    public DZStickyNavLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftPlaceholder = new View(context);
        rightPlaceholder = new View(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Read before the placeholders are added, so it is the first child from XML. The layout
        // needs one, because onMeasure dereferences contentView.
        contentView = getChildAt(0);
        LayoutParams placeholderParams = new LayoutParams(500, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(leftPlaceholder, 0, placeholderParams);
        // Child order becomes left placeholder, the inflated children, then right placeholder.
        addView(rightPlaceholder, getChildCount(), placeholderParams);

        // Hides the left placeholder so the content starts at the resting offset of 500.
        scrollBy(500, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes the content to this layout's measured width, so at scrollX 500 it exactly fills
        // the visible area.
        contentView.getLayoutParams().width = getMeasuredWidth();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any axis, but only from a RecyclerView and not while a snap back is running.
        return target instanceof RecyclerView && !animating;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
    }

    @Override
    public void onStopNestedScroll(View target) {
        // Runs on every stop, even at rest, where each frame then scrolls by zero.
        startAnimation(new SnapBackAnimation());
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Swallows flings while the layout is displaced, so the list does not fling during a pull.
        return getScrollX() != 500;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Keeps ancestors from taking over the gesture once a nested scroll is under way.
        getParent().requestDisallowInterceptTouchEvent(true);
        // scrollLeft and scrollRight move back toward 500 from a pull, and reachLeft and
        // reachRight pull further out. Each applies only when the list cannot scroll that way.
        boolean scrollLeft = dx > 0 && getScrollX() < 500 &&
                !target.canScrollHorizontally(-1);
        boolean reachLeft = dx < 0 &&
                !target.canScrollHorizontally(-1);
        boolean scrollRight = dx < 0 && getScrollX() > 500 &&
                !target.canScrollHorizontally(1);
        boolean reachRight = dx > 0 &&
                !target.canScrollHorizontally(1);

        if (scrollLeft || reachLeft || scrollRight || reachRight) {
            scrollBy(dx / scrollDivisor, 0);
            // All of dx is reported as consumed even though only dx / scrollDivisor is applied, so
            // the list itself does not move. For example, dx -30 at scrollX 500 gives 485.
            consumed[0] = dx;
        }

        // Thresholds sit 300 pixels past rest; at divisor 2 that is about 600 pixels of drag.
        if (reachLeft && getScrollX() < 200) {
            if (callbackSent) {
                // Returning here also skips the re-centring checks below.
                return;
            }
            if (scrollNestedListener != null) {
                callbackSent = true;
                scrollNestedListener.onStartReached();
            }

        } else if (reachRight && getScrollX() > 700) {
            if (callbackSent) {
                return;
            }
            if (scrollNestedListener != null) {
                callbackSent = true;
                scrollNestedListener.onEndReached();
            }
        }

        // Stops a return from the left pull from overshooting into the right side. For example,
        // scrollX 490 and dx 40 give 510, which is reset to 500.
        if (dx > 0 && getScrollX() > 500 &&
                !target.canScrollHorizontally(-1)) {
            scrollTo(500, 0);
        }

        if (dx < 0 && getScrollX() < 500 &&
                !target.canScrollHorizontally(1)) {
            scrollTo(500, 0);
        }

    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Bounds equal the combined placeholder width. View.scrollBy goes through scrollTo, so
        // relative scrolls are clamped too.
        if (x < 0) {
            x = 0;
        } else if (x > 1000) {
            x = 1000;
        }
        super.scrollTo(x, y);
    }

    public class SnapBackAnimation extends Animation {

        public float fromProgress = 0f;
        public float toProgress = 1f;

        public SnapBackAnimation() {
            animating = true;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // With the default 0 to 1 range this equals interpolatedTime.
            float nextProgress = fromProgress + (toProgress - fromProgress) * interpolatedTime;


            // Moves a fraction of the remaining distance, not the starting offset. At scrollX 300
            // and progress 0.5 it moves 100 to 400, and progress 1 closes the whole gap.
            scrollBy((int) ((500 - getScrollX()) * nextProgress), 0);

            if (nextProgress == 1f) {
                animating = false;
                callbackSent = false;
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // 260 ms, speeding up toward the end.
            setDuration(260);
            setInterpolator(new AccelerateInterpolator());
        }
    }

    public void setScrollNestedListener(EdgeListener listener) {
        scrollNestedListener = listener;
    }

}
