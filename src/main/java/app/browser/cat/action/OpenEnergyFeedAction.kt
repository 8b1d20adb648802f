/*
 * A callback that starts the energy feed screen from the given activity with true and the current
 * user's id.
 */
package app.browser.cat.action

import android.app.Activity
import app.model.user.AppUtils
import com.dramerex.android.feature.level.energy.EnergyFeedActivity

class OpenEnergyFeedAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        EnergyFeedActivity.start(activity, true, AppUtils.getUserId())
    }
}
