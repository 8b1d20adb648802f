/*
 * Handles a Response carrying a Pageable. On success, next receives the raw data, which the
 * presenter's lambda casts to its page type, and complete follows. For the specific error code
 * checked below, it shows the server message as a toast and navigates to the login route. Any
 * other failure goes to errorCodeInvoke with empty strings for null values, or is thrown as
 * ApiException so RxJava passes it to the error consumer.
 */
package com.dramerex.android.feature.message.chatmessage

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class PageableResponseConsumer(
    private val next: ((Any?) -> Unit)?
    , private val complete: (() -> Unit)?
    , private val errorCodeInvoke: ((String, String) -> Unit)?
) : Consumer<Any?> {

    override fun accept(it: Any?) {
        val response = (it as Response<*>)
        if (response.isOk) {
            // With no next callback, only complete runs after the data check.
            if (null == next) {
                val page = (response.data ?: Pageable::class.java.newInstance()) as Pageable<*>
                complete?.invoke()
            } else {
                next.invoke(response.data)
                complete?.invoke()
            }
        } else if ("10050001" == response.errorCode) {
            // complete runs first, then the toast, which is shown only when the application
            // instance exists.
            complete?.invoke()
            val application = EpalApplication.instance
            if (application != null) {
                showToastIfNotEmpty(application, response.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else if (null == errorCodeInvoke) throw ApiException(response.errorMsg)
        else {
            // After errorCodeInvoke returns, complete still runs.
            errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            complete?.invoke()
        }
    }
}
