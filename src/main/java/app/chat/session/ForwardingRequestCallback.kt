package app.chat.session

import com.netease.nimlib.sdk.RequestCallback

/**
 * Passes every outcome straight to the wrapped callback, adapting it to a nullable Void parameter.
 */
class ForwardingRequestCallback(private val callback: RequestCallback<Void?>) : RequestCallback<Void?> {
    override fun onSuccess(param: Void?) {
        callback.onSuccess(param)
    }

    override fun onFailed(code: Int) {
        callback.onFailed(code)
    }

    override fun onException(exception: Throwable?) {
        callback.onException(exception)
    }
}
