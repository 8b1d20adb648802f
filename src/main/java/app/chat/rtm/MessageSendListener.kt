package app.chat.rtm

import com.dramerex.android.entity.model.Message
import io.agora.rtm.ResultCallback

/**
 * Sends a message; the outcome is reported through the Agora RTM ResultCallback.
 */
interface MessageSendListener {
    fun sendMessage(message: Message, complete: ResultCallback<Void>, flag: Boolean)
}
