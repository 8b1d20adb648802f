/*
 * Handles the response of the userVisited request with the same three-way dispatch as the block
 * subscriber, but without any screen update. Success logs and runs the complete callback, or first
 * passes the data to the success callback. A fixed error code forces logout and login navigation.
 * Other errors go to the error callback, or are thrown.
 */
package app.profile.handlers

import app.model.user.AppUtils as LoginManager
import app.util2.toastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer
import timber.log.Timber

class UserVisitedSubscriber<T>(
    private val successCallback: ((T?) -> Unit)? = null,
    private val completeCallback: (() -> Unit)? = null,
    private val errorCallback: ((String, String) -> Unit)? = null
) : Consumer<T> {
    override fun accept(t: T) {
        // Any item that is not a Response fails this cast with ClassCastException.
        val response = t as Response<*>
        when {
            response.isOk -> {
                if (successCallback == null) {
                    val data = response.data ?: Any::class.java.newInstance()
                    Timber.d("userVisited success")
                    completeCallback?.invoke()
                } else {
                    successCallback.invoke(response.data as T?)
                    completeCallback?.invoke()
                }
            }
            // For this code the complete callback runs first, then the error message is toasted if
            // not empty.
            response.errorCode == "10050001" -> {
                completeCallback?.invoke()
                EpalApplication.instance?.toastIfNotEmpty(response.errorMsg)
                LoginManager.logout(EpalApplication.instance)
                ARouter.getInstance().build("/router/login").navigation()
            }
            else -> {
                // Without an error callback the ApiException is thrown and the complete callback
                // does not run.
                if (errorCallback == null) {
                    throw ApiException(response.errorMsg)
                } else {
                    // A null error code or message reaches the callback as an empty string.
                    errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}
