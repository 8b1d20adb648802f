/*
 * Handles the response of the match-setting save request, as an RxJava Consumer. An ok response
 * passes its data to onSuccess when one is given, then runs onFinally. A failure whose errorCode
 * equals "10050001" runs onFinally, toasts errorMsg and navigates to "/router/login". Other
 * failures throw ApiException, because the onError field is null.
 */
package app.setting.match

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class MatchSaveConsumer<T>(
    val onSuccess: ((data: T?) -> Unit)? = null, val onFinally: (() -> Unit)? = null, onError: ((errorCode: String, errorMsg: String) -> Unit)? = null
) : Consumer<Any> {

    // the error callback passed in is not used
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(data: Any) {
        // Throws ClassCastException for any value that is not a Response.
        data as Response<*>;
        when (data.isOk()) {
            true -> {
                when (onSuccess) {
                    null -> {
                        val obj = data.data ?: Any::class.java.newInstance()
                        onFinally?.invoke()
                    }
                    else -> {
                        // Unchecked cast to an erased T, so a mismatch only fails where onSuccess
                        // uses the value.
                        onSuccess.invoke(data.data as T?)
                        onFinally?.invoke()
                    }
                }
                Unit
            }
            else -> when {
                data.errorCode == "10050001" -> {
                    onFinally?.invoke()
                    EpalApplication.instance?.apply { showToastIfNotEmpty(this, data.errorMsg) }
                    // Unlike the notification consumers, only the route is passed here.
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                }
                else -> if (null != onError) {
                    onError.invoke(data.errorCode ?: "", data.errorMsg ?: "")
                    onFinally?.invoke()
                } else {
                    // The exception leaves accept without onFinally having run.
                    throw ApiException(data.errorMsg)
                }
            }
        }
    }
}
