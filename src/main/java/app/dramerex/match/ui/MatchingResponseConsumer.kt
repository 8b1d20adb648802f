/*
 * Handles the response to saving a match request. Success logs a matchinfopv event, toasts the
 * success string, finishes the activity and runs completion. A failure either redirects to the
 * login route or throws ApiException.
 */
package app.dramerex.match.ui

import app.analytics.AnalyticsHolder
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.epal.match.MatchingActivity
import com.dramerex.android.feature.epal.match.MatchingPresenter
import io.reactivex.functions.Consumer

class MatchingResponseConsumer<T>(
    nextHandler: ((T?) -> Unit)?,
    val completeHandler: (() -> Unit)?,
    errorCodeHandler: ((String, String) -> Unit)?,
    val presenter: MatchingPresenter
) : Consumer<Any> {

    // The passed next and error-code handlers are not kept; both stay unset.
    val nextHandler: ((T?) -> Unit)? = null
    val errorCodeHandler: ((String, String) -> Unit)? = null

    override fun accept(it: Any) {
        // A value that is not a Response makes this cast throw ClassCastException.
        val data = it as Response<*>
        if (data.isOk) {
            if (nextHandler == null) {
                val view = data.data ?: Any::class.java.newInstance()
                // The presenter's view must be a MatchingActivity; any other view throws
                // ClassCastException here.
                val activity = presenter.view as MatchingActivity

                AnalyticsHolder.logEvent("matchinfopv", null)
                activity.showToastIfNotEmpty(activity.getString(R.string.save_match_success_toast))
                activity.finish()

                completeHandler?.invoke()
            } else {
                nextHandler.invoke(data.data as T?)
                completeHandler?.invoke()
            }
        } else {
            // token expired: back to the login page
            if (data.errorCode == "10050001") {
                // Completion runs first, before the toast and the jump to the login route.
                completeHandler?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(data.errorMsg)
                CommonUtils.navigateTo(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (errorCodeHandler == null) {
                    // errorCodeHandler stays null, so every other error code ends in this
                    // ApiException carrying errorMsg.
                    throw ApiException(data.errorMsg)
                } else {
                    errorCodeHandler.invoke(data.errorCode ?: "", data.errorMsg ?: "")
                    completeHandler?.invoke()
                }
            }
        }
    }
}
