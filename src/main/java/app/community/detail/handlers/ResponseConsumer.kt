/*
 * Generic Rx consumer for a Response: OK results go to successCallback when it is set, code
 * 10050001 leads to the login route, and other errors go to errorCodeCallback or else throw.
 * completeCallback runs at the end of every handled path except the throw.
 */
package app.community.detail.handlers

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response

import io.reactivex.functions.Consumer

// The error-code callback parameter is kept in the field below
class ResponseConsumer(private val successCallback: ((Any?) -> Unit)?, private val completeCallback: (() -> Unit)?, errorCodeInvoke: ((String, String) -> Unit)?) : Consumer<Any> {
    private var errorCodeCallback: ((String, String) -> Unit)? = errorCodeInvoke
    override fun accept(t: Any) {
        val it = t as Response<*>
        when {
            // 成功的情况
            it.isOk() -> when {
                // With no success callback, an OK response only runs completeCallback.
                successCallback == null -> {
                    val data = it.data ?: Any::class.java.newInstance()
                    completeCallback?.invoke()
                }
                else -> {
                    successCallback?.invoke(it.data)
                    completeCallback?.invoke()
                }
            }
            // token 失效
            it.errorCode == "10050001" -> {
                // Completion runs before the toast and the navigation to the login route.
                completeCallback?.invoke()

                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            // 失败的情况
            else -> when {
                // Without an error-code callback, every other failure throws ApiException with
                // the server message.
                errorCodeCallback == null -> throw ApiException(it.errorMsg)
                else -> {
                    // A null code or message is passed on as an empty string.
                    errorCodeCallback?.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}
