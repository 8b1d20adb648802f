package app.chat.session

import com.dramerex.android.event.OnClearUnreadCountEvent
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.greenrobot.eventbus.EventBus

/**
 * After the account is put on the blacklist, its session's unread count is cleared and the clear
 * event is posted, so the conversation list stops counting it. Every outcome is passed on to
 * callback when one is given.
 */
class SessionClearCallback(private val accountId: String, private val callback: RequestCallback<Void>?)
    : RequestCallback<Void?> {
    override fun onSuccess(param: Void?) {
        NIMClient.getService(MsgService::class.java).clearUnreadCount(accountId, SessionTypeEnum.P2P)
        EventBus.getDefault().post(OnClearUnreadCountEvent(accountId))
        callback?.onSuccess(param)
    }

    override fun onFailed(code: Int) {
        callback?.onFailed(code)
    }

    override fun onException(exception: Throwable?) {
        callback?.onException(exception)
    }
}
