/*
 * Opens the current user's profile page, passing 0 as its second argument, when the user info area
 * is tapped. accept expects Unit, and other views trigger nothing.
 */
package app.feature.me.callback

import android.view.View
import app.model.user.AppUtils
import com.dramerex.android.databinding.FragmentMeBinding
import com.dramerex.android.feature.profile.UserProfileActivity
import io.reactivex.functions.Consumer

class ProfileClickConsumer(
    private val view: View,
    private val binding: FragmentMeBinding
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Unit
        when (view) {
            binding.userInfoLayout -> {
                UserProfileActivity.start(AppUtils.getUserId(), 0)
            }
            binding.profileHeader -> {

            }
        }
    }
}
