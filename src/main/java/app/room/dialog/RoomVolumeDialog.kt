/*
 * Shows a volume dialog anchored at the bottom, whose seek bar reports each change the user makes
 * to a SeatIndexListener. show builds a BindingDialog with RoomVolumeBindingInflater, styles it,
 * seeds the label and seek bar from ThresholdConfig.maxTip, and returns this so calls can chain.
 */
package app.room.dialog

import android.content.Context
import android.widget.SeekBar
import app.api.ThresholdConfig
import app.chat.rtm.SeatIndexListener
import app.ui.dialog.BindingDialog
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomVolumeBinding

class RoomVolumeDialog {

    /**
     * This is replaced on every show call and is null until the first one; the seek bar callback
     * reads it when each event fires.
     */
    var dialog: BindingDialog<DialogRoomVolumeBinding>? = null

    fun show(context: Context, onRoomVolumeChange: SeatIndexListener): RoomVolumeDialog {
        dialog = BindingDialog(context, RoomVolumeBindingInflater)
        dialog!!.let { dialog ->
            dialog.create()
            dialog.showAtBottom()
            dialog.setCornerRadii(24,24,0,0)
            dialog.setBackgroundColor(R.color.color_120E1B_all)
            dialog.applyBackground()
            // Tapping the close icon dismisses the dialog.
            dialog.setDismissOnClick(R.id.roomVolumeClose)
            dialog.binding.let { binding ->
                binding.roomVolume.text = ThresholdConfig.maxTip.toString()
                // The initial progress is set before the listener is attached, so this value is
                // never reported to onRoomVolumeChange.
                binding.roomVolumeProgress.progress = ThresholdConfig.maxTip
                binding.roomVolumeProgress.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // Only drags by the user update the label and the listener; for example,
                        // dragging to 40 shows "40" and calls onSeatIndexChanged(40).
                        if (fromUser) {
                            this@RoomVolumeDialog.dialog!!.binding.roomVolume.text = "$progress"
                            onRoomVolumeChange.onSeatIndexChanged(progress)
                        }
                    }
                    override fun onStartTrackingTouch(seekBar: SeekBar?) { }
                    override fun onStopTrackingTouch(seekBar: SeekBar?) { }
                })
            }
        }
        return this
    }
}
