/*
 * Routes the mic-member menu actions on the detail screen to the activity, its presenter or its
 * dialog manager. Profile and message actions open the room float for the member. Follow, gift and
 * seat actions go through the presenter or activity. Kick and block ask for confirmation with a
 * Message built from the member. Seat lookups read the shared chat data and need a non-null
 * channelManager.
 */
package app.ellavio.callbacks

import app.chat.rtm.ChatRoomManager
import app.chat.rtm.OnMicMemberActionListener
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

class MemberMenuHandler(
    private val activity: EllaVioDetailActivity
) : OnMicMemberActionListener {

    override fun onMoreClick(member: Member) = activity.showRoomFloat(
        openMessage = true, userId = member.userId
    )

    override fun onFollowClick(member: Member) = activity.presenter.followMember(
        member.isFollow, member
    )

    override fun onAvatarClick(member: Member) = activity.showRoomFloat(
        true, userId = member.userId
    )

    override fun onGiftClick(member: Member) = activity.loadGiftTargetsOnUi(
        member, true
    )

    override fun onReportClick(member: Member) {
        // Opens the report route without passing any member data.
        ARouter.getInstance().build("/router/report").navigation()
    }

    override fun onStandUpClick(member: Member) {
        if (activity.channelManager == null) throw NullPointerException()
        val chatData = ChatRoomManager.chatData
        // Only an index above 0 takes the member down, and index 0 and -1 do nothing; for example,
        // a member at seat index 2 is taken down.
        val speaking = (chatData.indexOfSeatArray(member.userId) > 0)
        if (speaking) activity.presenter.takeMemberDownMic(member)
    }

    /**
     * The kick and block dialogs build the same Message(4) and differ only in orderType and
     * title.
     */
    override fun onKickClick(member: Member) = activity.roomDialogManager.showConfirmDialog(
        message = Message(4).apply {
            orderType = 7
            receiveId = member.userId
            receiveName = member.name
            receiveAvatar = member.headImg
        },
        content = activity.getString(R.string.host_kick_member_hint)
    )

    override fun onBlockClick(member: Member) = activity.roomDialogManager.showConfirmDialog(
        message = Message(4).apply {
            orderType = 8
            receiveId = member.userId
            receiveName = member.name
            receiveAvatar = member.headImg
        },
        content = activity.getString(R.string.host_add_black_list_hint)
    )

    override fun onMuteClick(member: Member, isMuted: Boolean) {
        // This needs a live channelManager, like onStandUpClick.
        if (activity.channelManager == null) throw NullPointerException()
        val index = ChatRoomManager.chatData.indexOfSeatArray(member.userId)
        // Unlike onStandUpClick, index 0 is accepted here, so the member at seat index 0 can be
        // toggled; only -1 is skipped.
        if (index != -1) activity.presenter.toggleMicrophone(index)
    }
}
