package app.chat.rtm

/**
 * The room setting sheet's items, one callback each.
 */
interface RoomSettingItemClickListener {
    fun onRoomVolumeClick()
    fun onRemoteAudioMuteClick()
    fun onMySpecialListClick()
    fun onEditRoomClick()
    fun onQueueUpClick()
    fun onBannedAndBlockedClick()
    fun onMusicClick()
}
