package app.chat.rtm

/**
 * The RTC engine's events for a room screen, as RtcManager passes them on. The token may be null.
 */
interface RoomUiListener {
    fun onMemberStateChanged(uid: Int, isOnline: Boolean)
    fun onChannelJoined(channel: String)
    fun onChannelRejoined()
    fun onSpeakerVolume(uid: Int, volume: Int)
    fun onNetworkQualityChanged(quality: Int)
    fun onNetworkTypeChanged(type: Int)
    fun onAudioFileInfo(filePath: String, durationMs: Int)
    fun onTokenRequested()
    fun onTokenWillExpire(token: String?)
    fun onAudioMixingPlaying()
    fun onAudioMixingStopped()
    fun onAudioMixingCompleted()
    fun onAudioMixingFailed()
    fun onLocalMuteChanged(isMute: Boolean)
}
