/*
 * Owns the host's fan invite bottom sheet. create builds the dialog, binds the lazily made adapter
 * and wires the two buttons and the row clicks. Row clicks and the "all" button change the rows
 * and selectedCount. refreshSelectedCount then rewrites the invite button from that count. create
 * must run before any click or refresh, since those read dialog and context.
 */
package app.room.dialog

import app.chat.rtm.IntListListener
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import com.jakewharton.rxbinding3.view.clicks

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogHostInviteFansBinding
import com.dramerex.android.feature.explore.adapter.RoomHostInviteAdapter

class RoomHostInviteDialog {
    var dialog: BindingDialog<DialogHostInviteFansBinding>? = null
    lateinit var context: Context
    val adapter by lazy { RoomHostInviteAdapter() }
    companion object {
        @JvmStatic
        fun onItemClick(host: RoomHostInviteDialog, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = host.adapter.data[position]
            // Rows already invited cannot be toggled. For other rows the count moves by one in the
            // direction of the new state: with 2 selected, one tap on an unselected row gives 3.
            if (!item.isInvite) {//不可邀请
                item.isSelect = !item.isSelect
                host.adapter.notifyItemChanged(position)
                host.selectedCount = if (item.isSelect) host.selectedCount + 1 else host.selectedCount - 1
                host.refreshSelectedCount()
            }
        }
    }
    var selectedCount = 0

    /**
     * Builds the bottom sheet once: the fan list, "all" and "invite" report through [listener].
     */
    fun create(context: Context, listener: IntListListener) {
        this.context = context
        dialog = BindingDialog(context, HostInviteFansInflater).apply {
            create()
            showAtBottom()
            setCornerRadii(24, 24, 0, 0)
            setBackgroundColor(R.color.color_120E1B_all)
            setDismissOnClick(R.id.roomHostInviteClose)
        }
        dialog!!.binding.apply {
            roomHostInviteRecyclerView.adapter = adapter
            listOf(roomHostInviteAll, roomHostInvite).forEach { view ->
                view.clicks().subscribe(HostInviteClickHandler(view, this, this@RoomHostInviteDialog, listener), ClickErrorLogger)
            }
        }
        adapter.setOnItemClickListener { a, view, position -> onItemClick(this, a, view, position) }
    }
    fun refreshSelectedCount(){
        // Shows selected rows over total rows, such as 3/10, and enables invite only when at least
        // one row is selected.
        dialog!!.binding.roomHostInvite.text = context.getString(R.string.invite_d, "$selectedCount/${adapter.data.size}")
        dialog!!.binding.roomHostInvite.isEnabled = selectedCount > 0
    }

}
