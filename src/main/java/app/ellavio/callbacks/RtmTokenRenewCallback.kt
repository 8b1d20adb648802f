/*
 * Callback for an RTM token renewal: success is only logged, and failure submits the same token
 * from the held AgoraRtcRtmToken once more.
 */
package app.ellavio.callbacks

import app.chat.rtm.RtmManager
import app.log.AppLogger
import com.dramerex.android.entity.response.AgoraRtcRtmToken
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class RtmTokenRenewCallback(
    private val activity: EllaVioDetailActivity,
    private val token: AgoraRtcRtmToken,
) : ResultCallback<Void> {
    override fun onSuccess(responseInfo: Void?) {
        AppLogger.logDebug("Rtm token 续接成功")
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        // 续接失败时再次提交同一个 RTM token
        val rtmToken = token.rtmToken
        // No callback is passed to this retry, so a second failure does not come back here.
        RtmManager.client?.renewToken(rtmToken, null)
    }
}
