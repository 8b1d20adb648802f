/*
 * RxJava consumer for the Response to a verification-code request. An OK result moves on through
 * RetrievePasswordActivity.goToVerification and then runs onComplete. For a failure, one error
 * code leads to a toast and the login route, and any other code throws ApiException when the
 * onError field is null.
 */
package app.password.ui

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.password.RetrievePasswordActivity
import io.reactivex.functions.Consumer

class RetrievePasswordResponseConsumer<T>(
        onSuccess: ((data: Any?) -> Unit)? = null,
        val onComplete: (() -> Unit)? = null,
        onError: ((errorCode: String, errorMsg: String) -> Unit)? = null,
        val activity: RetrievePasswordActivity
): Consumer<T> {

    // Only onComplete is kept; the success and error callbacks stay null
    val onSuccess: ((data: Any?) -> Unit)? = null
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(it: T) {
        with(it as Response<*>) {
            if (isOk()) {
                if (onSuccess == null) {
                    // A non-null data that is not a String makes this cast throw
                    // ClassCastException before navigation happens.
                    val result = (data ?: String::class.java.newInstance()) as String
                    RetrievePasswordActivity.goToVerification(activity)
                    onComplete?.invoke()
                } else {
                    onSuccess.invoke(data)
                    onComplete?.invoke()
                }
            } else {
                // onComplete runs first here, before the toast through the application instance
                // and the navigation to the login route.
                if (errorCode == "10050001") {
                    onComplete?.invoke()
                    EpalApplication.instance?.let { it.showToastIfNotEmpty(errorMsg) }
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                } else if (onError == null) {
                    throw ApiException(errorMsg)
                } else  {
                    onError.invoke(errorCode ?: "", errorMsg ?: "")
                    onComplete?.invoke()
                }
            }
        }
    }

}
