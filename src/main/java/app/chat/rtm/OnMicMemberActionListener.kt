package app.chat.rtm

import com.dramerex.android.entity.model.Member

/**
 * Callbacks for the buttons of the dialog shown for a member on a mic seat.
 */
interface OnMicMemberActionListener {
    fun onMemberAdded(member: Member)
    fun onMemberRemoved(member: Member)
    fun onMemberMicChanged(member: Member, isMicOpen: Boolean)
    fun onMemberSpeaking(member: Member)
    fun onMemberPromoted(member: Member)
    fun onMemberDemoted(member: Member)
    fun onMemberKicked(member: Member)
    fun onMemberMuted(member: Member)
    fun onMemberUnmuted(member: Member)
}
