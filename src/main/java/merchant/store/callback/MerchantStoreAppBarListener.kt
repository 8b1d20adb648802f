/*
 * Sets the store screen's title as its app bar changes state. When collapsed it shows the
 * my_store_rating string. When idle or expanded it calls showTitleWithBackDefault with an empty
 * string. A null state changes nothing.
 */
package merchant.store.callback

import app.ext.showActivityTitleDefault
import app.ext.showTitleWithBackDefault
import app.ui.filter.AppBarStateListener
import app.ui.filter.AppBarStateListener.AppBarState
import com.dramerex.android.R
import com.dramerex.android.feature.merchant.store.MerchantStoreActivity
import com.google.android.material.appbar.AppBarLayout

class MerchantStoreAppBarListener(private val activity: MerchantStoreActivity) : AppBarStateListener() {
    override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState?) {
        when (state) {
            AppBarState.IDLE -> activity.showTitleWithBackDefault("")
            AppBarState.EXPANDED -> activity.showTitleWithBackDefault("")
            AppBarState.COLLAPSED -> activity.showActivityTitleDefault(R.string.my_store_rating)
            null -> Unit
        }
    }
}
