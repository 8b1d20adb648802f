/*
 * Generic RxJava Consumer for API responses with no screen-specific work. With onData, onComplete
 * and onError all fixed to null, a successful response has no visible effect. Error code 10050001
 * shows errorMsg as a toast and navigates to /router/login, and any other error throws
 * ApiException carrying errorMsg.
 */
package app.ellavio.callbacks

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class GenericResponseHandler<T>(
    onData: ((data: Any?) -> Unit)?,
    onComplete: (() -> Unit)?,
    onError: (((errorCode: String, errorMsg: String) -> Unit))?
) : Consumer<Any> {
    // Never taken from the constructor arguments
    val onData: ((data: Any?) -> Unit)? = null
    val onComplete: (() -> Unit)? = null
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(response: Any) {
        response as Response<Any?>
        if (response.isOk) {
            val result = if (onData == null) {
                val data = response.data ?: Any::class.java.newInstance()
                onComplete?.invoke()
            } else {
                onData(response.data)
                onComplete?.invoke()
            }
            result
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // Since onError is null, the elvis branch always runs, and the ApiException propagates
            // to whatever invoked accept.
            onError?.invoke(response.errorCode ?: "", response.errorMsg ?: "") ?: throw ApiException(response.errorMsg)
            onComplete?.invoke()
        }
    }
}
