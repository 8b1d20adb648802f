/*
 * Inflates the on-mic user dialog layout without a parent and returns its generated binding, after
 * checking that each required view is present. Lookups run in a fixed nesting order: bottom group,
 * head group, then the block, kick, silence and stand-up icons with their texts. The first null
 * lookup ends the chain, and the method throws a NullPointerException naming that view. Only when
 * all eleven are found does it bind the root.
 */
package app.room.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogUserOnMicDialogBinding
import com.dramerex.android.databinding.LayoutRoomUserDialogBottomBinding
import com.dramerex.android.databinding.LayoutRoomUserDialogHeadBinding

object UserOnMicDialogInflater : Function1<LayoutInflater, DialogUserOnMicDialogBinding> {
    override fun invoke(view: LayoutInflater): DialogUserOnMicDialogBinding {
        val rootView = view.inflate(R.layout.dialog_user_on_mic_dialog, null, false)

        // id of the view looked up last, reported when it is missing
        var id = R.id.roomBottomGroup
        // For example, if roomOnMicKick is absent, id was set to it just before its lookup, so the
        // chain stops there and the thrown message carries its resource name.
        rootView.findViewById<View>(id)?.let {
            val roomBottomGroup = it
            // The bottom and head groups are bound as nested layouts as soon as each is found,
            // before the remaining lookups run.
            val bottomGroupBinding = LayoutRoomUserDialogBottomBinding.bind(roomBottomGroup)
            id = R.id.roomHeadGroup
            rootView.findViewById<View>(id)?.let {
                val roomHeadGroup = it
                val headGroupBinding = LayoutRoomUserDialogHeadBinding.bind(roomHeadGroup)
                id = R.id.roomOnMicBlock
                rootView.findViewById<ImageView>(id)?.let {
                    val roomOnMicBlock = it
                    id = R.id.roomOnMicBlockText
                    rootView.findViewById<TextView>(id)?.let {
                        val roomOnMicBlockText = it
                        id = R.id.roomOnMicKick
                        rootView.findViewById<ImageView>(id)?.let {
                            val roomOnMicKick = it
                            id = R.id.roomOnMicKickText
                            rootView.findViewById<TextView>(id)?.let {
                                val roomOnMicKickText = it
                                id = R.id.roomOnMicSilence
                                rootView.findViewById<ImageView>(id)?.let {
                                    val roomOnMicSilence = it
                                    id = R.id.roomOnMicSilenceOpened
                                    rootView.findViewById<TextView>(id)?.let {
                                        val roomOnMicSilenceOpened = it
                                        id = R.id.roomOnMicSilenceText
                                        rootView.findViewById<TextView>(id)?.let {
                                            val roomOnMicSilenceText = it
                                            id = R.id.roomOnMicStandUp
                                            rootView.findViewById<ImageView>(id)?.let {
                                                val roomOnMicStandUp = it
                                                id = R.id.roomOnMicStandUpText
                                                rootView.findViewById<TextView>(id)?.let {
                                                    val roomOnMicStandUpText = it
                                                    // The whole root is bound only after every check
                                                    // above has passed.
                                                    return DialogUserOnMicDialogBinding.bind(rootView)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName runs on the root view's resources, so the message shows the missing
        // view's full resource name.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
    }
}
