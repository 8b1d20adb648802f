/*
 * Handles the Response from deleteImOrder. On success with no next callback, it tells the
 * presenter's view to remove the order for userId. Otherwise next gets the response data. For the
 * specific error code checked below, it shows the server message as a toast and navigates to the
 * login route. Any other failure goes to errorCodeInvoke when one is given, or is thrown as
 * ApiException, which RxJava then hands to the subscription's error consumer.
 */
package com.dramerex.android.feature.message.chatmessage

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class DeleteUserResponseConsumer(
    private val next: ((Any?) -> Unit)?
    , private val complete: (() -> Unit)?
    , private val errorCodeInvoke: ((String, String) -> Unit)?
    , private val presenter: ChatMessagePresenter
    , private val userId: Int
) : Consumer<Any?> {

    override fun accept(it: Any?) {
        // Any item that is not a Response throws ClassCastException here.
        val response = (it as Response<*>)
        if (response.isOk) {
            if (null == next) {
                presenter.view.removeOrderByUserId(userId)

                complete?.invoke()
            } else {
                next.invoke(response.data)
                complete?.invoke()
            }
        } else if ("10050001" == response.errorCode) {
            // complete runs before the toast and navigation in this branch.
            complete?.invoke()
            val application = EpalApplication.instance
            if (application != null) {
                showToastIfNotEmpty(application, response.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else if (null == errorCodeInvoke) throw ApiException(response.errorMsg)
        else {
            // Null code or message are passed on as empty strings.
            errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            complete?.invoke()
        }
    }
}
