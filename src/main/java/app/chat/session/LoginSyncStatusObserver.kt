/*
 * Logs each login data-sync status and stores it in NimService.loginSyncStatus; NimService.logout
 * resets it to NO_BEGIN.
 */
package app.chat.session

import app.log.AppLogger
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus

object LoginSyncStatusObserver : Observer<LoginSyncStatus> {
    override fun onEvent(status: LoginSyncStatus?) {
        AppLogger.log("LoginSyncStatus $status")
        NimService.loginSyncStatus = status!!
    }
}
