package app.chat.session

import com.google.gson.Gson
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.msg.model.IMMessage
import timber.log.Timber

/**
 * Adapts an untyped result to a typed message list. The wrapped callback runs only on success with
 * a non-null list, and otherwise it is never called.
 */
class HistoryMessagesCallback(val callback: RequestCallbackWrapper<List<IMMessage>>)
    : RequestCallbackWrapper<Any?>() {
    override fun onResult(code: Int, o: Any?, exception: Throwable?) {
        val messages: MutableList<IMMessage>? = o as MutableList<IMMessage>?
        if (code.toShort() == ResponseCode.RES_SUCCESS && messages != null) {
            Timber.d("pullMessageHistory" + Gson().toJson(messages))
            callback.onResult(code, messages, exception)
        }
    }
}
