package app.chat.session

import com.netease.nimlib.sdk.RequestCallback
import timber.log.Timber

/**
 * 设置免打扰
 */
class NoDisturbConfigCallback(private val callback: RequestCallback<Void>?)
    : RequestCallback<Void?> {
    /**
     * The callback is optional. With null, only the log lines run.
     */
    override fun onSuccess(param: Void?) {
        Timber.d("setPushNoDisturbConfig onSuccess")
        if (callback != null) callback.onSuccess(param)
    }

    override fun onFailed(code: Int) {
        Timber.d("setPushNoDisturbConfig onFailed : $code")
        if (callback != null) callback.onFailed(code)
    }

    /**
     * Exceptions are forwarded but not logged, unlike success and failure.
     */
    override fun onException(exception: Throwable?) {
        if (callback != null) callback.onException(exception)
    }
}
