/*
 * Wraps a caller's callback for joining an RTM channel: it logs the result, stores the channel in
 * RtmManager.channel and then forwards the result.
 */
package app.chat.rtm

import app.log.AppLogger
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel

class RtmJoinCallback(val rtmChannel: RtmChannel, val mCallback: ResultCallback<Void>?) : ResultCallback<Void?> {

    override fun onSuccess(aVoid: Void?) {
        AppLogger.log("rtm join success")
        RtmManager.channel = rtmChannel
        mCallback?.onSuccess(aVoid)
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        AppLogger.log("rtm join %s", errorInfo?.errorDescription)
        // The channel is stored on failure as well, so RtmManager.leaveChannel will still leave
        // and release it.
        RtmManager.channel = rtmChannel
        mCallback?.onFailure(errorInfo)
    }
}
