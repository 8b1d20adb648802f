package app.chat.rtm

import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.model.UserIds
import com.dramerex.android.entity.model.Viewer
import com.dramerex.android.entity.response.Room

import io.agora.rtm.ErrorInfo

/**
 * Contract for a room screen, covering lifecycle, loading, seats, members, messages and RTM
 * errors.
 */
interface RoomView {
    fun onStart()
    fun onResume2()
    fun onJoined()
    fun onReconnect()
    fun onKicked()
    fun showLoading2()
    fun hideLoading()
    fun showToast(msg: String?)
    fun showError(msg: String?)

    fun updateProgress(level: Int, progress: Int)

    fun setMuted(mute: Boolean)
    fun setMicStatus(seatIndex: Int)
    fun setLocked(locked: Boolean)
    fun refreshRoom()

    fun joinRoomUsers(body: UserIds)
    fun showViewer(viewer: Viewer)
    fun showSeats(seats: List<LFGSeat>)
    fun showRoom(room: Room)
    fun showNotice(announcement: String)
    fun updateSeatCount(seatCount: Int)
    /**
     * A null value for coins is accepted.
     */
    fun updateCoins(coins: Long?)
    fun updateRank(rank: Int)
    fun updateMember(member: Member)
    fun updateOnlineCount(total: Int)
    fun updateLevel(level: Int)
    fun onMessageReceived(message: Message)
    fun showMessage(message: Message)

    fun dismissDialog()
    /**
     * ErrorInfo is the Agora RTM SDK's error type.
     */
    fun onRtmError(e: ErrorInfo)
    fun hideKeyboard()
    fun onRoomClosed()
    fun onLeft()
    fun onRefresh()
    fun showErrorCode(errorCode: Int, errorMsg: String)
    /**
     * Only a Void? value can be passed, so the argument carries no data.
     */
    fun onSuccess2(r: Void?)
}
