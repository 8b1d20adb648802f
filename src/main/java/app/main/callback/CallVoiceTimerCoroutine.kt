/*
 * Coroutine loop that, every second, writes presenter.retryCount formatted as a duration into the
 * activity's floatTimeView, then adds 1000 to it, so retryCount counts elapsed milliseconds.
 * Because delay is a cancellation point, the loop stops when its job is cancelled; the counter
 * break is reached only after Int.MAX_VALUE iterations.
 */
package app.main.callback

import app.log.AppLogger
import app.model.user.AppUtils
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.main.MainPresenter
import kotlinx.coroutines.delay

internal class CallVoiceTimerCoroutine(val presenter: MainPresenter) {
    suspend fun run() {
        var i = 0
        while (true) {
            (presenter.view as MainActivity).apply {
                floatTimeView?.text =
                    AppUtils.formatDurationLong(this, presenter.retryCount.toLong())
            }
            delay(1000)
            presenter.retryCount += 1000
            AppLogger.debug("MainPresenter dur == %d", presenter.retryCount)
            if (i == Int.MAX_VALUE) break
            i++
        }
    }
}
