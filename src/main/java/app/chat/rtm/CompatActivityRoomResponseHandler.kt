/*
 * Turns a room request's Response into callbacks. On success the data goes to onNext, or, with no
 * onNext, roomManager.enterRoomAfterDismiss() runs. On failure the error code and message go to
 * onErrorCode, or an ApiException is thrown. One specific error code instead shows the message as
 * a toast and hands the login route to navigateAfterInit.
 */
package app.chat.rtm

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.manager.RoomManager
import io.reactivex.functions.Consumer

class CompatActivityRoomResponseHandler<T>(
    private val onNext: ((T) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    private val onErrorCode: ((String, String) -> Unit)?,
    private val roomManager: RoomManager
) : Consumer<Any> {
    override fun accept(responseAny: Any) {
        // Input must be a Response, or the cast throws.
        responseAny as Response<*>
        if (responseAny.isOk) {
            // Without onNext, success only triggers roomManager.enterRoomAfterDismiss().
            if (onNext == null) {
                @Suppress("UNCHECKED_CAST")
                val response = responseAny.data
                        ?: Any::class.java.newInstance() as T
                roomManager.enterRoomAfterDismiss()
            } else {
                // The cast to T is unchecked under erasure, so a wrong data type only fails where
                // onNext uses the value.
                onNext.invoke(responseAny.data as T)
            }
            onComplete?.invoke()
        } else if (responseAny.errorCode == "10050001") {
            // On this branch onComplete runs before the toast and the login navigation, not after
            // them.
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(responseAny.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // With no onErrorCode, an ApiException propagates and onComplete never runs.
            onErrorCode?.invoke(responseAny.errorCode ?: "", responseAny.errorMsg ?: "") ?: throw ApiException(
                responseAny.errorMsg
            )
            onComplete?.invoke()
        }
    }
}
