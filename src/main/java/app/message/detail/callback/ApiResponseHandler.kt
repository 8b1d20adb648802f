/*
 * Routes each Response it consumes to caller callbacks. Success data goes to the success callback,
 * error code 10050001 shows a toast and navigates to the login route, and other failures reach the
 * error callback or are thrown. The optional completion callback follows the success or error
 * handler, but runs first in the login branch.
 */
package app.message.detail.callback

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class ApiResponseHandler<T>(
    onSuccess: ((T) -> Unit)?,
    private val completeCallback: (() -> Unit)?,
    onError: ((String, String) -> Unit)?
) :
    Consumer<Response<T>> {

    private val successCallback: ((T) -> Unit)? = onSuccess
    private val errorCallback: ((String, String) -> Unit)? = onError

    override fun accept(it: Response<T>) {
        when {
            it.isOk -> {
                successCallback?.let { function ->
                    function(it.data)
                    completeCallback?.invoke()
                } ?: kotlin.run {
                    it.data ?: Any()
                    completeCallback?.invoke()
                }
            }
            // Completion runs first here, and neither the success callback nor the error callback
            // is called for this code.
            it.errorCode == "10050001" -> {
                completeCallback?.invoke()
                EpalApplication.instance?.apply {
                    showToastIfNotEmpty(it.errorMsg)
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            }
            else -> {
                // A missing error callback turns the failure into an ApiException thrown from
                // accept, and completion does not run.
                if (errorCallback == null) {
                    throw ApiException(it.errorMsg)
                }
                errorCallback.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }

}
