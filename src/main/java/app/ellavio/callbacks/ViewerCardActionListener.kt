/*
 * Routes actions from a room member's card to the room activity and its presenter. These actions
 * are showRoomFloat for avatar and chat, follow handling, the gift dialog, the report route, and
 * taking the member off the mic.
 */
package app.ellavio.callbacks

import app.chat.rtm.MemberActionListener
import app.util2.getLoginUserId
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.model.Member
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

/**
 * 房间成员操作回调
 *
 * @param activity 房间页面
 */
class ViewerCardActionListener(
    private val activity: EllaVioDetailActivity
) : MemberActionListener {
    override fun onMemberAvatarClick(member: Member) {
        activity.showRoomFloat(true, userId = member.userId)
    }

    override fun onMemberFollow(member: Member) {
        // Passes the member's current isFollow flag along with the member, and the presenter
        // decides what to do with it.
        activity.presenter.followMember(member.isFollow, member)
    }

    override fun onMemberChat(member: Member) {
        activity.showRoomFloat(openMessage = true, userId = member.userId)
    }

    override fun onMemberReport(member: Member) {
        // Opens the gift dialog for this member alone.
        activity.loadGiftTargetsOnUi(member, true)
    }

    override fun onMemberBlock(member: Member) {
        ARouter.getInstance().build("/router/report").navigation()
    }

    override fun onMemberInvite(member: Member) {
        // Acts only when the card belongs to the logged-in user; for anyone else this does
        // nothing.
        if (member.userId == activity.getLoginUserId()) {
            activity.presenter.takeMemberDownMic(member)
        }
    }
}
