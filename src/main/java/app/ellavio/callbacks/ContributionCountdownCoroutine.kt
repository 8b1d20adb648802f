/*
 * Runs a one-second countdown on a LongRef owned by the caller. Each tick decrements the ref and
 * pushes the new value to both boards of the activity's contribution dialog.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

internal class ContributionCountdownCoroutine(
    private val countdown: Ref.LongRef,
    private val presenter: EllaVioDetailPresenter
) {
    // Counts down once a second and cancels the scope when the time is up.
    suspend fun CoroutineScope.runCountdown() {
        for (tick in 0L..Long.MAX_VALUE) {
            delay(1000)
            --countdown.element
            (presenter.view as EllaVioDetailActivity).contributionDialog.apply {
                contributionBoardFragment.updateCountdown(countdown.element)
                charmBoardFragment.updateCountdown(countdown.element)
            }
            // Cancelling the scope is the only exit from the loop. Starting at 3, for example, the
            // third tick shows 0 and cancels.
            if (countdown.element <= 0) {
                cancel()
            }
        }
    }
}
