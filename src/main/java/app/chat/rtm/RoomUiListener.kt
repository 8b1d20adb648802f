package app.chat.rtm

/**
 * Room UI callbacks. The lock flag, password message and silence state may be null.
 */
interface RoomUiListener {
    fun onTitleUpdated(title: String)
    fun onPasswordUpdated(msg: String?)
    fun onRoomJoined()
    fun onRoomLeft()
    fun onRoomDestroyed()
    fun onShowLoading()
    fun onHideLoading()
    fun onMuteAllChanged(isMuted: Boolean)
    fun onSeatCleared(seatIndex: Int)
    fun onSeatSwapped(fromSeat: Int, toSeat: Int)
    fun onSeatLockChanged(seatIndex: Int, isLocked: Boolean?)
    fun onMicChanged(seatIndex: Int)
    fun onRoomRefresh()
    fun onSeatStateUpdated(
        silenceState: String?,
        seatIndex: Int
    )
}
