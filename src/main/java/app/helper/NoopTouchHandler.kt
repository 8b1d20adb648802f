/*
 * Touch callback with an empty body that ignores the view and the event.
 */
package app.helper

import android.view.MotionEvent
import android.view.View

/**
 * 不做任何处理的触摸事件处理器
 */
object NoopTouchHandler : (View, MotionEvent) -> Unit {
    override fun invoke(view: View, motionEvent: MotionEvent) {
    }
}
