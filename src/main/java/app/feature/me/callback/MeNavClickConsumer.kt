/*
 * Handles taps on the profile counters of the Me screen. The medal area opens the current user's
 * frame page, and the three follow counters open the fragment's follow page at a tab index. accept
 * expects Unit, and unmatched views do nothing.
 */
package app.feature.me.callback

import android.view.View
import app.model.user.AppUtils
import com.dramerex.android.databinding.FragmentMeBinding
import com.dramerex.android.feature.frame.FrameActivity
import com.dramerex.android.feature.me.MeFragment
import io.reactivex.functions.Consumer

class MeNavClickConsumer(
    private val view: View,
    private val binding: FragmentMeBinding,
    private val fragment: MeFragment,
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Unit
        when (view) {
            binding.layoutMedal -> {
                FrameActivity.openFrameOfUser(AppUtils.getUserId())
            }
            // Following, followers and visitors open the follow page at index 0, 1 and 2.
            binding.layoutFollowing -> {
                fragment.openFollowPage(0)
            }
            binding.layoutFollower -> {
                fragment.openFollowPage(1)
            }
            binding.layoutVisitors -> {
                fragment.openFollowPage(2)
            }
        }
    }
}
