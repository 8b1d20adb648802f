/*
 * On a KICKOUT or KICK_BY_OTHER_CLIENT status, sets the kick flag and logs the app user out.
 * LoginCallback registers it, and NimService.logout unregisters it.
 */
package app.chat.session

import com.dramerex.android.EpalApplication
import com.dramerex.android.event.OnImKickNotice
import app.log.AppLogger
import app.model.user.AppUtils
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode

object OnlineStatusObserver : Observer<StatusCode> {
    override fun onEvent(code: StatusCode?) {
        AppLogger.log("observeOnlineStatus code $code")
        if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
            // The flag is set before logout, so code reached from AppUtils.logout can see that a
            // kick caused it.
            OnImKickNotice.onImKick = true
            AppUtils.logout(EpalApplication.instance)
        }
    }
}
