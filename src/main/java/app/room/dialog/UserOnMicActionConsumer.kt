package app.room.dialog

import android.view.View
import app.chat.rtm.OnMicMemberActionListener
import com.dramerex.android.databinding.DialogUserOnMicDialogBinding
import io.reactivex.functions.Consumer

/**
 * Sends a click on view to the matching member action, then dismisses the dialog.
 */
class UserOnMicActionConsumer(private val view: View,
                              private val binding: DialogUserOnMicDialogBinding,
                              private val actionHandler: OnMicMemberActionListener,
                              private val dialogHolder: UserOnMicDialogHolder
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // Views are matched by identity. A view not listed triggers no action, but the dialog is
        // still dismissed.
        when (view) {
            binding.roomHeadGroup.roomDialogUserHead -> {
                // member is lateinit, so reading it before it is set throws.
                actionHandler.onMemberKicked(dialogHolder.member)
            }

            binding.roomHeadGroup.roomDialogUserReport -> {
                actionHandler.onMemberUnmuted(dialogHolder.member)
            }

            binding.roomOnMicStandUp -> {
                actionHandler.onMemberSpeaking(dialogHolder.member)
            }

            binding.roomOnMicSilence -> {
                // Passes the holder's current isMuted flag along with the member.
                actionHandler.onMemberMicChanged(dialogHolder.member, dialogHolder.isMuted)
            }

            binding.roomOnMicBlock -> {
                actionHandler.onMemberDemoted(dialogHolder.member)
            }

            binding.roomOnMicKick -> {
                actionHandler.onMemberPromoted(dialogHolder.member)
            }

            binding.roomBottomGroup.roomDialogUserFollow -> {
                actionHandler.onMemberRemoved(dialogHolder.member)
            }

            binding.roomBottomGroup.roomDialogUserGift -> {
                actionHandler.onMemberMuted(dialogHolder.member)
            }

            binding.roomBottomGroup.roomDialogUserMore -> {
                actionHandler.onMemberAdded(dialogHolder.member)
            }
        }
        // Throws if the holder's binding was never set.
        dialogHolder.binding!!.dismiss()
    }
}
