/*
 * Maps an API error code from a feed action to a reaction on the EnergyFeedActivity for the item
 * at position. Its (String, String) -> Unit type matches the consumers' onError parameter.
 */
package app.feature.energyfeed

import app.api.ApiErrorCode
import com.dramerex.android.feature.level.energy.EnergyFeedActivity
import com.dramerex.android.feature.level.energy.EnergyFeedPresenter

class EnergyFeedResultHandler(
    val presenter: EnergyFeedPresenter,
    val position: Int
) : (String, String) ->
Unit {
    override fun invoke(code: String, msg: String) {
        when (code) {
            ApiErrorCode.ENERGY_NOT_ENOUGH.code -> {
                (presenter.view as EnergyFeedActivity).showInsufficientEnergyDialog(position)
            }

            // ALREADY_FEED marks the row as fed locally and redraws the list without another
            // request.
            ApiErrorCode.ALREADY_FEED.code -> {
                (presenter.view as EnergyFeedActivity).adapter.data.apply {
                    // The bounds check skips stale positions: with 3 items, position 3 is ignored
                    // rather than throwing.
                    if (size > position) {
                        get(position).feed = true
                        (presenter.view as EnergyFeedActivity).adapter.notifyDataSetChanged()
                    }
                }
            }

            else -> {
                presenter.view.showMessage(msg)
            }
        }
    }
}
