/*
 * Consumes an API response emitted through RxJava and routes it by outcome. An ok response goes to
 * the success callback, when one is given, and then to the finish callback. Error code 10050001
 * runs the finish callback, shows the error message as a toast and navigates to the login route.
 * Any other error goes to the failure callback, with a null code or message passed as an empty
 * string. Without a failure callback, the error is thrown as an ApiException.
 */
package app.message.chat2

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class ResponseHandler<T>(
    private val successCallback: ((T) -> Unit)?,
    private val finishCallback: (() -> Unit)?,
    failureCallback: ((String, String) -> Unit)?,
) : Consumer<T> {

    // The passed failure callback is kept; without it, other API errors are thrown
    private val failureCallback: ((String, String) -> Unit)? = failureCallback

    override fun accept(t: T) {
        val response = t as Response<T>
        if (response.isOk) {
            if (successCallback == null) {
                // With no success callback, null data is replaced by a new Pageable, and the data
                // must cast to Pageable.
                val data = response.data
                    ?: Pageable::class.java.newInstance()
                val pageable = data as Pageable<*>
                finishCallback?.invoke()
            } else {
                successCallback.invoke(response.data as T)
                finishCallback?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            finishCallback?.invoke()
            EpalApplication.instance?.also { app ->
                showToastIfNotEmpty(app, response.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else if (failureCallback != null) {
            failureCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            finishCallback?.invoke()
        } else {
            throw ApiException(response.errorMsg)
        }
    }

}
