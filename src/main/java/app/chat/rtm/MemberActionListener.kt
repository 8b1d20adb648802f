/*
 * Callbacks through which a member view hands the affected Member back to its host, one method per
 * action on that member.
 */
package app.chat.rtm

import com.dramerex.android.entity.model.Member

interface MemberActionListener {

    fun onMemberAvatarClick(member: Member)

    fun onMemberChat(member: Member)

    fun onMemberFollow(member: Member)

    fun onMemberReport(member: Member)

    fun onMemberBlock(member: Member)

    fun onMemberInvite(member: Member)
}
