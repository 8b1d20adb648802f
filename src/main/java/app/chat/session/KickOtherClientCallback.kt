/*
 * Runs after the SDK kicks another client of this account: logs that client as JSON and, when its
 * type is 1, republishes the user's online status. Failures and exceptions are ignored.
 */
package app.chat.session

import com.dramerex.android.entity.response.User
import com.google.gson.Gson
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.OnlineClient
import app.log.AppLogger

class KickOtherClientCallback(val client: OnlineClient, val user: User?) : RequestCallback<Void> {

    override fun onSuccess(param: Void?) {
            AppLogger.log("kickOtherClient ${Gson().toJson(client)}")
        if (client.clientType == 1) {
            // A null user or status sends an empty string, which publishOnlineStatus treats as
            // OFFLINE.
            NimService.publishOnlineStatus(user?.onlineStatus ?: "")
        }
    }

    override fun onFailed(code: Int) {

    }

    override fun onException(exception: Throwable?) {
    }

}
