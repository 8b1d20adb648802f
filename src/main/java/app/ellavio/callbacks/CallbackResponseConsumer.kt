/*
 * Maps a Response onto optional callbacks as an RxJava Consumer: an ok response goes to onSuccess,
 * one error code shows a toast and opens the login route, and other errors go to onError.
 * onFinally follows on each path that does not throw.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class CallbackResponseConsumer<T : Any>(
    onSuccess: ((T?) -> Unit)? = null,
    onFinally: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMsg: String) -> Unit)? = null
) : Consumer<Any> {
    // The callbacks passed in are kept and run as the response dictates.
    private val onSuccess: ((T?) -> Unit)? = onSuccess
    private val onFinally: (() -> Unit)? = onFinally
    private val onError: ((errorCode: String, errorMsg: String) -> Unit)? = onError

    override fun accept(response: Any) {
        // The cast checks only the Response type, because T is erased; an input that is not a
        // Response throws ClassCastException.
        var result = response as Response<T>
        if (result.isOk) {
            if (onSuccess == null) {
                val data = result.data ?: Any::class.java.newInstance()
                onFinally?.invoke()
            } else {
                onSuccess.invoke(result.data)
                onFinally?.invoke()
            }
        } else if (result.errorCode == "10050001") {
            onFinally?.invoke()
            EpalApplication.instance?.let { showToastIfNotEmpty(it, result.errorMsg) }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login"
            )
        } else {
            // onError returns Unit, so the throw runs only when no onError was given, and in that
            // case onFinally is skipped.
            onError?.invoke(result.errorCode ?: "", result.errorMsg ?: "")
                ?: throw ApiException(result.errorMsg)
            onFinally?.invoke()
        }
    }
}
