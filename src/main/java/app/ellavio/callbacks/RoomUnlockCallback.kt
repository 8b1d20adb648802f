/*
 * Handles the server response to unlocking the room, as an RxJava Consumer of a Response. When
 * onNext was given, a success goes to onNext and then onComplete. Otherwise the screen shows a
 * toast, marks the room unlocked, refreshes the settings dialog and broadcasts the change on the
 * channel, then calls onComplete. An expired-token code calls onComplete, shows the server message
 * and opens login; other failures go to onErrorCode or are thrown as an ApiException.
 */
package app.ellavio.callbacks

import app.chat.rtm.ChatRoomManager
import app.util2.getAppVersionCode
import app.util2.showToast
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class RoomUnlockCallback<T>(
        onNext: ((Any?) -> Unit)?,
        private val onComplete: (() -> Unit)?,
        onErrorCode: ((String, String) -> Unit)?,
        private val presenter: EllaVioDetailPresenter) : Consumer<Any> {

    // The passed onNext and onErrorCode handlers are kept as properties
    private val onNext: ((Any?) -> Unit)? = onNext
    private val onErrorCode: ((String, String) -> Unit)? = onErrorCode

    override fun accept(t: Any) {
        val res = t as Response<*>
        if (res.isOk) {
            if (onNext != null) {
                onNext.invoke(res.data)
                onComplete?.invoke()
            } else {
                val data = res.data ?: Any::class.java.newInstance()
                (presenter.view as EllaVioDetailActivity).run {
                    showToast(R.string.room_unlock_hint)
                    // The local flag is cleared before the settings refresh, so the dialog is
                    // built from the unlocked room.
                    presenter.room.isLock = false
                    roomDialogManager.updateRoomSettings(presenter.room, ChatRoomManager.chatData.isAnchorMyself,
                            ChatRoomManager.chatData.indexOfSeatArray(getAppVersionCode()) == -1)
                    // Unlike a peer message, this goes to the whole channel: orderType 19 with
                    // lock set to false and the host-unlock hint as its text.
                    channelManager.sendMessage(Message(4).apply {
                        orderType = 19
                        content = getString(R.string.host_unlock_room_hint)
                        lock = false
                    }, null)
                }
                onComplete?.invoke()
            }
        } else if (res.errorCode == "10050001") {
            // Token expired: notify and go to the login page
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(res.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else if (onErrorCode != null) {
            // A null error code or message reaches the handler as an empty string, and onComplete
            // is still called afterwards.
            onErrorCode.invoke(res.errorCode ?: "", res.errorMsg ?: "")
            onComplete?.invoke()
        } else throw ApiException(res.errorMsg)
    }
}
