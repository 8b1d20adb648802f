/*
 * Runs after a successful login. It optionally remembers the account the user typed, then calls
 * dismiss2 on the activity, opens the main route and posts OnLoginStatusChanged(true) on the
 * default EventBus.
 */
package app.login

import app.model.user.AppUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.feature.login.LoginActivity
import com.dramerex.android.feature.login.LoginPresenter
import org.greenrobot.eventbus.EventBus

internal class LoginSuccessLambda(
    private val presenter: LoginPresenter,
    private val rememberAccount: Boolean
) : ((User) -> Unit) {
    override fun invoke(userInfo: User) {
        this.apply {
            // The cast needs the presenter's view to be a LoginActivity, because the saved values
            // are read from its input fields.
            val activity = presenter.view as LoginActivity
            // Only when rememberAccount is set. Phone mode saves the phone field and the login
            // country code; any other mode saves just the email field.
            if (this.rememberAccount) {
                if (activity.isPhoneLoginMode) {
                    AppUtils.saveLastPhone(activity, activity.binding.etPhone.text.toString())
                    AppUtils.saveLastCode(activity, activity.loginCountryCode)
                } else {
                    AppUtils.saveLastEmail(activity, activity.binding.etLoginEmail.text.toString())
                }
            }
            activity.dismiss2()
            ARouter.getInstance().build("/router/main").navigation()
            EventBus.getDefault().post(OnLoginStatusChanged(true))
        }
    }
}
