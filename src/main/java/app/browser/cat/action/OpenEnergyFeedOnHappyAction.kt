/*
 * When invoked, starts the energy feed screen from the stored activity with a true flag and the
 * current user's id.
 */
package app.browser.cat.action

import android.app.Activity
import app.model.user.AppUtils
import com.dramerex.android.feature.level.energy.EnergyFeedActivity

class OpenEnergyFeedOnHappyAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        EnergyFeedActivity.start(activity, true, AppUtils.getUserId())
    }
}
