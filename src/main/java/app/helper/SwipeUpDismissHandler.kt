/*
 * ACTION_DOWN stores the touch y in PushFloatManager.floatPadding. Each move then checks how far
 * the finger has risen, and other actions are ignored.
 */
package app.helper

import android.view.MotionEvent
import android.view.View

/**
 * 滑动关闭处理函数
 */
object SwipeUpDismissHandler : (View, MotionEvent) -> Unit {
    override fun invoke(view: View, motionEvent: MotionEvent) {
        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                // Dismisses once the finger is more than 10 px above the down point: down at 50,
                // move to 39 -> 11 > 10.
                if (PushFloatManager.floatPadding - motionEvent.y > 10) {
                    PushFloatManager.instance.dismissAllFloats()
                }
            }
            MotionEvent.ACTION_DOWN -> PushFloatManager.floatPadding = motionEvent.y
        }
    }
}
