package app.feature.me.callback

import android.view.View
import app.model.user.AppUtils
import com.dramerex.android.databinding.FragmentMeBinding
import com.dramerex.android.feature.frame.FrameActivity
import com.dramerex.android.feature.me.MeFragment
import io.reactivex.functions.Consumer

class MeNavClickConsumer<in T>(
    private val view: View,
    private val binding: FragmentMeBinding,
    private val fragment: MeFragment,
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Unit
        // Views are compared against the binding's views. Unlisted views are ignored.
        when (view) {
            binding.avatarFrame -> {
                // Opens the frame page for the signed-in user's id.
                FrameActivity.openFrameOfUser(AppUtils.getUserId())
            }
            // The three follow tabs open the follow page at index 0, 1 and 2, in that order.
            binding.followFirstTab -> {
                MeFragment.openFollowPage(fragment, 0)
            }
            binding.followSecondTab -> {
                MeFragment.openFollowPage(fragment, 1)
            }
            binding.followThirdTab -> {
                MeFragment.openFollowPage(fragment, 2)
            }
        }
    }
}
