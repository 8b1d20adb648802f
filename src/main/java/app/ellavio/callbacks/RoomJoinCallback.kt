/*
 * Handles the result of joining the room channel. Success attaches the activity as channel
 * listener, and failure dismisses the loading state and closes the room page.
 */
package app.ellavio.callbacks

import app.log.AppLogger
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * 房间加入结果的统一回调
 *
 * @property activity 房间页面
 */
class RoomJoinCallback(
    private val activity: EllaVioDetailActivity
) : ResultCallback<Void> {
    override fun onSuccess(response: Void?) {
        AppLogger.logDebug("login room success")
        activity.channelManager.setListener(activity)
        // On success, loading is dismissed only when the result value is null.
        if (response == null) {
            activity.dismiss2()
        }
    }

    override fun onFailure(error: ErrorInfo?) {
        // A null ErrorInfo is logged as error code 0.
        AppLogger.logDebug("Failed to join the room, please try again errorCode==%d", error?.errorCode ?: 0)
        activity.dismiss2()
        activity.finish()
    }
}
