package app.chat.rtm

import io.agora.rtm.RtmMessage

/**
 * Receives the events forwarded by [RtmManager].
 */
public interface RtmEventListener {

    /** Fired when the RTM channel member count changes. */
    fun onMemberCountChanged(count: Int)

    /** An RTM message for the current channel was received. */
    fun onMessageReceived(message: RtmMessage?)

    /** RTM token has expired. */
    fun onTokenExpired()

    /** Client has logged out of the RTM service. */
    fun onLogout()
}
