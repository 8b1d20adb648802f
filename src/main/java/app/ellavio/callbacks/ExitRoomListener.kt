/*
 * On confirm, tells the presenter to exit the current room by its id, then finishes the activity.
 */
package app.ellavio.callbacks

import app.chat.rtm.VoidCallback
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

class ExitRoomListener(val activity: EllaVioDetailActivity) : VoidCallback {
    override fun onConfirm() {
        activity.presenter.exitRoom(activity.presenter.room.id)
        activity.finish()
    }
}
