package com.dramerex.android.feature.explore.ellavio

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

/**
 * On success the queue-up message is sent through the activity, whatever the response data holds.
 * The view must be a EllaVioDetailActivity.
 */
class RoomReadyConsumer<T>(
    nextWithNullData: ((Any?) -> Unit)?,
    private val complete: (() -> Unit)?,
    errorCodeInvoke: ((String, String) -> Unit)?,
    private val presenter: EllaVioDetailPresenter
) : Consumer<T> {
    // The passed callbacks are not kept; the default handling is always used
    private val nextWithNullData: ((Any?) -> Unit)? = null
    private val errorCodeInvoke: ((String, String) -> Unit)? = null

    override fun accept(t: T) {
        val response: Response<*> = t as Response<*>
        if (response.isOk) {
            if (nextWithNullData == null) {
                // Null data falls back to a fresh plain Any instance.
                val bean = if (response.data == null) {
                    Any::class.java.newInstance()
                } else {
                    response.data
                }
                (presenter.view as EllaVioDetailActivity).sendQueueUpMessage()
                // complete runs only after the queue-up message has been sent.
                complete?.invoke()
            } else {
                nextWithNullData!!.invoke(response.data)
                complete?.invoke()
            }
        } else {
            // Token no longer valid: notify and go back to login
            if (response.errorCode == "10050001") {
                // complete runs first, before the toast and the jump to login.
                complete?.invoke()
                EpalApplication.instance?.let {
                    it.showToastIfNotEmpty(response.errorMsg)
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login", "path", "/router/login"
                )
            } else {
                if (errorCodeInvoke == null) {
                    // Non-token errors throw ApiException, and complete is not called on this
                    // path.
                    throw ApiException(response.errorMsg)
                } else {
                    errorCodeInvoke!!.invoke(
                        response.errorCode ?: "",
                        response.errorMsg ?: ""
                    )
                    complete?.invoke()
                }
            }
        }
    }
}
