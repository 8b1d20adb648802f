/*
 * A () -> Unit object that calls dismiss2 on the energy-feed presenter's view, so its type fits
 * the consumers' onFinally parameters.
 */
package app.feature.energyfeed

import com.dramerex.android.feature.level.energy.EnergyFeedPresenter

class EnergyFeedHideLoadingAction(
    val presenter: EnergyFeedPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
