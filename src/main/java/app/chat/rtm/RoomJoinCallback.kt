/*
 * Continues the room join after a successful RTM login. It stores the room ids in ChatRoomManager
 * and joins the RTC channel named by userRoomId. It then reports the outcome to the caller.
 */
package app.chat.rtm

import app.model.user.AppUtils
import com.dramerex.android.entity.response.Room
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class RoomJoinCallback(private val room: Room, private val rtcToken: String, private val callback: ResultCallback<Void>?) : ResultCallback<Void> {
  override fun onSuccess(p0: Void?) {
    ChatRoomManager.roomId = room.id
    ChatRoomManager.channelId = room.userRoomId.toString()
    val ret = ChatRoomManager.rtcManager.joinChannel(rtcToken, room.userRoomId.toString(),
            AppUtils.getUserId())
    // Both 0 and -17 count as success. Any other return code becomes a failure whose ErrorInfo
    // carries that code.
    if (ret != 0 && ret != -17) {
      callback?.onFailure(ErrorInfo(ret, "Rtc join Fail errCode==$ret"))
      return
    }
    callback?.onSuccess(p0)
  }

  override fun onFailure(p0: ErrorInfo?) {
    callback?.onFailure(p0)
  }
}
