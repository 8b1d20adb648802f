/*
 * Fling tick for a WheelView. Each run moves the scroll by a hundredth of the velocity, bounces at
 * the ends of a non-looping list and slows by 20. Once the speed is 20 or less, it hands off to a
 * snapping smooth scroll through the view's handler.
 */
package app.wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * 平滑地滚动WheelView的任务。
 */
public final class SmoothScrollTask extends TimerTask {
    
    public final WheelView wheelView;

    /**
     * 速度
     */
    public float currentVelocity = Integer.MAX_VALUE;

    /**
     * 初始速度，可以是正数或负数。
     */
    public final float initialVelocity;

    /**
     * 构造函数
     */
    public SmoothScrollTask(WheelView wheelView, float initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
    }

    @Override
    public final void run() {
        // MAX_VALUE marks the first run; the start speed is clamped to ±2000, so a 3500 fling
        // starts at 2000 and decays to 20 after 99 ticks.
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000F){
                currentVelocity = (initialVelocity > 0) ? 2000F : -2000F;
            } else {
                currentVelocity = initialVelocity;
            }
        }
        // 速度足够小时停止惯性滚动，交给平滑滚动对齐。
        if (Math.abs(currentVelocity) >= 0F && Math.abs(currentVelocity) <= 20F) {
            wheelView.cancelFuture();
            // 2000：平滑滚动
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // A positive velocity lowers totalScrollY; at 2000 the step is 20, and below 100 the int
        // cast makes it 0.
        int offset = (int) (currentVelocity / 100F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - offset);
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.getItemHeight();
            // The limits put the first or last item at the initial position; within a quarter item
            // of a limit, that limit moves to the pre-step scroll value.
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + offset;
            } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + offset;
            }
            // Hitting a limit clamps the scroll and reverses to a speed of 40, which the decay
            // cuts to 20, so the next run stops and snaps.
            if (wheelView.getTotalScrollY() <= top) {
                currentVelocity = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0F) {
            currentVelocity += 20F;
        } else {
            currentVelocity -= 20F;
        }
        // 1000：重绘
        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
