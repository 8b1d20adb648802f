/*
 * Handles the two buttons of the host invite fan list. "All" flips select-all over every row not
 * yet invited and recounts selectedCount. "Invite" gathers the user ids of all selected rows and
 * hands them to the listener. The handler writes straight into the dialog's adapter rows and
 * selectedCount, then asks the dialog to redraw its invite button from that count.
 */
package app.room.dialog

import android.view.View
import app.chat.rtm.IntListListener
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogHostInviteFansBinding
import io.reactivex.functions.Consumer

internal class HostInviteClickHandler<T>(
        private val view: View,
        private val binding: DialogHostInviteFansBinding,
        private val host: RoomHostInviteDialog,
        private val listener: IntListListener
) : Consumer<T> {
    override fun accept(t: T) {
        when (view) {
            binding.roomHostInviteAll -> {//All
                host.adapter.selectAll = !host.adapter.selectAll
                host.dialog!!.binding.roomHostInviteAll.setCompoundDrawablesWithIntrinsicBounds(if (host.adapter.selectAll) R.mipmap.ic_checkbox_selected else R.mipmap.gift_send_no_all, 0, 0, 0)
                host.selectedCount = 0
                host.adapter.data.forEach {
                    if (!it.isInvite) {//不可选
                        it.isSelect = host.adapter.selectAll
                        if (it.isSelect) {
                            host.selectedCount++
                        }
                    }
                }
                // A count of zero means select-all was just turned off or every row is already
                // invited. In both cases the flag and the icon end up off.
                if (host.selectedCount == 0) {
                    host.adapter.selectAll = false
                    host.dialog!!.binding.roomHostInviteAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gift_send_no_all, 0, 0, 0)
                }

                host.adapter.notifyDataSetChanged()

                host.refreshSelectedCount()
            }
            binding.roomHostInvite -> {
                val users = arrayListOf<Int>()
                host.adapter.data.forEach {
                    if (it.isSelect) {
                        users.add(it.userId)
                    }
                }
                listener.onSelectedIndexes(users)
            }
        }
    }
}
