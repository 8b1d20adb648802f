/*
 * Handles one API response for the Me screen by casting the emitted value to a Response. On
 * success it runs the caller's onSuccess or, when that is null, the default path: refresh the
 * presenter's support state, publish the online status for key and dismiss the fragment's status
 * dialog. On failure it either routes to login for one specific error code or passes code and
 * message to onError. onComplete runs after each branch that does not throw.
 */
package app.feature.me.callback

import app.chat.session.NimService
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.me.MeFragment
import com.dramerex.android.feature.me.MePresenter
import io.reactivex.functions.Consumer

class MeResponseConsumer<T>(
    onSuccess: ((result: T) -> Unit)?,
    @JvmField val onComplete: (() -> Unit)?,
    onError: ((errorCode: String, errorMsg: String) -> Unit)?,
    @JvmField val presenter: MePresenter,
    @JvmField val key: String,
) : Consumer<Any> {
    // The passed success and error callbacks are kept; the default handling applies when they are null
    @JvmField
    val onSuccess: ((result: T) -> Unit)? = onSuccess

    @JvmField
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = onError

    override fun accept(it: Any) {
        // The cast throws ClassCastException if the stream emits anything other than a Response.
        val response = (it as Response<*>)
        if (response.isOk()) {
            if (onSuccess == null) {// 默认实现
                response.data ?: Any::class.java.newInstance()
                presenter.updateSupportEnter()
                NimService.publishOnlineStatus(key)
                ((presenter.view as MeFragment).statusDialog).dismiss()
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data as T)
                onComplete?.invoke()
            }
        } else {
            // A null error code is compared as an empty string, so it never matches and falls
            // through to onError, or to ApiException when onError is null.
            if ((response.errorCode ?: "") == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                (onError ?: throw ApiException(response.errorMsg))
                    .invoke(response.errorCode ?: "", response.errorMsg ?: "")
                onComplete?.invoke()
            }
        }
    }
}
