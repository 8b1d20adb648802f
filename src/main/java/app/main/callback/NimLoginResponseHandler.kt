/*
 * Handles the Response carrying NIM chat credentials for MainPresenter. By default it records
 * whether a customer-service account exists, logs in to the NIM AuthService with the returned
 * account, token and app key, and attaches LoginCallback with the MainActivity. It also registers
 * LoggedInObserver for online-status changes. A supplied onSuccess replaces all of this and
 * receives the raw data. Failures use the shared branching: one code leads to logout and the login
 * route, other codes go to onErrorCode, and without that callback they throw ApiException.
 */
package app.main.callback

import app.ext.navigation
import app.model.user.AppUtils as LoginManager
import app.chat.session.LoggedInObserver
import app.chat.session.LoginCallback
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.NimBean
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.main.MainPresenter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import io.reactivex.functions.Consumer

/**
 * 网易云信登录响应处理器
 *
 * 用于处理网易云信登录相关接口的成功和失败响应
 *
 * @param onSuccess 成功后的回调
 * @param onComplete 完成后的回调
 * @param onErrorCode 错误码处理回调
 * @param presenter MainPresenter 引用
 */
class NimLoginResponseHandler<T : Any>(
    private val onSuccess: ((T) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onErrorCode: ((String, String) -> Unit)? = null,
    private val presenter: MainPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as Response<*>

        if (response.isOk) {
            // 成功情况
            if (onSuccess == null) {
                // A null payload becomes a fresh NimBean created by reflection, which needs a
                // no-argument constructor or newInstance throws.
                val nimBean = (response.data ?: NimBean::class.java.newInstance()) as NimBean
                // A null or blank customerServiceAccId turns customer service off; any other value
                // turns it on.
                NimBean.couldCustomerService(!nimBean.customerServiceAccId.isNullOrBlank())
                // The presenter's view must be a MainActivity, or this cast throws before the
                // login starts.
                val activity = presenter.view as MainActivity
                val loginInfo = LoginInfo(nimBean.accid, nimBean.token, nimBean.appKey, 1)
                // The login is asynchronous, so onComplete below runs as soon as the request
                // starts, before LoginCallback receives the result.
                NIMClient.getService(AuthService::class.java).login(loginInfo)
                    .setCallback(LoginCallback(nimBean, null, activity))
                NIMSDK.getAuthServiceObserve().observeOnlineStatus(LoggedInObserver, true)
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data as T)
                onComplete?.invoke()
            }
        } else {
            val errorCode = response.errorCode
            if (errorCode == "10050001") {
                // token 过期，退出登录并跳转到登录页
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                LoginManager.logout(EpalApplication.instance)
                navigation("/router/login")
            } else {
                // 其他错误，调用错误码处理回调
                if (onErrorCode != null) {
                    onErrorCode.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                } else {
                    throw ApiException(response.errorMsg)
                }
            }
        }
    }
}
