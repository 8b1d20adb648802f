/*
 * Maps a click on one of the member dialog's views to the matching listener call for the member
 * stored in the dialog state, then closes the dialog. The view fixed at construction picks the
 * call. "More" goes to onMemberBlock, and stand-up goes to onMemberInvite.
 */
package app.room.dialog

import android.view.View
import app.chat.rtm.MemberActionListener
import com.dramerex.android.databinding.DialogViewerWatchSelfBinding
import io.reactivex.functions.Consumer

internal class ViewerWatchSelfClickHandler<T>(
        private val view: View,
        private val binding: DialogViewerWatchSelfBinding,
        private val listener: MemberActionListener,
        private val host: ViewerWatchSelfDialogState,
) : Consumer<T> {
    /**
     * Accept click consume
     */
    override fun accept(t: T) {
        when (view) {
            binding.roomBottomGroup.roomDialogUserChat -> listener.onMemberChat(host.member)
            binding.roomBottomGroup.roomDialogUserMore -> listener.onMemberBlock(host.member)
            binding.roomViewerWatchSelfStandUp -> listener.onMemberInvite(host.member)
            binding.roomBottomGroup.roomDialogUserFollow -> listener.onMemberFollow(host.member)
            binding.roomHeadGroup.roomDialogUserReport -> listener.onMemberReport(host.member)
            binding.roomHeadGroup.roomDialogUserHead -> listener.onMemberAvatarClick(host.member)
        }

        // Dismisses even when the view matched no branch.
        host.dialog!!.dismiss()
    }
}
