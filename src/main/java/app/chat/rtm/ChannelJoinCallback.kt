/*
 * Passes the outcome of an RTM channel join to ChatRoomManager's current listener, or drops it
 * when no listener is set.
 */
package app.chat.rtm

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class ChannelJoinCallback : ResultCallback<Void> {

  override fun onSuccess(p0: Void?) {
    ChatRoomManager.listener?.onRtmChannelJoined(p0)
  }

  override fun onFailure(p0: ErrorInfo?) {
    ChatRoomManager.listener?.onRtmError(p0)
  }
}
