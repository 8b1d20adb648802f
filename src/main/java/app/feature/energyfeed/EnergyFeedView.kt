package app.feature.energyfeed

import app.base.BaseView
import com.dramerex.android.entity.response.Energy

/**
 * Consumers also cast the presenter's view to EnergyFeedActivity for feature-specific calls.
 */
interface EnergyFeedView : BaseView {
    fun showInsufficientEnergyDialog(position: Int)

    fun onFeedSuccess(feed: Energy)
}
