package app.chat.rtm

import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.model.UserIds
import com.dramerex.android.entity.model.Viewer
import com.dramerex.android.entity.response.Room

import io.agora.rtm.ErrorInfo

/**
 * Contract for a room screen: what ChatRoomManager passes on from the RTC engine, the RTM channel
 * and the channel join.
 */
interface RoomView {
    /**
     * ErrorInfo is the Agora RTM SDK's error type; null when the channel could not be created.
     */
    fun onRtmError(errorInfo: ErrorInfo?)
    fun onRoomInfoChanged()
    fun showRoom(room: Room)
    fun showViewer(viewers: Viewer)
    fun onKicked()
    fun updateMember(member: Member)
    fun dismissDialog()
    fun showSeats(list: List<LFGSeat>)
    fun onSeatsCleared()
    fun showError(errorMsg: String)
    fun updateProgress(userId: Int, progress: Int)
    fun updateContribution(contribution: String)
    fun setMuted(muted: Boolean)
    fun showNotice(closeTime: String)
    fun showErrorCode(userId: Int, emoji: String)
    fun updateSeatCount(count: Int)
    fun onHostInvite()
    fun onNetworkQuality(quality: Int)
    fun onQueuePositionChanged(isQueueUp: Boolean)
    fun onRoomOwnerChanged()
    fun onRemovedFromRoom()
    fun onRoomClosed(closeTime: Long?)
    fun onMessageAccepted(message: Message)
    fun onMessageInserted(position: Int)
    fun onRoomStateChanged()
    fun updateRank(onlineNum: Int)
    fun onJoinRoomUsers(userIds: UserIds)
    /**
     * Only a Void? value can be passed, so the argument carries no data.
     */
    fun onRtmChannelJoined(data: Void?)
    fun onReconnect()
    fun onMusicStopped()
    fun onError(errorCode: Int)
    fun onMicQueueChanged()
    fun reloadRoom()
    fun onJoined()
    fun onLeft()
    fun onReceiveGift(message: Message)
    fun showMessage(message: String)
}
