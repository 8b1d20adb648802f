package app.chat.rtm

import com.dramerex.android.entity.model.Member

/**
 * Each callback carries the one member whose presence, mute or role changed.
 */
interface MemberListener {
    fun onMemberJoined(member: Member)
    fun onMemberLeft(member: Member)
    fun onMemberKicked(member: Member)
    fun onMemberMuted(member: Member)
    fun onMemberUnmuted(member: Member)
    fun onMemberPromoted(member: Member)
    fun onMemberDemoted(member: Member)
    fun onMemberUpdated(member: Member)
}
