/*
 * Turns the presenter view's dismiss2 call into a () -> Unit, so it can be passed wherever a
 * no-argument callback is expected.
 */
package integral.history.callback

import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsPresenter

class HistoricalPointsHideLoadingAction (private val presenter: HistoricalPointsPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
