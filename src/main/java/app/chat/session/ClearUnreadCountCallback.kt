package app.chat.session

import com.dramerex.android.event.OnClearUnreadCountEvent
import com.netease.nimlib.sdk.RequestCallback
import p.b.a.c_2

/**
 * Only success has an effect, posting the clear event for the account. Failures and exceptions are
 * ignored.
 */
class ClearUnreadCountCallback(private val accountId: String?) : RequestCallback<Void?> {
    override fun onSuccess(param: Void?) {
        c_2.b().f(OnClearUnreadCountEvent(accountId))
    }

    override fun onFailed(code: Int) {}
    override fun onException(exception: Throwable?) {}
}
