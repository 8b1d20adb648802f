/*
 * When a user has loaded after binding, posts OnLoginStatusChanged(true) on the default EventBus
 * and then navigates to /router/main.
 */
package app.login.bind

import app.util.CommonUtils
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.feature.login.bind.BindPresenter
import org.greenrobot.eventbus.EventBus

class BindUserAction(private val presenter: BindPresenter) : (User) -> Unit {
    override fun invoke(user: User) {
        presenter.view
        EventBus.getDefault().post(OnLoginStatusChanged(true))
        CommonUtils.navigateRoute("/router/main")
    }
}
