package app.ellavio.callbacks

import app.chat.rtm.MemberSelectListener
import com.dramerex.android.entity.model.Member
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

class MemberClickListener(
    private val activity: EllaVioDetailActivity
) : MemberSelectListener {

    /**
     * Selecting a member reopens the room float with the mic on and that member's id. The special
     * panel and gift effect stay off.
     */
    override fun onMemberSelected(member: Member) {
        EllaVioDetailActivity.showRoomFloat(
            activity,
            reopenMic = true,
            reopenSpecial = false,
            showGiftEffect = false,
            selectedUserId = member.userId,
            clickType = 6
        )
    }
}
