/*
 * Defines the team room screen contract: one-way notifications carrying members, rooms, mic seats,
 * songs, online time and paged room lists. It extends BaseView. showToast is the only member with
 * a body, and it forwards to BaseView's showMessage, so implementers inherit it.
 */
package app.ellavio.callbacks

import app.base.BaseView
import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Song
import com.dramerex.android.entity.response.AgoraRtcRtmToken
import com.dramerex.android.entity.response.OnlineTimeBean
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.RoomPage
import com.dramerex.android.entity.response.User

/**
 * The team room screen's view type: what EllaVioDetailPresenter and its callbacks call on it.
 */
interface EllaVioView : BaseView {
    fun showToast(message: String) = showMessage(message)

    fun showMemberInfo(member: Member, isOnMic: Boolean)

    fun onJoinSpecialChanged(removed: Boolean)

    fun onFollowChanged(followed: Boolean)

    fun onAgoraTokenReady(token: AgoraRtcRtmToken, room: Room, thread: Boolean)

    fun showRoomList(page: RoomPage<User>)

    fun finishRefreshOrLoadMore(loadMore: Boolean, isEnd: Boolean, datas: List<*>, total: Int)

    fun showRoomDetail(room: Room)

    fun showMicSeats(seats: List<LFGSeat>)

    fun showRoomInfo(room: Room)

    fun onMicApplyCanceled()

    fun onOnlineStatusChanged(isOpen: Boolean, onlineTime: OnlineTimeBean)

    fun updatePlaySongProgress(second: Int, duration: Int)

    /**
     * This one suspends, so callers must be in a coroutine. The vararg lets them pass any number
     * of songs, including none.
     */
    suspend fun updatePlaySongs(vararg songs: Song)

    fun showRoomLiveEnd(room: Room)

    fun onGiftResult(dismiss: Boolean)
}
