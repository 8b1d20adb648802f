/*
 * Handles the result of an NIM SDK login for the account in nimBean. On success it fills
 * NimService's session state, publishes the user's online status and sets up notifications and
 * push. It then registers the sync, kick and online-status observers and rewrites the user's SDK
 * extension with local profile fields. Last, it tells the optional outer callback and saves the
 * token and account. Failures and exceptions are only logged and passed to the outer callback.
 */
package app.chat.session

import android.content.Context
import app.helper.PreferencesStore
import app.log.AppLogger
import app.model.user.AppUtils
import com.dramerex.android.entity.imbean.RecentContactUserInfo
import com.dramerex.android.entity.response.NimBean
import com.dramerex.android.event.OnNimLoginEvent
import com.dramerex.android.feature.main.MainActivity
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.mixpush.MixPushService
import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class LoginCallback(val nimBean: NimBean,val loginCallback: RequestCallback<LoginInfo>?, val context:Context)  : RequestCallback<LoginInfo> {

    override fun onSuccess(param: LoginInfo?) {

        AppLogger.log("云信登录成功")
        // This is set first because getUserInfo below reads currentAccount.
        NimService.currentAccount = nimBean.accid
        val currentUser = AppUtils.getUser()
        if (currentUser != null) {
            NimService.publishOnlineStatus(currentUser.onlineStatus ?: "")
        }
        // This must be true before the registrations further down, which pass loggedIn as their
        // register flag; false there would unregister instead.
        NimService.loggedIn = true
        val localConfig = StatusBarNotificationConfig()
        localConfig.notificationExtraType = NotificationExtraTypeEnum.MESSAGE
        // Tapping a message notification opens MainActivity.
        localConfig.notificationEntrance = MainActivity::class.java
        localConfig.ring = true
        NIMClient.updateStatusBarNotificationConfig(localConfig)
        NIMClient.toggleNotification(true)
        val mixPushService = NIMClient.getService(MixPushService::class.java)
        // This turns push no-disturb on from 00:00 to 23:59, nearly the whole day. The result goes
        // only to NoDisturbConfigCallback and is not checked here.
        val nodisturbConfig = mixPushService.setPushNoDisturbConfig(true, "00:00", "23:59")
        nodisturbConfig.setCallback(NoDisturbConfigCallback(null))
        // The sync observer is registered with a fixed true, not loggedIn, so it keeps storing
        // sync progress in NimService.loginSyncStatus.
        NIMSDK.getAuthServiceObserve().observeLoginSyncDataStatus(LoginSyncStatusObserver, true)
        // This reads the SDK's copy of the user's info. It can be null, and then the extension
        // update is skipped.
        val info = NimService.getUserInfo(NimService.currentAccount )
        // need to update UserInfo
            try {
                if (info != null) {
                    if (info!= null && info!!.getExtension() != null ) {
                        // The stored extension JSON is parsed, its uid, birthday wishes, level,
                        // member type and avatar frame are overwritten from the local user, and it
                        // is written back as the EXTEND field. Any exception here, such as bad
                        // JSON, is caught below and only logged, so login still completes.
                        val recentContactUserInfo = Gson().fromJson(info!!.getExtension(), RecentContactUserInfo::class.java)
                        recentContactUserInfo.uid = AppUtils.getUserId()
                        recentContactUserInfo.birthdayWishes = AppUtils.getUser().birthdayWishes
                        recentContactUserInfo.userLevel = AppUtils.getUser().userLevel
                        recentContactUserInfo.memberType = AppUtils.getUser().memberType
                        recentContactUserInfo.userAvatarFrame = AppUtils.getUser().userAvatarFrame
                        val fields = HashMap<UserInfoFieldEnum, Any?>()
                        fields[UserInfoFieldEnum.EXTEND] = Gson().toJson(recentContactUserInfo as Any);
                        NIMClient.getService(UserService::class.java).updateUserInfo(fields)
                                .setCallback(UpdateUserInfoCallback(info!!))
                    }
                }

            } catch (e: Exception) {
                AppLogger.log("NIMClient-updateUserInfo-error : ${e.localizedMessage}")
            }
        // Stamped after the setup above, not when the SDK login finished.
        NimService.loginTimeMillis = System.currentTimeMillis()
        //通知当前云信已经登录
        EventBus.getDefault().post(OnNimLoginEvent())
        //监听其他客户端被T
        NIMClient.getService(AuthServiceObserver::class.java).observeOtherClients(KickOtherClientsObserver, NimService.loggedIn)
        // 监听在线状态
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(OnlineStatusObserver, NimService.loggedIn)
        // The outer callback hears of success only after state, notifications and observers are
        // set, but before the token is saved.
        loginCallback?.onSuccess(param)
        val  token = nimBean.token
        val  account = nimBean.accid

            //保存token
            context.let {
                // These are the same file and keys that NimService.logout overwrites with empty
                // strings.
                PreferencesStore.putString(context = it, fileName = "com.dramerex.Login", key = "com.dramerex.nimToken", value = token)
                PreferencesStore.putString(context = it, fileName = "com.dramerex.Login", key = "com.dramerex.nimAccount", value = account)
            }



    }

    override fun onFailed(code: Int) {
        AppLogger.log("云信登录失败 errorCode:${code}")
        // A null outer callback means the failure is only logged.
        loginCallback?.onFailed(code)
    }

    override fun onException(error: Throwable) {
        AppLogger.log("云信登录exception")
        // The error goes to every planted log tree.
        Timber.e(error)
        loginCallback?.onException(error)
    }



}
