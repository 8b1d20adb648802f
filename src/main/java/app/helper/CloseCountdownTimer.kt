/*
 * Counts down in 5-second ticks and copies the remaining milliseconds into
 * PushFloatManager.lastPushTime; when it finishes, it resets that value to 0 and shows the
 * server-update notice.
 */
package app.helper

import android.os.CountDownTimer
import app.log.AppLogger

/**
 * 倒计时定时器，每5秒记录一次剩余时间
 */
class CloseCountdownTimer(millisInFuture: Long) :
    CountDownTimer(millisInFuture, 5000L) {
    override fun onTick(millisUntilFinished: Long) {
        // The log prints the value from before this tick overwrites it.
        AppLogger.log("更新倒计时" + PushFloatManager.lastPushTime)
        PushFloatManager.instance.let {
            PushFloatManager.lastPushTime = millisUntilFinished
        }
    }

    override fun onFinish() {
        PushFloatManager.instance.let {
            PushFloatManager.lastPushTime = 0
            it.showServerUpdateNotify()
        }
    }
}
