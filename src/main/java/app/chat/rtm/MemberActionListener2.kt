package app.chat.rtm

import com.dramerex.android.entity.model.Member

/**
 * Per-member callbacks for presence, mic, speaking, role, kick and mute changes.
 */
interface MemberActionListener2 {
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
