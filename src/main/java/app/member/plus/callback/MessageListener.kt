/*
 * Callback contract that delivers a text message to a listener.
 */
package app.member.plus.callback

interface MessageListener {
    fun onMessage(message: String)
}
