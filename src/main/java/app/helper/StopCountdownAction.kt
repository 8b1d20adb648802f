/*
 * Logs, then removes queued what-0 messages from PushFloatManager.closeHandler, so a pending close
 * never runs.
 */
package app.helper

import app.log.AppLogger

object StopCountdownAction : () -> Unit {
    override fun invoke() {
        PushFloatManager.instance.let {
            AppLogger.log("PushFloatManager 停止弹窗关闭倒计时")
            PushFloatManager.closeHandler.removeMessages(0)
        }
    }
}
