package app.chat.session

import com.netease.nimlib.sdk.RequestCallback
import timber.log.Timber

/**
 * Result of deleting a session saved on the server (MsgService.deleteMySession). The local session
 * is already gone by then, so the outcome is only logged.
 */
class DeleteSessionCallback : RequestCallback<Void?> {
    override fun onSuccess(param: Void?) {
        Timber.d("deleteMySession success")
    }

    override fun onFailed(code: Int) {
        Timber.d("deleteMySession failed: $code")
    }

    override fun onException(exception: Throwable?) {
        Timber.d("deleteMySession exception: ${exception?.localizedMessage}")
    }
}
