/*
 * Handles an API Response: on success it writes a debug line and calls onSuccess on the
 * VerificationActivity. For one specific error code it shows the server's message as a toast and
 * routes to /router/login through CommonUtils.navigateAfterInit. Since onErrorCode stays null, any
 * other failed response throws ApiException from accept.
 */
package app.verification

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.verification.VerificationActivity
import com.dramerex.android.feature.verification.VerificationPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils
import app.util2.toast
import timber.log.Timber

class ResultObserver<T>(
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
        // Unchecked cast: only the Response type is checked at runtime, not T, and any other input
        // throws ClassCastException.
        val apiResponse = value as Response<T>

        if (apiResponse.isOk) {
            // onNext is always null, so every successful response takes this branch, and it
            // requires presenter.view to be a VerificationActivity.
            if (onNext == null) {
                val result = apiResponse.data ?: Any::class.java.newInstance()
                Timber.d("comparisonResetPassword onNext")
                (presenter.view as VerificationActivity).onSuccess()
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
            // Every failed response other than the code above reaches this throw, because
            // onErrorCode is always null.
            throw ApiException(apiResponse.errorMsg)
        } else {
            onErrorCode.invoke(apiResponse.errorCode ?: "", apiResponse.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
