/*
 * Handles the response of the block or unblock request on the profile screen, choosing one of
 * three branches by response status. On success with no success callback, it writes the enabled
 * value into the shown user's isBlock field. If a success callback is given, it gets the data
 * instead. A fixed error code logs out and opens the login route. Any other error goes to the
 * error callback, or is thrown.
 */
package app.profile.handlers

import app.model.user.AppUtils as LoginManager
import app.util2.toastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.feature.profile.UserProfilePresenter
import io.reactivex.functions.Consumer

class BlockStatusSubscriber<T>(
    private val successCallback: ((T?) -> Unit)? = null,
    private val completeCallback: (() -> Unit)? = null,
    private val errorCallback: ((String, String) -> Unit)? = null,
    private val presenter: UserProfilePresenter,
    private val enabled: String
) : Consumer<T> {
    override fun accept(t: T) {
        // Any emitted item that is not a Response fails this cast with ClassCastException.
        val response = t as Response<*>
        when {
            response.isOk -> {
                if (successCallback == null) {
                    val data = response.data ?: Any::class.java.newInstance()
                    (presenter.view as UserProfileActivity).user?.isBlock =
                        enabled
                    completeCallback?.invoke()
                } else {
                    successCallback.invoke(response.data as T?)
                    completeCallback?.invoke()
                }
            }
            response.errorCode == "10050001" -> {
                completeCallback?.invoke()
                EpalApplication.instance?.toastIfNotEmpty(response.errorMsg)
                LoginManager.logout(EpalApplication.instance)
                ARouter.getInstance().build("/router/login").navigation()
            }
            else -> {
                if (errorCallback == null) {
                    throw ApiException(
                        response.errorMsg
                    )
                } else {
                    errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }


}
