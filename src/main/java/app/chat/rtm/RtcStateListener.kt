/*
 * Two callbacks, one for start and one for stop.
 */
package app.chat.rtm

public interface RtcStateListener {
    fun onStarted()
    fun onStopped()
}
