/*
 * Swaps the toolbar's back icon and title on BecomeLegendsActivity whenever the app bar changes
 * state. Expanded shows the all-white back arrow with an empty title. Collapsed shows the other
 * back arrow with the legends title. Any other state, including null, keeps that second arrow but
 * leaves the title empty.
 */
package app.legends.become

import app.ext.showActivityTitleDefault
import app.ext.showTitleWithBackDefault
import app.ui.filter.AppBarStateListener
import app.ui.filter.AppBarStateListener.AppBarState
import com.dramerex.android.R
import com.dramerex.android.feature.legends.BecomeLegendsActivity
import com.google.android.material.appbar.AppBarLayout

class BecomeLegendsAppBarListener(val activity: BecomeLegendsActivity) :
    AppBarStateListener(0) {
    override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarState?) {
        when (state) {
            AppBarState.EXPANDED -> {
                activity.binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_all_white)
                activity.showTitleWithBackDefault("")
            }
            AppBarState.COLLAPSED -> {
                activity.binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
                activity.showActivityTitleDefault(R.string.legends)
            }
            else -> {
                activity.binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
                activity.showTitleWithBackDefault("")
            }
        }
    }
}
