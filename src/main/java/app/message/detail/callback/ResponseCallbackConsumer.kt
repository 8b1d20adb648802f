/*
 * Dispatches an untyped Response to the caller's callbacks. A successful response passes its data
 * to successCallback, or only runs completeCallback when there is none. A failed response either
 * redirects to login for one error code, goes to errorCallback with null fields replaced by empty
 * strings, or is thrown as ApiException when no error callback exists.
 */
package app.message.detail.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class ResponseCallbackConsumer(
    private val successCallback: ((data: Any?) -> Unit)?,
    private val completeCallback: (() -> Unit)?,
    private val errorCallback: ((errorCode: String, errorMsg: String) -> Unit)?
) : Consumer<Response<Any>> {

    override fun accept(it: Response<Any>) {
        if (it.isOk) {
            if (successCallback == null) {
                // default instance when the response carries no data
                it.data ?: Any::class.java.newInstance()
                completeCallback?.invoke()
            } else {
                successCallback.invoke(it.data)
                completeCallback?.invoke()
            }
        } else {
            // For this error code, completeCallback runs, then the server message is shown as a
            // toast and the login route opens.
            if (it.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (errorCallback == null) {
                    // The exception leaves accept with the server message, and completeCallback is
                    // skipped.
                    throw ApiException(it.errorMsg)
                } else {
                    errorCallback.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}
