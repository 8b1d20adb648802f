/*
 * Click handler that dismisses the fragment's dialog. Only when the hosting activity is a
 * UserProfileActivity does it also switch that activity's view pager to page index 1; in any other
 * activity, only the dismissal happens.
 */
package app.ui.knight

import android.view.View
import com.dramerex.android.feature.explore.knight.EpalKnightFragment
import com.dramerex.android.feature.profile.UserProfileActivity
import io.reactivex.functions.Consumer

class ProfileTabSwitcher<T>(
    private val view: View,
    private val fragment: EpalKnightFragment
) : Consumer<Unit> {

    override fun accept(t: Unit) {
        fragment.dialogBinding?.dismiss()
        val activity = fragment.requireActivity()
        if (activity is UserProfileActivity) {
            activity.binding.vpContainer.currentItem = 1
        }
    }
}
