/*
 * Handles an API Response: on success it dismisses the view with dismiss2 and then calls onSuccess
 * on the VerificationActivity. DeleteResultObserver uses it as the success consumer of the delete
 * request. One error code produces a toast and a route to /router/login. Any other failure throws
 * ApiException, which RxJava passes to that subscription's error consumer.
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

class SessionRefreshObserver<T>(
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
                val result = apiResponse.data ?: Any::class.java.newInstance()
                // dismiss2 is called before onSuccess, the reverse of ShowResultObserver; the cast
                // that follows fails if the view is not a VerificationActivity.
                presenter.view.dismiss2()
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
            throw ApiException(apiResponse.errorMsg)
        } else {
            onErrorCode.invoke(apiResponse.errorCode ?: "", apiResponse.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
