/*
 * Passes an RTM success or failure straight through to the wrapped callback, and does nothing when
 * that callback is null.
 */
package app.chat.rtm

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class ForwardingResultCallback(val callback: ResultCallback<Void>?) : ResultCallback<Void?> {

    override fun onSuccess(aVoid: Void?) {
        callback?.onSuccess(aVoid)
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        callback?.onFailure(errorInfo)
    }
}
