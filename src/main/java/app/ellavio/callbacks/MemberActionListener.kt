/*
 * Routes actions on a room member to the detail activity. Follow goes to the presenter and report
 * opens the report route. Kick, block and invite each build a Message(4) order carrying the
 * member's id, name and avatar. Kick and block only open a confirmation dialog that carries the
 * order, while invite sends its order at once if a seat is free.
 */
package app.ellavio.callbacks

import app.chat.rtm.MemberListener
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

class MemberActionListener(
    private val activity: EllaVioDetailActivity
) : MemberListener {
    override fun onMoreClick(member: Member) {
        // Differs from onAvatarClick only in which of the first two flags is true, and both pass
        // the member's userId.
        activity.showRoomFloat(false, true, false, member.userId)
    }

    /**
     * Passes the member's current isFollow value along with the member.
     */
    override fun onFollowClick(member: Member) {
        // follow or unfollow
        activity.presenter.followMember(member.isFollow, member)
    }

    override fun onAvatarClick(member: Member) {
        activity.showRoomFloat(true, false, false, member.userId)
    }

    override fun onGiftClick(member: Member) {
        activity.loadGiftTargetsOnUi(member, true)
    }

    override fun onReportClick(member: Member) {
        ARouter.getInstance()
            .build("/router/report")
            .navigation()
    }

    override fun onKickClick(member: Member) {
        // This is order type 7. Nothing is sent here, because the order is handed to the
        // confirmation dialog.
        val messageOrder = Message(4)
        messageOrder.orderType = 7
        messageOrder.receiveId = member.userId
        messageOrder.receiveName = member.name
        messageOrder.receiveAvatar = member.headImg
        val dialogManager = activity.roomDialogManager
        val message = activity.getString(R.string.host_kick_member_hint)
        dialogManager.showConfirmDialog(content = message, message = messageOrder)
    }

    override fun onBlockClick(member: Member) {
        // Built like the kick order, but with type 8 and the blacklist hint.
        val messageOrder = Message(4)
        messageOrder.orderType = 8
        messageOrder.receiveId = member.userId
        messageOrder.receiveName = member.name
        messageOrder.receiveAvatar = member.headImg
        val dialogManager = activity.roomDialogManager
        val message = activity.getString(R.string.host_add_black_list_hint)
        dialogManager.showConfirmDialog(content = message, message = messageOrder)
    }

    override fun onInviteClick(member: Member) {
        val messageOrder = Message(4)
        messageOrder.orderType = 16
        messageOrder.receiveId = member.userId
        messageOrder.receiveName = member.name
        messageOrder.receiveAvatar = member.headImg
        // Unlike kick and block, the invite also carries the room id and is sent without a
        // confirmation step.
        messageOrder.roomId = activity.presenter.room.id
        // A result of -1 means no seat is empty, so nothing is sent and only the no-seat hint is
        // shown.
        if (activity.channelManager.chatData.firstIndexOfEmptySeat() != -1) {
            activity.channelManager.sendPeerMessage(messageOrder, false, null)
            showToastIfNotEmpty(activity, activity.getString(R.string.invited_to_mic_hint, member.name))
        } else {
            val message = activity.getString(R.string.room_invite_no_wheat_hint)
            showToastIfNotEmpty(activity, message)
        }
    }

}
