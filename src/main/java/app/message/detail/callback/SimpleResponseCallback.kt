/*
 * Dispatches a Response received from an RxJava stream. If isOk, nextCallback, when set, gets
 * data, which may be null, and completeCallback runs afterwards. If not, a single error code
 * triggers a toast of errorMsg and navigation to the login route after completeCallback. Other
 * codes go to errorCodeCallback with nulls replaced by empty strings. Without that callback, an
 * ApiException is thrown out of accept for the subscription's error handling.
 */
package app.message.detail.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class SimpleResponseCallback<T>(
    private val nextCallback: ((T?) -> Unit)? = null,
    private val completeCallback: (() -> Unit)? = null,
    private val errorCodeCallback: ((String, String) -> Unit)? = null
) : Consumer<Any?> {
    override fun accept(response: Any?) {
        // The unchecked cast only verifies Response at runtime; T is not checked, so a data type
        // mismatch surfaces where nextCallback uses the value.
        response as Response<T>
        if (response.isOk) {
            if (nextCallback == null) {
                @Suppress("UNUSED_VARIABLE") val data = response.data ?: (Any::class.java.newInstance() as T)
                completeCallback?.invoke()
            } else {
                nextCallback?.invoke(response.data)
                completeCallback?.invoke()
            }
        } else {
            // Token expired: notify and go back to login
            if (response.errorCode == "10050001") {
                // completeCallback comes first on this branch, whereas every other branch calls it
                // after its handler.
                completeCallback?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (errorCodeCallback == null) throw ApiException(response.errorMsg)
            else {
                errorCodeCallback?.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}
