// Stand-in for Android-PickerView's wheel (com.contrarywind:wheelview, com.contrarywind.view), which
// no registry serves: a vertical wheel of an adapter's items drawn on a cylinder. Dragging turns it, a
// fling keeps it turning and slowing, a tap turns the tapped item to the middle; it then settles on
// the nearest item and tells its OnItemSelectedListener that item's index. setCurrentItem turns it
// without telling the listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Turns the wheel with an OverScroller stepped on the main thread through the handler, whereas the
 * library runs its scrolling as tasks on mExecutor held in mFuture; nothing here schedules on
 * mExecutor itself.
 */
public class WheelView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /** Messages the wheel's handler takes: redraw, and settle on the nearest item. */
    private static final int WHAT_INVALIDATE = 1000;
    private static final int WHAT_SMOOTH_SCROLL = 2000;

    private static final int MODE_IDLE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_SETTLE = 2;

    /** Where scroll tasks of the wheel's users run; cancelFuture cancels the one in mFuture. */
    public final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> mFuture;
    public OnItemSelectedListener onItemSelectedListener;
    public boolean isLoop;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_INVALIDATE) {
                invalidate();
            } else if (msg.what == WHAT_SMOOTH_SCROLL) {
                smoothScroll(ACTION.FLING);
            }
        }
    };
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final Runnable scrollStep = this::stepScroll;
    private int scrollMode = MODE_IDLE;
    private float settleTarget;

    private WheelAdapter adapter;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisibleCount = 11;
    private boolean alphaGradient;
    private int textXOffset;

    private int initPosition;
    private float totalScrollY;
    private float itemHeight;
    private float radius;

    private float lastY;
    private float downY;
    private boolean dragged;
    private final int touchSlop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textSize = 16 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startFling(velocityY);
                return true;
            }
        });
        paintCenter.setColor(0xFF2A2A2A);
        paintOuter.setColor(0xFFA8A8A8);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(density);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        remeasure();
    }

    private void remeasure() {
        paintCenter.setTextSize(textSize);
        paintOuter.setTextSize(textSize);
        Paint.FontMetrics metrics = paintCenter.getFontMetrics();
        itemHeight = lineSpacingMultiplier * (metrics.descent - metrics.ascent);
        // itemsVisibleCount items fill half the cylinder's circumference.
        radius = (float) (itemHeight * (itemsVisibleCount - 1) / Math.PI);
        requestLayout();
        invalidate();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    // ---- settings ----

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return isLoop;
    }

    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) visibleCount += 1;
        // Two more items than asked, half hidden at the top and bottom edges.
        itemsVisibleCount = visibleCount + 2;
        remeasure();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public boolean isAlphaGradient() {
        return alphaGradient;
    }

    /** The size in dp. */
    public final void setTextSize(float size) {
        if (size > 0f) {
            textSize = density * size;
            remeasure();
        }
    }

    public float getTextSize() {
        return textSize / density;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0f) {
            this.lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, lineSpacingMultiplier));
            remeasure();
        }
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        requestLayout();
        invalidate();
    }

    public final void setTypeface(Typeface font) {
        paintCenter.setTypeface(font);
        paintOuter.setTypeface(font);
        remeasure();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(WheelAdapter adapter) {
        cancelFuture();
        this.adapter = adapter;
        initPosition = clampIndex(initPosition);
        totalScrollY = 0;
        remeasure();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return 0;
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        return isLoop ? Math.floorMod(index, count) : clampIndex(index);
    }

    public final void setCurrentItem(int currentItem) {
        cancelFuture();
        // With items present the index is clamped to them, whereas the library's wheel stores the
        // index as given.
        initPosition = getItemsCount() == 0 ? currentItem : clampIndex(currentItem);
        totalScrollY = 0;
        invalidate();
    }

    private int clampIndex(int index) {
        int count = getItemsCount();
        if (count == 0) return index;
        return Math.max(0, Math.min(count - 1, index));
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    // ---- scrolling ----

    /** Stops whatever turns the wheel: a task in mFuture and the wheel's own fling or settling. */
    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
        scroller.forceFinished(true);
        handler.removeCallbacks(scrollStep);
        scrollMode = MODE_IDLE;
    }

    private float minScrollY() {
        return isLoop ? Integer.MIN_VALUE / 2f : -initPosition * itemHeight;
    }

    private float maxScrollY() {
        return isLoop ? Integer.MAX_VALUE / 2f : (getItemsCount() - 1 - initPosition) * itemHeight;
    }

    private float clampScroll(float y) {
        return Math.max(minScrollY(), Math.min(maxScrollY(), y));
    }

    /** Turns the wheel to the item nearest the middle, then reports it. */
    public void smoothScroll(ACTION action) {
        // The action is ignored and every call settles on the item nearest the middle, unlike the
        // library, where CLICK settles by an offset its own touch handling computed.
        cancelFuture();
        settleTo(clampScroll(Math.round(totalScrollY / itemHeight) * itemHeight));
    }

    private void settleTo(float target) {
        settleTarget = target;
        int dy = Math.round(target - totalScrollY);
        if (dy == 0) {
            totalScrollY = target;
            onSettled();
            return;
        }
        scrollMode = MODE_SETTLE;
        scroller.startScroll(0, Math.round(totalScrollY), 0, dy, 250);
        handler.post(scrollStep);
    }

    private void startFling(float velocityY) {
        cancelFuture();
        scrollMode = MODE_FLING;
        scroller.fling(0, Math.round(totalScrollY), 0, Math.round(-velocityY), 0, 0,
                Math.round(minScrollY()), Math.round(maxScrollY()));
        handler.post(scrollStep);
    }

    private void stepScroll() {
        if (scrollMode == MODE_IDLE) return;
        if (scroller.computeScrollOffset()) {
            totalScrollY = scroller.getCurrY();
            invalidate();
            handler.postDelayed(scrollStep, 16);
            return;
        }
        int mode = scrollMode;
        scrollMode = MODE_IDLE;
        if (mode == MODE_FLING) {
            smoothScroll(ACTION.FLING);
        } else {
            totalScrollY = settleTarget;
            onSettled();
        }
    }

    private void onSettled() {
        // Counts from the settled item from now on, so a looping wheel never runs out of range.
        initPosition = getCurrentItem();
        totalScrollY = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = downY = event.getY();
                dragged = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                lastY = event.getY();
                if (Math.abs(event.getY() - downY) > touchSlop) dragged = true;
                totalScrollY = clampScroll(totalScrollY + dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (flung) break;
                if (!dragged) {
                    // A tap turns the tapped item to the middle.
                    float ratio = Math.max(-1f, Math.min(1f, (event.getY() - getHeight() / 2f) / radius));
                    int rows = Math.round((float) (Math.asin(ratio) * radius / itemHeight));
                    float base = Math.round(totalScrollY / itemHeight) * itemHeight;
                    settleTo(clampScroll(base + rows * itemHeight));
                } else {
                    smoothScroll(ACTION.DAGGLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!flung) smoothScroll(ACTION.DAGGLE);
                break;
            default:
                break;
        }
        return true;
    }

    // ---- measuring and drawing ----

    private String contentText(Object item) {
        if (item == null) return "";
        if (item instanceof Integer) return String.format(Locale.getDefault(), "%02d", (Integer) item);
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            widest = Math.max(widest, paintCenter.measureText(contentText(adapter.getItem(i))));
        }
        int width = (int) Math.ceil(widest) + 2 * Math.abs(textXOffset) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f + textXOffset;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintDivider);
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) return;

        float rows = totalScrollY / itemHeight;
        int base = (int) Math.floor(rows);
        float fraction = rows - base;
        Paint.FontMetrics metrics = paintCenter.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        int half = itemsVisibleCount / 2 + 1;
        for (int k = -half; k <= half; k++) {
            float offset = k - fraction;
            double angle = offset * itemHeight / radius;
            if (Math.abs(angle) >= Math.PI / 2) continue;
            int index = initPosition + base + k;
            if (isLoop) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float scale = (float) Math.cos(angle);
            boolean center = Math.abs(offset) < 0.5f;
            Paint paint = center ? paintCenter : paintOuter;
            paint.setAlpha(alphaGradient && !center ? (int) (255 * scale) : 255);
            canvas.save();
            canvas.translate(centerX, centerY + (float) (radius * Math.sin(angle)));
            canvas.scale(1f, scale);
            canvas.drawText(contentText(adapter.getItem(index)), 0, baseline, paint);
            canvas.restore();
        }
    }
}
