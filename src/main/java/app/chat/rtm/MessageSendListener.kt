package app.chat.rtm

import com.dramerex.android.entity.model.Message
import io.agora.rtm.ResultCallback

/**
 * Sends a message to the room's channel or to one peer; the outcome is reported through the Agora
 * RTM ResultCallback, which may be null.
 */
interface MessageSendListener {
    fun sendMessage(message: Message, callback: ResultCallback<Void>?, isChatMessageEnable: Boolean = false)

    fun sendPeerMessage(message: Message, isChatMessageEnable: Boolean, callback: ResultCallback<Void>?)
}
