package app.chat.session

import com.google.gson.Gson
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.msg.model.RecentContact
import timber.log.Timber

//queryRecentContacts
class RecentContactsCallback(private val callback: RequestCallbackWrapper<List<RecentContact>>) : RequestCallbackWrapper<Any?>() {
    /**
     * Forwards only a successful, non-null contact list. On any other code or a null result the
     * wrapped callback is never invoked.
     */
    override fun onResult(code: Int, o: Any?, exception: Throwable?) {
        val recents: MutableList<RecentContact>? = o as MutableList<RecentContact>?
        if (code.toShort() == ResponseCode.RES_SUCCESS && recents != null) {
            Timber.d("queryRecentContacts" + Gson().toJson(recents))
            callback.onResult(code, recents, exception)
        }
    }
}
