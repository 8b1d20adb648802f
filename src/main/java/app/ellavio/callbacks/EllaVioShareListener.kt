/*
 * Reacts to connection-state changes for the detail screen. On connect it asks the presenter to
 * load the user profile. On disconnect it posts a share-click event on the default EventBus and
 * shares text that joins the formatted room nickname with a room link built from the room id.
 */
package app.ellavio.callbacks

import app.chat.rtm.RtmStateListener
import app.util2.shareText
import com.dramerex.android.R
import com.dramerex.android.event.OnShareBtnClickEvent
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import org.greenrobot.eventbus.EventBus

class EllaVioShareListener(
    private val activity: EllaVioDetailActivity
) : RtmStateListener {

    override fun onConnected() = activity.presenter.loadUserProfile()

    override fun onDisconnected() {
        EventBus.getDefault().post(OnShareBtnClickEvent())
        activity.apply {
            shareText(
                this@apply,
                "${
                    getString(
                        R.string.team_share_text,
                        presenter.room.nickname
                    )
                }https://www.app.example/chill/chatroom/${presenter.room.id}"
            )
        }
    }
}
