/*
 * Each room-setting menu action reads state from the activity's presenter and room, or from the
 * shared ChatRoomManager chat data, RtcManager engine and ThresholdConfig. It then hands off to
 * the dialog manager, the presenter or a route. Only the remote-mute toggle and the music fallback
 * write shared state.
 */
package app.ellavio.callbacks

import android.content.Intent
import app.api.ThresholdConfig
import app.chat.rtm.ChatRoomManager
import app.chat.rtm.RoomSettingItemClickListener
import app.chat.rtm.RtcManager
import app.util2.getAppVersionCode
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.entity.model.Message
import com.dramerex.android.feature.explore.RoomAddLocalMusicActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import app.util.CommonUtils

/**
 * Handles the room-setting menu clicks for one EllaVioDetailActivity by forwarding each to its
 * presenter, dialog manager or router.
 */
class EllaVioSettingListener(private val activity: EllaVioDetailActivity) : RoomSettingItemClickListener {

    override fun onBannedAndBlockedClick() {
        // The room id goes along as an int extra named roomId.
        ARouter.getInstance().build("/router/bannedAndBlocked").withInt("roomId", activity.presenter.room.id).navigation()
    }

    override fun onEditRoomClick() {
        CommonUtils.navigateWithBoolean("/router/ellaVio", "isCreate", false)
    }

    override fun onQueueUpClick() {
        val message = Message(4).apply { orderType = 9 }
        // The hint text follows the current isQueueUp value: a closing hint when queueing is on,
        // an opening hint otherwise. The orderType 9 message is handed to the dialog along with
        // it.
        activity.roomDialogManager.showConfirmDialog(
                content = if (activity.presenter.room.isQueueUp) activity.getString(R.string.close_queue_up_hint)
                else activity.getString(R.string.open_queue_up_hint),
                message = message)
    }

    override fun onRemoteAudioMuteClick() {
        // The setting only flips when the engine accepts the mute change
        val enable = when {
            // This requests the opposite of the current flag, and a return of 0 counts as success.
            // For example, if enabled is false, it asks to mute all remote audio and, on 0, flips
            // enabled to true. A null engine compares as null here, so nothing changes.
            RtcManager.engine?.muteAllRemoteAudioStreams(!ThresholdConfig.enabled) == 0 -> {
                ThresholdConfig.enabled = !ThresholdConfig.enabled
                true
            }
            else -> false
        }

        if (enable) {
            // The refresh passes whether this user is the anchor and whether the seat-array lookup
            // on the app version code returns -1.
            activity.roomDialogManager.updateRoomSettings(
                activity.presenter.room, ChatRoomManager.chatData.isAnchorMyself,
                ChatRoomManager.chatData.indexOfSeatArray(activity.getAppVersionCode()) == -1
            )
        }
    }

    override fun onRoomVolumeClick() {
        activity.roomDialogManager.showRoomVolume()
    }

    override fun onMySpecialListClick() {
        activity.presenter.joinMySpecialTeamRooms()
    }

    override fun onMusicClick() {
        when {
            // An empty playlist opens the local music picker instead of a song dialog.
            ChatRoomManager.chatData.playSongList.size <= 0 ->
                activity.startActivity(Intent(activity, RoomAddLocalMusicActivity::class.java))

            ChatRoomManager.chatData.playingSongId != -1 ->
                ChatRoomManager.chatData.getSongById(ChatRoomManager.chatData.playingSongId)?.let {
                    activity.roomDialogManager.showSongDialog(it, false)
                }

            else ->
                ChatRoomManager.chatData.getSong(0)?.let {
                    it.playing = 1
                    activity.presenter.updateSongs(it)
                    activity.roomDialogManager.showSongDialog(it, false)
                }
        }
    }

}
