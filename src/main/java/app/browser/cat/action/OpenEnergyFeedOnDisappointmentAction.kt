/*
 * A zero-argument callback that opens the energy feed screen from the held activity, passing true
 * and the current user id.
 */
package app.browser.cat.action

import android.app.Activity
import app.model.user.AppUtils
import com.dramerex.android.feature.level.energy.EnergyFeedActivity

class OpenEnergyFeedOnDisappointmentAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        EnergyFeedActivity.start(activity, true, AppUtils.getUserId())
    }
}
