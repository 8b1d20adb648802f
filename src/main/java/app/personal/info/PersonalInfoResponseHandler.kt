/*
 * Handles a Response from the personal info stream along one of three paths. On success, the
 * presenter shows the user info and then fetches it again. On one specific error code, the error
 * message is toasted and the app routes to login. Any other error is thrown as ApiException.
 */
package app.personal.info

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.personal.PersonalInfoPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class PersonalInfoResponseHandler<T>(
    successCallback: ((data: Any?) -> Unit)?,
    finallyCallback: (() -> Unit)?,
    errorCallback: ((errorCode: String, errorMsg: String) -> Unit)?,
    private val presenter: PersonalInfoPresenter
) : Consumer<T> {

    // The passed callbacks are not kept; this handler always runs without them.
    private val successCallback: ((data: Any?) -> Unit)? = null
    private val finallyCallback: (() -> Unit)? = null
    private val errorCallback: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(it: T) {
        // An item that is not a Response fails this cast with ClassCastException.
        val response = it as Response<*>
        if (response.isOk) {
            if (successCallback != null) {
                successCallback(response.data)
                finallyCallback?.invoke()
            } else {
                val data = response.data ?: Any()
                // The user info is redisplayed before a fresh fetch is started.
                presenter.showUserInfo()
                presenter.fetchUserInfo()
                finallyCallback?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // The finally callback runs before the toast and the navigation; the toast is skipped
            // when there is no application instance.
            finallyCallback?.invoke()
            EpalApplication.instance?.let {
                response.errorMsg.showToastIfNotEmpty(it)
            }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance, "/router/login"
            )
        } else {
            if (errorCallback != null) {
                // A null code or message is passed to the callback as an empty string.
                errorCallback(response.errorCode ?: "", response.errorMsg ?: "")
                finallyCallback?.invoke()
            } else {
                // On this path the finally callback does not run; ApiException carries the
                // server's errorMsg.
                throw ApiException(response.errorMsg)
            }
        }
    }
}
