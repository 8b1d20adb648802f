package app.chat.rtm

import com.dramerex.android.entity.model.Member

/**
 * Callbacks for the buttons of the dialog shown for a member who is not on a mic seat.
 */
interface MemberListener {
    fun onMoreClick(member: Member)
    fun onFollowClick(member: Member)
    fun onAvatarClick(member: Member)
    fun onGiftClick(member: Member)
    fun onReportClick(member: Member)
    fun onKickClick(member: Member)
    fun onBlockClick(member: Member)
    fun onInviteClick(member: Member)
}
