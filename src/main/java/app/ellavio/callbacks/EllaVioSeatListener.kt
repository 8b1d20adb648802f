/*
 * Reacts to seat-user dialog events for EllaVioDetailActivity. Dismissing the dialog reloads the
 * room list through the presenter, and selecting a user sets that member's mute state.
 */
package app.ellavio.callbacks

import app.chat.rtm.UserListener
import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

class EllaVioSeatListener(val activity: EllaVioDetailActivity) : UserListener {
    override fun onDismiss() {
        activity.presenter.loadRoomList(false)
    }

    override fun onUserSelected(user: User) {
        // indexOfSeatArray returns -1 when the user holds no seat; for a seated user, the
        // LFGSeat's isClosedMic flag is passed along with the Member.
        val index = activity.channelManager.chatData.indexOfSeatArray(user.userId)
        if (index != -1) {
            activity.presenter.setMemberMuted(
                Member(user.userId),
                (activity.channelManager.chatData.seatList[index] as LFGSeat).isClosedMic
            )
        } else {
            activity.presenter.setMemberMuted(Member(user.userId))
        }
    }
}
