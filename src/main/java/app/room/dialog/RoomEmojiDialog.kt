/*
 * Holds an emoji adapter and an optional dialog. Tapping an emoji closes the dialog, if one is
 * set, and then passes the tapped Emoji to the listener.
 */
package app.room.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.databinding.DialogRoomEmojiBinding
import com.dramerex.android.entity.response.Emoji
import com.dramerex.android.feature.explore.chatroom.adapter.RoomEmojiAdapter
import app.chat.rtm.EmojiListener
import app.ui.dialog.BindingDialog

class RoomEmojiDialog {
  val adapter: RoomEmojiAdapter = RoomEmojiAdapter()
  var dialog: BindingDialog<DialogRoomEmojiBinding>? = null
  fun onEmojiItemClick(
    listener: EmojiListener,
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    i: Int,
  ) {
    dialog?.dismiss()
    // The cast throws if the item at i is not an Emoji.
    val emoji = adapter.getItem(i) as Emoji
    listener.onEmojiSelected(emoji)
  }
}
