/*
 * Click version of StopCountdownAction: logs and removes queued what-0 messages from closeHandler,
 * ignoring the view.
 */
package app.helper

import android.view.View
import app.log.AppLogger

object StopCountdownClickHandler : (View) -> Unit {
    override fun invoke(v: View) {
        PushFloatManager.instance.let {
            AppLogger.log("PushFloatManager 停止弹窗关闭倒计时")
            PushFloatManager.closeHandler.removeMessages(0)
        }
    }
}
