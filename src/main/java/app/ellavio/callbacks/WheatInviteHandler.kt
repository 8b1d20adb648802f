/*
 * Reacts to a boolean toggle. When it is checked, the handler throws if there is no channel
 * manager. It then toasts a no-seat hint when firstIndexOfEmptySeat returns -1, and otherwise
 * reloads the room list with true. When it is unchecked, it opens the gift panel with false.
 */
package app.ellavio.callbacks

import app.chat.rtm.BooleanListener
import app.chat.rtm.ChatRoomManager
import app.util2.showToastIfNotEmpty
import com.dramerex.android.R
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

class WheatInviteHandler(
    private val activity: EllaVioDetailActivity
) : BooleanListener {
    override fun onStateChanged(isChecked: Boolean) {
        if (isChecked) {
            if (activity.channelManager == null) throw NullPointerException()
            if (ChatRoomManager.chatData.firstIndexOfEmptySeat() == -1) {
                activity.showToastIfNotEmpty(activity.getString(R.string.room_invite_no_wheat_hint))
            } else {
                activity.presenter.loadRoomList(true)
            }
        } else {
            // Unchecked opens the gift dialog for every seated user.
            activity.showGiftPanel(false)
        }
    }
}
