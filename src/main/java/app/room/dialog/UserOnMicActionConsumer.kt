/*
 * Turns a click on one view of the on-mic user dialog into the matching OnMicMemberActionListener
 * call for the holder's member, then closes the dialog. The view it was built with is matched
 * against the binding's icons and the nested head and bottom group views.
 */
package app.room.dialog

import android.view.View
import app.chat.rtm.OnMicMemberActionListener
import com.dramerex.android.databinding.DialogUserOnMicDialogBinding
import io.reactivex.functions.Consumer

class UserOnMicActionConsumer(private val view: View,
                              private val binding: DialogUserOnMicDialogBinding,
                              private val actionHandler: OnMicMemberActionListener,
                              private val dialogHolder: UserOnMicDialogHolder
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // Branches are compared by equality in order. A view that matches none calls no handler,
        // but the dialog still closes.
        when (view) {
            binding.roomHeadGroup.roomDialogUserHead -> {
                actionHandler.onAvatarClick(dialogHolder.member)
            }

            binding.roomHeadGroup.roomDialogUserReport -> {
                actionHandler.onReportClick(dialogHolder.member)
            }

            binding.roomOnMicStandUp -> {
                actionHandler.onStandUpClick(dialogHolder.member)
            }

            binding.roomOnMicSilence -> {
                // Mute also passes the holder's current isMuted flag.
                actionHandler.onMuteClick(dialogHolder.member, dialogHolder.isMuted)
            }

            binding.roomOnMicBlock -> {
                actionHandler.onBlockClick(dialogHolder.member)
            }

            binding.roomOnMicKick -> {
                actionHandler.onKickClick(dialogHolder.member)
            }

            binding.roomBottomGroup.roomDialogUserFollow -> {
                actionHandler.onFollowClick(dialogHolder.member)
            }

            binding.roomBottomGroup.roomDialogUserGift -> {
                actionHandler.onGiftClick(dialogHolder.member)
            }

            binding.roomBottomGroup.roomDialogUserMore -> {
                actionHandler.onMoreClick(dialogHolder.member)
            }
        }
        // Throws if the holder's binding is null. The member read above must already be set,
        // because it is lateinit.
        dialogHolder.binding!!.dismiss()
    }
}
