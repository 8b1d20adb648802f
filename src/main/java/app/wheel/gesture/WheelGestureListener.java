/*
 * Starts a WheelView fling when the gesture detector reports one. It first cancels any running
 * scroll task, then schedules a SmoothScrollTask with the vertical velocity on the view's
 * executor, to run at once and every 5 ms after that.
 */
package app.wheel.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

import java.util.concurrent.TimeUnit;

import app.wheel.scroll.SmoothScrollTask;

/**
 * 手势监听器
 */
public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    
    // WheelView实例
    public final WheelView wheelView;

    /**
     * 构造函数
     */
    public WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.cancelFuture();
        wheelView.mFuture = wheelView.mExecutor.scheduleWithFixedDelay(new SmoothScrollTask(wheelView, velocityY), 0, 5, TimeUnit.MILLISECONDS);
        return true;
    }

}
