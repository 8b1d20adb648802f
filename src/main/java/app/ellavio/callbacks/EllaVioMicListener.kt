/*
 * Handles seat index changes by storing the value as ThresholdConfig.maxTip and passing it to
 * adjustRecordingVolume. Only when isOwnRoom holds for the presenter's room does it also set
 * isCloseMic and the matching mic icon.
 */
package app.ellavio.callbacks

import app.api.ThresholdConfig
import app.chat.rtm.ChatRoomManager
import app.chat.rtm.SeatIndexListener
import app.ext.isOwnRoom
import com.dramerex.android.R
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

class EllaVioMicListener(
    private val activity: EllaVioDetailActivity
) : SeatIndexListener {
    
    override fun onSeatIndexChanged(desk: Int) {
        ThresholdConfig.maxTip = desk
        ChatRoomManager.rtcManager.adjustRecordingVolume(desk)
        if (isOwnRoom(activity.presenter.room)) {
            // Only 0 counts as closed, and any other value selects the open icon.
            ChatRoomManager.chatData.isCloseMic = desk == 0
            if (ChatRoomManager.chatData.isCloseMic) {
                activity.binding.ivMic.setImageResource(R.mipmap.icon_chat_room_mic_close)
            } else {
                activity.binding.ivMic.setImageResource(R.mipmap.icon_chat_room_mic_open)
            }
        }
    }
}
