/*
 * Wraps a caller's callback for channel sends: on success it echoes the message via
 * ChatRoomManager.handleSentMessage before notifying the caller, while failures pass through
 * unchanged.
 */
package app.chat.rtm

import com.dramerex.android.entity.model.Message
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class SendMessageCallback(
  private val message: Message,
  private val callback: ResultCallback<Void>?
) : ResultCallback<Void> {
  override fun onSuccess(p0: Void?) {
    ChatRoomManager.handleSentMessage(
        ChatRoomManager,
        message)
    callback?.onSuccess(p0)
  }

  override fun onFailure(p0: ErrorInfo?) {
    callback?.onFailure(p0)
  }
}
