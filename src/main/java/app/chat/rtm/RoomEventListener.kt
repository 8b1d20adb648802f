package app.chat.rtm

/**
 * The RTC engine's events for a second listener (the voice call screen): users joining and going
 * offline, the channel join, a rejected join, network type and token expiry.
 */
interface RoomEventListener {
    fun onTokenWillExpire(token: String?)
    fun onUserJoined(uid: Int)
    fun onUserOffline(uid: Int)
    fun onJoinRejected()
    fun onTokenRequested()
    fun onNetworkTypeChanged(type: Int)
    fun onChannelJoined(channel: String)
}
