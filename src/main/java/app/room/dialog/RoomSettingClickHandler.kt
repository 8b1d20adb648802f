/*
 * Turns one click from a room settings control into the matching RoomSettingItemClickListener
 * callback by comparing the clicked view with the binding's views. Paired controls, such as the
 * two volume views, lead to the same callback.
 */
package app.room.dialog

import android.view.View
import com.dramerex.android.databinding.DialogRoomSettingBinding
import app.chat.rtm.RoomSettingItemClickListener
import io.reactivex.functions.Consumer

class RoomSettingClickHandler(
  private val view: View,
  private val binding: DialogRoomSettingBinding,
  private val listener: RoomSettingItemClickListener,
  private val dialog: RoomSettingDialog,
) : Consumer<Unit> {

  override fun accept(t: Unit) {
    when (view) {
      binding.roomSetVolume2, binding.roomSetVolume1 -> {
        listener.onRoomVolumeClick()
        // The dismiss runs after the callback and needs the owning RoomSettingDialog to have built
        // its dialog, since dialog!! throws on null.
        dialog.dialog!!.dismiss()
      }

      // The sound controls are the only ones whose callback leaves the sheet open.
      binding.roomSetSound1, binding.roomSetSound2 -> {
        listener.onRemoteAudioMuteClick()
      }

      binding.roomJoinSpecial, binding.roomJoinSpecial2 -> {
        listener.onMySpecialListClick()
        dialog.dialog!!.dismiss()
      }

      binding.roomSetSetting -> {
        listener.onEditRoomClick()
        dialog.dialog!!.dismiss()
      }

      binding.roomSetQueue -> {
        listener.onQueueUpClick()
        dialog.dialog!!.dismiss()
      }

      binding.roomSetBanned -> {
        listener.onBannedAndBlockedClick()
        dialog.dialog!!.dismiss()
      }

      binding.roomMusic -> {
        listener.onMusicClick()
        dialog.dialog!!.dismiss()
      }
    }
  }
}
