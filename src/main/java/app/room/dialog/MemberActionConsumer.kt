package app.room.dialog

import android.view.View
import app.chat.rtm.MemberListener
import com.dramerex.android.databinding.DialogUserNoOnMicDialogBinding
import io.reactivex.functions.Consumer

/**
 * Routes a click to the MemberListener callback for the clicked view, then dismisses the dialog.
 */
class MemberActionConsumer<T>(
    private val view: View,
    private val binding: DialogUserNoOnMicDialogBinding,
    private val listener: MemberListener,
    private val onAction: UserNoOnMicDialogHolder
) : Consumer<Unit> {

    override fun accept(t: Unit) {
        // Views are matched by identity. A view outside these branches fires no callback but still
        // dismisses.
        when(view){
            binding.manageActions.kickView -> listener.onMemberKicked(onAction.member)
            binding.manageActions.unmuteView -> listener.onMemberUnmuted(onAction.member)
            binding.updateView -> listener.onMemberUpdated(onAction.member)
            binding.demoteView -> listener.onMemberDemoted(onAction.member)
            binding.promoteView -> listener.onMemberPromoted(onAction.member)
            binding.seatActions.leaveView -> listener.onMemberLeft(onAction.member)
            binding.seatActions.muteView -> listener.onMemberMuted(onAction.member)
            binding.seatActions.joinView -> listener.onMemberJoined(onAction.member)
        }
        // Throws if onAction.binding is null.
        onAction.binding!!.dismiss()
    }
}
