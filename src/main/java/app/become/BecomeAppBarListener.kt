/*
 * Swaps the toolbar's back icon and title as the collapsing app bar changes state. The expanded
 * bar gets the all-white icon and an empty title. The collapsed bar shows the become_epal title.
 * Every other state, null included, gets the plain white icon and an empty title.
 */
package app.become

import app.ext.showActivityTitleDefault
import app.ext.showTitleWithBackDefault
import app.ui.filter.AppBarStateListener
import app.ui.filter.AppBarStateListener.AppBarState
import com.dramerex.android.R
import com.dramerex.android.feature.become.BecomeEpalActivity
import com.google.android.material.appbar.AppBarLayout

class BecomeAppBarListener(private val activity: BecomeEpalActivity) : AppBarStateListener(0) {
    override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarState?) {
        when (state) {
            AppBarState.EXPANDED -> {
                activity.bindingOf().toolbar.setNavigationIcon(R.drawable.ic_arrow_back_all_white)
                showTitleWithBackDefault(activity, "", false)
            }

            AppBarState.COLLAPSED -> {
                activity.bindingOf().toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
                showActivityTitleDefault(activity, R.string.become_epal, false)
            }

            else -> {
                // Intermediate and null states land here, so moving away from the collapsed state
                // clears the become_epal title instead of leaving it showing.
                activity.bindingOf().toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
                showTitleWithBackDefault(activity, "", false)
            }
        }
    }
}
