/*
 * Consumes the response to toggling the room's queue-up mode. When the call succeeds and no
 * successCallback is set, it flips presenter.room.isQueueUp locally, toasts the matching hint and
 * refreshes the room settings. It then hides and clears the queue counter when queueing turns off,
 * and broadcasts the new state to the channel. Error branches match the other response handlers:
 * one code leads to login, others reach errorCallback, or an ApiException is thrown.
 */
package app.ellavio.callbacks

import android.view.View
import app.chat.rtm.ChatRoomManager
import app.util.CommonUtils
import app.util2.getAppVersionCode
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class QueueResponseHandler<T> constructor(
        private val successCallback: ((Any?) -> Unit)? = null,
        private val completeCallback: (() -> Unit)? = null,
        private val errorCallback: ((String, String) -> Unit)? = null,
        private val presenter: EllaVioDetailPresenter) : Consumer<Any> {

    override fun accept(t: Any) {
        t as Response<*>
        if (t.isOk()) {
            if (successCallback == null) {
                val data: Any = t.data ?: Any::class.java.newInstance()

                (presenter.view as EllaVioDetailActivity).run {
                    val room = presenter.room

                    // The new state comes from inverting the local flag, not from the response, so
                    // each successful response toggles it once. Every later step reads this
                    // flipped value.
                    room.isQueueUp = !room.isQueueUp

                    showToastIfNotEmpty(this, getString(if (room.isQueueUp) R.string.room_queue_up_hint else R.string.room_queue_cancel_hint))

                    // The last argument is true when indexOfSeatArray returns -1 for the value
                    // from getAppVersionCode.
                    roomDialogManager.updateRoomSettings(room, ChatRoomManager.chatData.isAnchorMyself(), ChatRoomManager.chatData.indexOfSeatArray(getAppVersionCode(this)) == -1)

                    // queueNumber is hidden and cleared only when queueing turns off. Turning it on
                    // leaves it unchanged.
                    if (!room.isQueueUp) {
                        binding.queueNumber.visibility = View.GONE
                    }
                    if (!room.isQueueUp) {
                        binding.queueNumber.setText("")
                    }

                    // Message(4) with orderType 9 carries both the hint text and the isQueueOn
                    // flag, taken from the flipped state. No result callback is passed.
                    channelManager.sendMessage(Message(4).apply {
                        orderType = 9
                        content = getString(if (room.isQueueUp) R.string.host_open_queue_room_hint else R.string.host_close_queue_room_hint)
                        isQueueOn = room.isQueueUp
                    }, null)

                    completeCallback?.invoke()
                }
            } else {
                successCallback.invoke(t.data)
                completeCallback?.invoke()
            }

        } else {
            if (t.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, t.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login");
            } else {
                if (errorCallback == null) {
                    throw ApiException(t.errorMsg)
                } else {
                    errorCallback.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }

    }
}
