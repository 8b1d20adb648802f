/*
 * A callback that launches the energy feed screen for the current user id, passing true, from the
 * given activity.
 */
package app.browser.cat.action

import android.app.Activity
import app.model.user.AppUtils
import com.dramerex.android.feature.level.energy.EnergyFeedActivity

class OpenEnergyFeedOnUncomfortableAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        EnergyFeedActivity.start(activity, true, AppUtils.getUserId())
    }
}
