package app.chat.rtm

import com.dramerex.android.entity.model.Member

/**
 * Callbacks for the buttons of the dialog shown for a member on a mic seat.
 */
interface OnMicMemberActionListener {
    fun onMoreClick(member: Member)
    fun onFollowClick(member: Member)
    fun onMuteClick(member: Member, isMuted: Boolean)
    fun onStandUpClick(member: Member)
    fun onKickClick(member: Member)
    fun onBlockClick(member: Member)
    fun onAvatarClick(member: Member)
    fun onGiftClick(member: Member)
    fun onReportClick(member: Member)
}
