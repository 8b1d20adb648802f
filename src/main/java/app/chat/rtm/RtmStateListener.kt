/*
 * Two callbacks, one for connecting and one for disconnecting.
 */
package app.chat.rtm

public interface RtmStateListener {
    fun onConnected()
    fun onDisconnected()
}
