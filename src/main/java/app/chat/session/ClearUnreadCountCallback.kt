package app.chat.session

import com.dramerex.android.event.OnClearUnreadCountEvent
import com.netease.nimlib.sdk.RequestCallback
import org.greenrobot.eventbus.EventBus

/**
 * Only success has an effect, posting the clear event for the account. Failures and exceptions are
 * ignored.
 */
class ClearUnreadCountCallback(private val accountId: String?) : RequestCallback<Void?> {
    override fun onSuccess(param: Void?) {
        EventBus.getDefault().post(OnClearUnreadCountEvent(accountId.orEmpty()))
    }

    override fun onFailed(code: Int) {}
    override fun onException(exception: Throwable?) {}
}
