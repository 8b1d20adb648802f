/*
 * Shows the room queue as a bottom sheet. The agree and delete buttons in each row turn that row's
 * user id into a Member and pass it to the given RoomMemberListener. Call show before any row
 * click arrives, because show builds the dialog, attaches the adapter and registers the
 * child-click handler.
 */
package app.room.dialog

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomQueueListBinding
import com.dramerex.android.entity.model.Member
import com.dramerex.android.feature.explore.adapter.RoomQueueAdapter
import app.chat.rtm.RoomMemberListener
import app.ui.dialog.BindingDialog

class RoomQueueDialog {
  var context: Context? = null
  var dialog: BindingDialog<DialogRoomQueueListBinding>? = null
  val adapter: RoomQueueAdapter by lazy { RoomQueueAdapter() }

  private fun onItemChildClick(
    listener: RoomMemberListener,
    baseAdapter: BaseQuickAdapter<*, *>,
    view: View,
    i: Int,
  ) {
    // Reads the row from this class's own adapter, not from the baseAdapter passed in, so both
    // must be the same list.
    val joiner = adapter.getItem(i)
    val member = Member(joiner.userId)
    // Clicks on any other child view in a row do nothing.
    when (view.id) {
      R.id.roomQueueItemAgree -> listener.onAgreeClick(member)
      R.id.roomQueueItemDelete -> listener.onDeleteClick(member)
    }
  }

  fun show(context: Context, onRoomQueueItemClick: RoomMemberListener): RoomQueueDialog {
    this.context = context
    // Each show call builds a fresh dialog and overwrites the field.
    dialog = BindingDialog(context, DialogRoomQueueListBinding::inflate)
    dialog!!.apply {
      create()
      showAtBottom()
      setCornerRadii(24, 24, 0, 0)
      setBackgroundColor(R.color.color_120E1B_all)
      applyBackground()
      setDismissOnClick(R.id.roomQueueListClose)
    }
    dialog!!.binding.roomQueueRecyclerView.adapter = adapter
    adapter.setEmptyView(R.layout.layout_empty_queue_view)
    adapter.setOnItemChildClickListener { baseAdapter, view, pos ->
      onItemChildClick(onRoomQueueItemClick, baseAdapter, view, pos)
    }
    return this
  }
}
