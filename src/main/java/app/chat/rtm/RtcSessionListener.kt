/*
 * Session event callbacks, plus awaitState, which is declared to throw InterruptedException.
 */
package app.chat.rtm

public interface RtcSessionListener {

    fun onJoined()

    fun onLeft()

    fun onVolumeChanged(volume: Int)

    fun onNetworkQuality(quality: Int)

    fun onMuteChanged(muted: Boolean)

    fun onReset()

    @Throws(InterruptedException::class)
    fun awaitState(state: Int)
}
