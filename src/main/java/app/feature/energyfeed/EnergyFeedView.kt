package app.feature.energyfeed

import app.base.PaymentView
import com.dramerex.android.entity.response.Energy

/**
 * Consumers also cast the presenter's view to EnergyFeedActivity for feature-specific calls.
 */
interface EnergyFeedView : PaymentView {
    fun showInsufficientEnergyDialog(position: Int)

    fun onFeedSuccess(feed: Energy)
}
