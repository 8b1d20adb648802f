/*
 * Applies WheelView updates on the handler's thread, keyed by message code: 1000 invalidates, 2000
 * starts a fling-type smooth scroll, and 3000 reports the selection 200 ms later. Any other code
 * is ignored.
 */
package app.wheel.scroll;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

import app.wheel.res.WheelSelectionNotifier;

/**
 * 刷新WheelView视图的处理程序。
 */
public final class WheelHandler extends Handler {
    
    public final WheelView wheelView;

    /**
     * 构造函数
     */
    public WheelHandler(WheelView wheelview) {
        this.wheelView = wheelview;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 重绘
            case 1000:
                wheelView.invalidate();
                break;

            // 平滑滚动
            case 2000:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;

            // 通知选中项
            case 3000:
                // With no listener set, the selection message does nothing, so no notifier is
                // posted.
                if (wheelView.onItemSelectedListener != null) {
                    wheelView.postDelayed(new WheelSelectionNotifier(wheelView), 200L);
                }
                break;

        }
    }

}
