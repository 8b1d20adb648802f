/*
 * RxJava consumer that turns a room API Response into callbacks. A successful response goes to
 * onNext with its data; when onNext is null, the room is entered through the room manager instead,
 * and onFinished follows in both cases. One error code sends the user to the login route. Any
 * other error reaches onError with its code and message, and without onError it is thrown as
 * ApiException.
 */
package app.chat.rtm

import android.app.Activity
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.manager.RoomManager
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class RoomResponseConsumer<T>(onNext: ((Any?) -> Unit)?,
                              private val onFinished: (() -> Unit)?,
                              onError: ((code: String, message: String) -> Unit)?,
                              private val activity: Activity,
                              private val roomManager: RoomManager
) : Consumer<T> {

    // The onNext and onError callbacks passed to the constructor; either may be null
    private val onNext: ((Any?) -> Unit)? = onNext
    private val onError: ((code: String, message: String) -> Unit)? = onError

    override fun accept(t: T) {
        // Any item that is not a Response throws ClassCastException here.
        t as Response<*>

        if (t.isOk()) {
            when (onNext) {
                null -> {
                    val data = t.data ?: Any::class.java.newInstance()
                    (activity as AbsDaggerCompatActivity).let {
                        // The activity must be an AbsDaggerCompatActivity, and the room opens
                        // only while it is not destroyed.
                        if (!it.isDestroyed) roomManager.enterRoomAfterDismiss()
                    }
                    onFinished?.invoke()
                    return
                }
                else -> {
                    onNext.invoke(t.data)
                    onFinished?.invoke()
                    return
                }
            }
        }

        // This code skips onError: onFinished runs first, then a toast with the error message,
        // then navigation to the login route.
        if (t.errorCode == "10050001") {

            onFinished?.invoke()

            EpalApplication.instance?.let { showToastIfNotEmpty(it, t.errorMsg) }

                CommonUtils.navigateAfterInit(EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            return
        }

        when (onError) {
            // Thrown out of accept, so onFinished does not run on this path.
            null -> throw ApiException(t.errorMsg)
            else -> {
                // A null code or message is passed on as an empty string.
                onError?.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                onFinished?.invoke()
                return
            }
        }
    }
}
