/*
 * Routes a tap on one of the Me screen's upgrade or "become" entries by comparing the captured
 * view with views of the binding. accept expects the Unit a click stream emits, and any other
 * value throws ClassCastException. A view that matches no branch does nothing.
 */
package app.feature.me.callback

import android.view.View
import app.ext.showSingleButtonDialogDefaults
import app.model.user.AppUtils
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.FragmentMeBinding
import com.dramerex.android.feature.me.MeFragment
import com.dramerex.android.feature.plus.PlusSubscribeActivity
import io.reactivex.functions.Consumer

class BecomeClickConsumer(
    private val view: View,
    private val binding: FragmentMeBinding,
    private val fragment: MeFragment
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Unit
        when (view) {
            binding.vip, binding.vipLayout, binding.sVipLayout -> {
                //epal plus
                PlusSubscribeActivity.navigateToSelf()
            }
            binding.becomeEpal -> {
                //become
                if (AppUtils.currentUser.age < 18) {
                    // An age below 18, such as 17, shows a cancelable one-button notice and stops
                    // here. An age of 18 or more takes the else branch to the become route.
                    fragment.requireActivity().showSingleButtonDialogDefaults(
                        fragment.getString(R.string.tips),
                        fragment.getString(R.string.epal_age_limit),
                        fragment.getString(R.string.ok),
                        null,
                        isCancelable = true
                    )
                } else {
                    CommonUtils.navigateRoute("/router/become", "path", "/router/become")
                }
            }
            binding.becomeCreator -> {
                // When no user is logged in, the tap is ignored without any message.
                if (AppUtils.isLoggedIn()) {
                    CommonUtils.navigateRoute("/router/creator", "path", "/router/creator")
                }
            }
            binding.becomeLegends -> {
                CommonUtils.navigateRoute("/router/becomeLegends", "path", "/router/becomeLegends")
            }
        }
    }
}
