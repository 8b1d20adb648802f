package app.ellavio.callbacks

import app.chat.rtm.MemberSelectListener
import com.dramerex.android.entity.model.Member
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

class MemberClickListener(
    private val activity: EllaVioDetailActivity
) : MemberSelectListener {

    /**
     * Selecting a member floats the room and opens that member's profile.
     */
    override fun onMemberSelected(member: Member) {
        activity.showRoomFloat(true, userId = member.userId)
    }
}
