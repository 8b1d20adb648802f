/*
 * Handles the reply to sending a reward from the browser screen. On success it shows a
 * confirmation toast, closes the activity's order tip dialog, and then runs onDone. On error, one
 * code routes to login; any other code goes to onFailure or becomes an ApiException.
 */
package app.browser.presenter

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.browser.BrowserPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class BrowserRewardConsumer<T>(onSuccess: Function1<@JvmSuppressWildcards T, Unit>?, private val onDone: (() -> Unit)?, onFailure: ((errorCode: String, errorMsg: String) -> Unit)?, private val presenter: BrowserPresenter) : Consumer<T> {

    // the success and failure callbacks passed in are not used
    private val onSuccess: Function1<T, Unit>? = null
    private val onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(t: T) {
        val response = t as Response<Any>
        if (response.isOk) {
            @Suppress("UNCHECKED_CAST")
            onSuccess?.let {
                it(response.data as T)
                onDone?.invoke()
                return
            }
            val data = (if (response.data != null) response.data else Any::class.java.newInstance()) as Any
            val activity = presenter.view as BrowserActivity
            // The toast text is R.string.reward_sent_success; the tip dialog is dismissed only
            // after the toast is requested.
            activity.showToastIfNotEmpty(activity.getString(R.string.reward_sent_success))
            activity.orderTipDialog.dismiss()
            onDone?.invoke()
        } else {
            // For this code the server message is toasted and /router/login is opened, after
            // onDone has already run.
            if (response.errorCode == "10050001") {
                onDone?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // The elvis throws ApiException with the server message only when onFailure is
                // null, and it skips the onDone call below.
                onFailure?.invoke(response.errorCode ?: "", response.errorMsg ?: "") ?: throw ApiException(response.errorMsg)
                onDone?.invoke()
            }
        }
    }

}
