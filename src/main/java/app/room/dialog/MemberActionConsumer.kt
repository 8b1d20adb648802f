/*
 * Routes one click from the member dialog to the matching MemberListener method and then closes
 * the dialog. Each instance is built for a single view, and accept compares that stored view with
 * each binding view using equals. The member passed on is read from onAction at click time, and
 * the dialog that gets closed is the one held in onAction.binding.
 */
package app.room.dialog

import android.view.View
import app.chat.rtm.MemberListener
import com.dramerex.android.databinding.DialogUserNoOnMicDialogBinding
import io.reactivex.functions.Consumer

class MemberActionConsumer<T>(
    private val view: View,
    private val binding: DialogUserNoOnMicDialogBinding,
    private val listener: MemberListener,
    private val onAction: UserNoOnMicDialogHolder
) : Consumer<Unit> {

    override fun accept(t: Unit) {
        // If the view matches none of the eight branches, no listener method runs, but the dialog
        // is still dismissed below.
        when(view){
            binding.roomHeadGroup.roomDialogUserHead -> listener.onAvatarClick(onAction.member)
            binding.roomHeadGroup.roomDialogUserReport -> listener.onReportClick(onAction.member)
            binding.roomNoOnMicInvite -> listener.onInviteClick(onAction.member)
            binding.roomNoOnMicBlock -> listener.onBlockClick(onAction.member)
            binding.roomNoOnMicKick -> listener.onKickClick(onAction.member)
            binding.roomBottomGroup.roomDialogUserFollow -> listener.onFollowClick(onAction.member)
            binding.roomBottomGroup.roomDialogUserGift -> listener.onGiftClick(onAction.member)
            binding.roomBottomGroup.roomDialogUserMore -> listener.onMoreClick(onAction.member)
        }
        // Dismissal comes after the callback, so the listener runs while the dialog is still open;
        // binding must be non-null here or this line throws.
        onAction.binding!!.dismiss()
    }
}
