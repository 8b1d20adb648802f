package app.chat.session

import app.model.user.AppUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnImKickNotice
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.OnlineClient
import timber.log.Timber

/**
 * Receives the other clients that are online. The cast assumes the event payload is a list of
 * OnlineClient or null.
 */
object KickOtherClientsObserver : Observer<Any?> {
    override fun onEvent(any: Any?) {
        val onlineClients = any as List<OnlineClient>?
        Timber.d("observeOtherClients:" + Gson().toJson(onlineClients))
        val user: User? = AppUtils.getCurrentUser()
        val online = user?.onlineStatus ?: ""
        // Republishes the current user's online status on every event, even when the list turns
        // out to be empty.
        NimService.publishOnlineStatus(online)
        if (onlineClients == null || onlineClients.isEmpty()) return
        var nimRestart = false
        for (client in onlineClients) {
            //云信在其他地方登录
            if (client.clientType == 1 || client.clientType == 2) {
                Timber.d("it.loginTime ${client.loginTime}   loginTime ${NimService.loginTimeMillis} ")
                // A type 1 or 2 client that logged in at or after this session's login time wins,
                // so this device logs out instead of kicking it.
                if (client.loginTime >= NimService.loginTimeMillis) {
                    nimRestart = true
                    break
                }
            }
        }
        if (nimRestart) {
            OnImKickNotice.onImKick = true
            AppUtils.logout(EpalApplication.instance)
            return
        }
        // Only reached when every such client logged in earlier, so each one is kicked.
        for (client in onlineClients) {
            //云信在其他地方登录
            if (client.clientType == 1 || client.clientType == 2) {
                //踢掉客户端
                NIMClient.getService(AuthService::class.java).kickOtherClient(client).setCallback(KickOtherClientCallback(client, user))
            }
        }
    }
}
