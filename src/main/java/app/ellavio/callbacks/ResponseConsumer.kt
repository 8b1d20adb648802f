/*
 * Handles a Response from a room request. On success it hands the data to onNext when one is
 * given. Otherwise, if isOwnRoom holds for the current room, it sets the fleet status, cancels any
 * running session job, refreshes the start-game button from the shared seat list and posts a
 * message through the channel manager. Error codes are handled as in GiftSendConsumer.
 */
package app.ellavio.callbacks

import app.chat.rtm.ChatRoomManager
import app.ext.isOwnRoom
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class ResponseConsumer<T> constructor(
    private val onNext: ((T?) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    private val onErrorCode: ((String, String) -> Unit)?,
    private val presenter: EllaVioDetailPresenter,
) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(it: Any?) {
        val response: Response<T> = it as Response<T>
        if (response.isOk) {
            if (onNext == null) {
                val data = (response.data ?: Any::class.java.newInstance()) as T
                val activity = presenter.view as EllaVioDetailActivity
                activity.presenter.run {
                    if (room.isOwnRoom()) {
                        room.fleetStatus = "IN_TEAM"
                        // roomStatus is reset to 0 only when a session job existed; with no job it
                        // keeps its value.
                        sessionJob?.let { job ->
                            job.cancel()
                            roomStatus = 0
                        }
                        val channelManager = activity.channelManager!!
                        // The seats come from ChatRoomManager's shared chatData, not from the
                        // response.
                        val seatList: List<LFGSeat> = ChatRoomManager.chatData.seatList
                        activity.updateStartGameButton(seatList)
                        val msg = Message(0).apply {
                            content = activity.getString(R.string.end_game_room_opened)
                        }
                        channelManager.sendMessage(msg, null)
                    }
                }
                // onComplete runs whether or not the room is owned.
                onComplete?.invoke()
            } else {
                onNext.invoke(response.data)
                onComplete?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // token expired: notify and go to the login page
            onComplete?.invoke()
            EpalApplication.instance?.run { showToastIfNotEmpty(response.errorMsg) }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
        } else if (onErrorCode == null) {
            // With no onErrorCode handler the failure is thrown, and onComplete is then skipped.
            throw ApiException(response.errorMsg)
        } else {
            // A null code or message is replaced with an empty string before the handler sees it.
            onErrorCode(response.errorCode ?: "", response.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}
