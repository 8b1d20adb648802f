/*
 * Generic response consumer that touches no view. A successful response hands its payload,
 * possibly null, to the success listener, or to nothing when there is no listener. Error code
 * 10050001 toasts the server message and opens the login route. Other failures reach the error
 * callback with code and message, or are thrown as ApiException when no callback is given.
 * onComplete runs on every branch that does not throw.
 */
package app.topic.detail.comment.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class ApiResponseCallback<T>(
    private val successListener: ((serverData: T?) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    private val errorCallback: ((status:String, message: String) -> Unit)?
) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(response: Any?) {
        val baseResponse = response as Response<T>

        if (baseResponse.isOk) {
            if (successListener == null) {
                val data = baseResponse.data ?: Any::class.java.newInstance()
                onComplete?.invoke()

            } else {
                successListener.invoke(baseResponse.data)
                onComplete?.invoke()
            }
        } else if(baseResponse.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.run {
                showToastIfNotEmpty(this, baseResponse.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        }
        else
        {
            // The thrown ApiException carries only the message, not the code, and onComplete is
            // skipped on this path.
            if (errorCallback == null) {
                throw ApiException(baseResponse.errorMsg)
            } else {
                errorCallback.invoke(baseResponse?.errorCode ?: "" , baseResponse?.errorMsg ?: "")
                onComplete?.invoke()
            }
        }
    }
}
