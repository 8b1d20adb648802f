package app.room.dialog

import android.view.View
import com.dramerex.android.databinding.DialogRoomSwitchBinding
import app.chat.rtm.RtcStateListener
import io.reactivex.functions.Consumer

class RoomSwitchClickHandler(
  val view: View,
  val binding: DialogRoomSwitchBinding,
  val listener: RtcStateListener,
  val state: RoomSwitchDialogState,
) : Consumer<Unit> {
  override fun accept(t: Unit) {
    when (view) {
      binding.micModeItem -> {
        listener.onStarted()
      }

      binding.voiceModeItem -> {
        listener.onStopped()
      }
    }
    // Runs for every click, even on views matching neither branch. Throws if state.dialog is null.
    state.dialog!!.dismiss()
  }
}
