/*
 * Handles one API Response from an RxJava stream: on success it posts OnBindStatusChanged on the
 * default EventBus, on one specific error code it shows a toast and routes to /router/login, and
 * on any other failure it throws ApiException. Only onComplete is honoured from the constructor,
 * and it runs on every path except the throw.
 */
package app.verification

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnBindStatusChanged
import com.dramerex.android.feature.verification.VerificationPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import app.util.CommonUtils
import app.util2.toast

class BindStatusObserver<T>(
    onNext: ((T?) -> Unit)? = null,
    val onComplete: (() -> Unit)? = null,
    onErrorCode: ((code: String, message: String) -> Unit)? = null,
    val presenter: VerificationPresenter
) : Consumer<Any> {
    // Only onComplete is kept from the constructor; the other callbacks stay unset.
    val onNext: ((T?) -> Unit)? = null
    val onErrorCode: ((code: String, message: String) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        // Unchecked cast: only the Response type is checked at runtime, not T, and any other input
        // throws ClassCastException.
        val apiResponse = value as Response<T>
        if (apiResponse.isOk) {
            if (onNext == null) {
                val result = apiResponse.data ?: Any::class.java.newInstance()
                presenter.view
                EventBus.getDefault().post(OnBindStatusChanged())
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
            // onErrorCode is always null here, so every other failed response ends in this throw,
            // and onComplete is not called.
            throw ApiException(apiResponse.errorMsg)
        } else {
            onErrorCode.invoke(apiResponse.errorCode ?: "", apiResponse.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
