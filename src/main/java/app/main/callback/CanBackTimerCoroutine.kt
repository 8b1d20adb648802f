/*
 * Sets presenter.isLoading to true for about three seconds: the loop delays 1000 ms for i = 1, 2
 * and 3, then clears the flag.
 */
package app.main.callback

import com.dramerex.android.feature.main.MainPresenter
import kotlinx.coroutines.delay

internal class CanBackTimerCoroutine(val presenter: MainPresenter) {
    suspend fun run() {
        presenter.isLoading = true
        var i = 0
        while (true) {
            i++
            delay(1000)
            if (i >= 3) break
        }
        presenter.isLoading = false
    }
}
