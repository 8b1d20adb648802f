/*
 * Adapts a nullable ResultCallback<Void> to ResultCallback<Any?>, forwarding both outcomes and
 * doing nothing when the wrapped callback is null.
 */
package app.chat.rtm

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class ResultCallbackAdapter(val callback: ResultCallback<Void>?) : ResultCallback<Any?> {
  override fun onFailure(errorInfo: ErrorInfo?) {
    callback?.onFailure(errorInfo)
  }

  override fun onSuccess(result: Any?) {
    callback?.onSuccess(result as Void?)
  }
}
