/*
 * Runnable that reports the WheelView's current item to its item-selected listener; WheelHandler
 * posts it only when that listener is set.
 */
package app.wheel.res;

import com.contrarywind.view.WheelView;

/**
 * 将当前选中项通知给WheelView的选中监听器。
 */
public class WheelSelectionNotifier implements Runnable {
    public final WheelView wheelView;

    public WheelSelectionNotifier(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }

}
