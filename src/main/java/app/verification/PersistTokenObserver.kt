/*
 * Handles an API Response whose success data is an access token: it stores the token with
 * AppUtils.saveAuthToken and then asks the presenter to load user info. One error code leads to a
 * toast of the server message and navigation to /router/login. Any other failure throws
 * ApiException, since onErrorCode stays unset.
 */
package app.verification

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.verification.VerificationPresenter
import io.reactivex.functions.Consumer
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.toast

class PersistTokenObserver<T>(
    onNext: ((T?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onErrorCode: ((code: String, message: String) -> Unit)? = null,
    val presenter: VerificationPresenter
) : Consumer<Any> {
    // The callbacks passed to the constructor are not kept; these stay unset.
    val onNext: ((T?) -> Unit)? = null
    val onComplete: (() -> Unit)? = null
    val onErrorCode: ((code: String, message: String) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        val apiResponse = value as Response<T>

        if (apiResponse.isOk) {
            if (onNext == null) {
                // When data is null, a String made by reflection is used instead; data of any type
                // other than String makes the cast below throw ClassCastException.
                val result = apiResponse.data ?: String::class.java.newInstance()
                val accessToken: String = result as String
                AppUtils.saveAuthToken(
                    EpalApplication.instance,
                    accessToken
                )
                // This runs only after saveAuthToken has returned, so the load starts with the new
                // token already stored.
                presenter.loadUserInfo()
                onComplete?.invoke()
            } else {
                onNext.invoke(apiResponse.data)
                onComplete?.invoke()
            }
        } else if (apiResponse.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.toast(apiResponse.errorMsg)
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else if (onErrorCode == null) {
            throw ApiException(apiResponse.errorMsg)
        } else {
            onErrorCode.invoke(apiResponse.errorCode ?: "", apiResponse.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
