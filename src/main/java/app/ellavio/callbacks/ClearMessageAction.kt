/*
 * Invoked with no arguments, it detaches the room page's listener from its channel manager by
 * setting it to null.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

/**
 * 清除消息监听
 *
 * @param activity 房间页面
 */
class ClearMessageAction(
    private val activity: EllaVioDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.channelManager.setListener(null)
    }
}
