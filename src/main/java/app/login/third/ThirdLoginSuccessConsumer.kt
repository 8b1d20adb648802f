/*
 * Handles a third-party login response through three optional callbacks. On success, onSuccess
 * receives the data if it is set. Otherwise the data is saved as the auth token and the presenter
 * loads the user with the ThirdLogin actions. Error code 10050001 shows a toast and routes to
 * /router/login. Other failures go to onFailure, or throw ApiException if it is null. onComplete,
 * if set, runs on every path that does not throw.
 */
package app.login.third

import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.login.third.ThirdLoginBindPresenter
import io.reactivex.functions.Consumer

class ThirdLoginSuccessConsumer(
    onSuccess: ((data: Any?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onFailure: ((code: String, message: String) -> Unit)? = null,
    private val presenter: ThirdLoginBindPresenter
) : Consumer<Any> {

    // Callbacks passed to the constructor; each may be null.
    private val onSuccess: ((data: Any?) -> Unit)? = onSuccess
    private val onComplete: (() -> Unit)? = onComplete
    private val onFailure: ((code: String, message: String) -> Unit)? = onFailure

    override fun accept(value: Any?) {
        value as Response<*>
        if (value.isOk()) { //成功
            if (onSuccess == null) {
                // The data must be a String or null. Null falls back to a reflectively created
                // String, and any other type fails the cast.
                AppUtils.saveAuthToken(EpalApplication.instance, (value.data ?: String::class.java.newInstance()) as String)
                presenter.requestUser(ThirdLoginUserAction(presenter), ThirdLoginMessageAction(presenter), ThirdLoginCompleteAction(presenter))
                // Runs as soon as requestUser returns, separately from the
                // ThirdLoginCompleteAction handed to it.
                onComplete?.invoke()
            } else {
                onSuccess.invoke(value.data)
                onComplete?.invoke()
            }
        } else if (value.errorCode == "10050001") {
            // On this path onComplete runs before the toast and navigation, while on the other
            // paths it runs last.
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(value.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
        } else { //失败
            // When onFailure is null, every other failure throws ApiException.
            if (onFailure == null) throw ApiException(value.errorMsg)
            // A null code or message is replaced by "" so the callback's non-null parameters are
            // met.
            onFailure.invoke(value.errorCode ?: "", value.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
