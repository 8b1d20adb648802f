/*
 * Single callback that hands back the Member a user picked.
 */
package app.chat.rtm

import com.dramerex.android.entity.model.Member

interface MemberSelectListener {
    fun onMemberSelected(member: Member)
}
