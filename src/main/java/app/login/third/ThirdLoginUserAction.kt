/*
 * After a third-party login yields a user, records an Adjust event tagged with the stored user id,
 * posts OnLoginStatusChanged(true) on the default EventBus, and navigates to /router/main.
 */
package app.login.third

import app.model.user.AppUtils
import app.util.CommonUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.feature.login.third.ThirdLoginBindPresenter
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ThirdLoginUserAction(private val presenter: ThirdLoginBindPresenter) : (User) -> Unit {
    override fun invoke(user: User) {
        presenter.view
        //Adjust记录注册
        Timber.d("Adjust埋点 注册成功")
        val adjustEvent = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
        // The uid comes from AppUtils.getUserId() rather than the passed User, and is sent in its
        // string form as a callback parameter.
        adjustEvent.addCallbackParameter("uid", AppUtils.getUserId().toString())
        Adjust.trackEvent(adjustEvent)
        EventBus.getDefault().post(OnLoginStatusChanged(true))
        CommonUtils.navigateRoute("/router/main")
    }
}
