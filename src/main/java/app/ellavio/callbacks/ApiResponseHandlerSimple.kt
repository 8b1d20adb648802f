/*
 * Rx consumer that unwraps a Response with no presenter coupling. An OK result passes its data to
 * onSuccessWithData when one is given. A failure goes to a login redirect, to onFailure, or to a
 * thrown ApiException, and onFinally runs after every path except the throw.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

internal class ApiResponseHandlerSimple<T>(
    private val onSuccessWithData: ((T) -> Unit)? = null,
    private val onFinally: (() -> Unit)?,
    private val onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null
) : Consumer<Any> {
    override fun accept(any: Any) {
        val result = any as Response<T>
        if (result.isOk) {
            if (onSuccessWithData != null) {
                onSuccessWithData.invoke(result.data)
                onFinally?.invoke()
            } else {
                result.data ?: Any::class.java.newInstance() as T
                onFinally?.invoke()
            }
        } else {
            // This error code bypasses onFailure entirely, even when one is supplied.
            if (result.errorCode == "10050001") {
                onFinally?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, result.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else if (onFailure == null) throw ApiException(result.errorMsg)
            else {
                // A null error code or message reaches onFailure as an empty string.
                onFailure.invoke(
                    result.errorCode.orEmpty(),
                    result.errorMsg.orEmpty()
                )
                onFinally?.invoke()
            }
        }
    }
}
