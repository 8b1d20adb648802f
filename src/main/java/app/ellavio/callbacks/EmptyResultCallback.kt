/*
 * RTM result callback that does nothing on success or failure, for calls whose outcome needs no
 * handling.
 */
package app.ellavio.callbacks

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class EmptyResultCallback : ResultCallback<Void> {
    override fun onSuccess(responseInfo: Void?) {

    }

    override fun onFailure(errorInfo: ErrorInfo?) {

    }
}
