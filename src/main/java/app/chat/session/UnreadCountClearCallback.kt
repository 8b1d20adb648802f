package app.chat.session

import com.dramerex.android.event.OnClearUnreadCountEvent
import com.netease.nimlib.sdk.RequestCallback
import org.greenrobot.eventbus.EventBus

class UnreadCountClearCallback(private val accountId: String, private val callback: RequestCallback<Void>?)
    : RequestCallback<Void?> {
    /**
     * Posts the clear event before forwarding success, so the event is sent even when no callback
     * was given.
     */
    override fun onSuccess(param: Void?) {
        EventBus.getDefault().post(OnClearUnreadCountEvent(accountId))
        if (callback != null) callback.onSuccess(param)
    }

    /**
     * Failures post no event. They are only passed on when a callback exists.
     */
    override fun onFailed(code: Int) {
        if (callback != null) callback.onFailed(code)
    }

    override fun onException(exception: Throwable?) {
        if (callback != null) callback.onException(exception)
    }
}
