package app.chat.rtm

/**
 * Room-level events: notice, seat entry, exit and kick, close, leave, messages.
 */
interface RoomEventListener {
    fun onNoticeUpdated(notice: String)
    fun onSeatEntered(index: Int)
    fun onSeatLeft(index: Int)
    fun onSeatKicked(index: Int)
    fun onRoomClosed()
    fun onLeaveRoom()
    fun onMessageReceived(message: String)
}
