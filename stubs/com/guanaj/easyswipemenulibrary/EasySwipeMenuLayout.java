// Stand-in for EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary), which no registry serves: a row
// whose content slides left under a finger to show a menu laid out past its right edge. The content is
// the child named by the app:contentView attribute, else the first child; the menu is the child named
// by app:rightMenuView, else the next one. Let go past half the menu's width and it opens, else it
// closes; a tap on the content of an open row closes it, as does resetStatus(). setCanLeftSwipe(false)
// stops a leftward swipe from opening the menu (a rightward one still closes it); the stand-in lays
// out no left menu, so setCanRightSwipe only records whether a rightward swipe may open one. Once the
// row takes a swipe, its parents (a list, a pager) are asked not to take it.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class EasySwipeMenuLayout extends ViewGroup {

    private final int contentViewId;
    private final int rightMenuViewId;
    private final int touchSlop;
    private final Scroller scroller;
    private View contentView;
    private View rightMenuView;
    private float downX, downY, lastX;
    private boolean swiping;
    private boolean canLeftSwipe = true;
    private boolean canRightSwipe = true;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentViewId = referenceAttribute(context, attrs, "contentView");
        rightMenuViewId = referenceAttribute(context, attrs, "rightMenuView");
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /** The id an attribute of the app's own (declared by name in its resources) refers to, or 0. */
    private static int referenceAttribute(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || attr == 0) return 0;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int id = a.getResourceId(0, 0);
        a.recycle();
        return id;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    private void findParts() {
        contentView = directChild(contentViewId != 0 ? findViewById(contentViewId) : null);
        rightMenuView = directChild(rightMenuViewId != 0 ? findViewById(rightMenuViewId) : null);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (contentView == null && child != rightMenuView) {
                contentView = child;
            } else if (rightMenuView == null && child != contentView) {
                rightMenuView = child;
            }
        }
    }

    /** The child of this layout that holds the view. */
    private View directChild(View view) {
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private int menuWidth() {
        return rightMenuView == null ? 0 : rightMenuView.getMeasuredWidth();
    }

    /** Whether a leftward swipe may open the right menu. */
    public boolean isCanLeftSwipe() {
        return canLeftSwipe;
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
    }

    /** Whether a rightward swipe may open a left menu. */
    public boolean isCanRightSwipe() {
        return canRightSwipe;
    }

    public void setCanRightSwipe(boolean canRightSwipe) {
        this.canRightSwipe = canRightSwipe;
    }

    /** A row that can still slide that way says so, and a parent pager leaves it the swipe. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return direction > 0 ? canLeftSwipe && getScrollX() < menuWidth() : getScrollX() > 0;
    }

    /** Closes the menu. */
    public void resetStatus() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) findParts();
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            if (child == contentView) width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = getPaddingLeft();
        if (contentView != null && contentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin, top = getPaddingTop() + lp.topMargin;
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
            right = contentView.getRight() + lp.rightMargin;
        }
        if (rightMenuView != null && rightMenuView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) rightMenuView.getLayoutParams();
            int left = right + lp.leftMargin, top = getPaddingTop() + lp.topMargin;
            rightMenuView.layout(left, top, left + rightMenuView.getMeasuredWidth(), top + rightMenuView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                swiping = false;
                scroller.forceFinished(true);
                // A tap on the content of an open row only closes it.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
                boolean opening = ev.getX() < downX;
                if (dx > touchSlop && dx > dy && (!opening || canLeftSwipe || getScrollX() > 0)) {
                    swiping = true;
                    lastX = ev.getX();
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && Math.abs(ev.getX() - downX) > touchSlop) {
                    swiping = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    int max = canLeftSwipe ? menuWidth() : getScrollX();
                    scrollTo(Math.max(0, Math.min(max, x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && getScrollX() > menuWidth() / 2) {
                    smoothScrollTo(menuWidth());
                } else {
                    resetStatus();
                }
                swiping = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
