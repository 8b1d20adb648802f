/*
 * Callback contract reporting whether a chat message was accepted or rejected.
 */
package app.chat.rtm

import com.dramerex.android.entity.model.Message

interface MessageListener {
    fun onMessageAccepted(message: Message)
    fun onMessageRejected(message: Message)
}
