/*
 * Marks NimService.loggedIn true on a LOGINED status; any other status leaves it untouched.
 */
package app.chat.session

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode

object LoggedInObserver : Observer<StatusCode> {
    override fun onEvent(t: StatusCode?) {
        if (t == StatusCode.LOGINED) {
            NimService.loggedIn = true
        }
    }
}
