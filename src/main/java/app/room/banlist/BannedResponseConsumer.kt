/*
 * Handles a Response for the banned list and decides what runs next. A successful response goes to
 * the success callback when one was given. Without one, the code sends a message about the user at
 * position through the fragment's dispatcher and removes that row from the adapter. A failure with
 * code 10050001 shows a toast and routes to /router/login. Other failures go to the error
 * callback, or raise ApiException when there is none. The completion callback runs on every path
 * except the thrown one, and in the login case it runs before the toast.
 */
package app.room.banlist

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BannedFragment
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BannedPresenter
import io.reactivex.functions.Consumer

class BannedResponseConsumer<T>(successCallback: ((data: T) -> Unit)? = null,
                                private val completeCallback: (() -> Unit)? = null,
                                errorCallback: ((code: String, message: String) -> Unit)? = null,
                                private val presenter: BannedPresenter,
                                private val position:Int
) : Consumer<Response<T>> {
    // The passed success and error callbacks are kept as given
    private val successCallback: ((data: T) -> Unit)? = successCallback
    private val errorCallback: ((code: String, message: String) -> Unit)? = errorCallback

    override fun accept(response: Response<T>) {
        if (response.isOk) {
            if (successCallback != null) {
                successCallback.invoke(response.data as T)
                completeCallback?.invoke()
            } else {
                val returnOject = response.data ?: Any::class.java.newInstance()

                // The cast throws ClassCastException unless the presenter's view is a
                // BannedFragment. Position must index an existing row of the adapter data.
                var fragment = presenter.view as BannedFragment
                // The message carries order type 14 and the fixed content text, plus the
                // receiver's userId, nickname and headImg taken from the row.
                val message = Message(4)
                message.setOrderType(14)
                message.setContent("close member mute")
                // Receiver fields are read from the row at position before removeAt(position) runs on the
                // adapter below.
                message.setReceiveId(fragment.adapter.data.get(position).userId);
                message.setReceiveName(fragment.adapter.data.get(position).nickname);
                message.setReceiveAvatar(fragment.adapter.data.get(position).headImg)
                message.setCloseMsg(false)
                fragment.dispatcher.sendMessage(
                    message,
                    null,
                    true
                )

                fragment.adapter.removeAt(position)
                // Runs only after the message is sent and removeAt(position) has run.
                completeCallback?.invoke()

            }

        } else {
            // The error code is compared as a string. This branch returns early, so neither the
            // error callback nor ApiException is reached.
            if (response.errorCode == "10050001") {
                completeCallback?.invoke()
                // The toast only runs when EpalApplication.instance is non-null, but the
                // navigation below still runs and gets the instance either way.
                EpalApplication.instance?.let {
                    response.errorMsg.showToastIfNotEmpty(
                        it
                    )
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
                return
            }
            // Without an error callback the failure is thrown out of accept, so completeCallback
            // does not run on this path.
            if (errorCallback == null) {
                // throw ApiException with the response message
                throw ApiException(response.errorMsg)
            } else {
                // A null error code or message is passed as an empty string, so the callback never
                // receives null.
                errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}
