/*
 * Shows the room settings bottom sheet and subscribes each control's click stream to a
 * RoomSettingClickHandler. That handler calls the chosen listener action and, for most controls,
 * closes the sheet through the dialog field set here.
 */
package app.room.dialog

import android.content.Context
import android.view.View
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomSettingBinding
import com.jakewharton.rxbinding3.view.clicks
import app.chat.rtm.RoomSettingItemClickListener
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import io.reactivex.internal.functions.Functions

class RoomSettingDialog {
  var dialog: BindingDialog<DialogRoomSettingBinding>? = null
  fun show(context: Context, onRoomSettingItemClick: RoomSettingItemClickListener): RoomSettingDialog {
    // A new dialog replaces the field on every show, and the handlers read that field only when a
    // click arrives.
    dialog = BindingDialog(context, DialogRoomSettingBinding::inflate)
    dialog!!.apply {
      create()
      showAtBottom()
      setBackgroundColor(R.color.color_120E1B_all)
      applyBackground()
      setCornerRadii(24, 24, 0, 0)
      setDismissOnClick(R.id.roomSetClose)
    }
    val binding = dialog!!.binding
    // Every control forwards its clicks to the item listener
    arrayOf<View?>(
      binding.roomSetVolume2,
      binding.roomSetVolume1,
      binding.roomSetSound1,
      binding.roomSetSound2,
      binding.roomJoinSpecial,
      binding.roomJoinSpecial2,
      binding.roomSetSetting,
      binding.roomSetQueue,
      binding.roomSetBanned,
      binding.roomMusic
    )
      .forEach { view ->
        if (view == null) return@forEach
        // Errors from the click stream go to ClickErrorLogger. Completion and subscription need no
        // handling, so empty callbacks fill those two slots.
        view.clicks()
          .subscribe(
            RoomSettingClickHandler(view, binding, onRoomSettingItemClick, this@RoomSettingDialog),
            ClickErrorLogger,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
          )
      }
    return this
  }
}
