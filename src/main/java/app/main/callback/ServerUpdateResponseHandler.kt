/*
 * Handles the Response carrying server maintenance times for MainPresenter. By default it stores
 * the info in PushFloatManager and compares the current time against the window. Before startTime
 * it may start a countdown timer; between startTime and endTime it shows the update notice; after
 * endTime it only logs. A supplied onSuccess replaces all of this and receives the data. Failures
 * use the shared branching: logout on one code, otherwise onErrorCode or ApiException.
 */
package app.main.callback

import app.ext.navigation
import app.helper.CloseCountdownTimer
import app.model.user.AppUtils as LoginManager
import app.helper.PushFloatManager
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.ServerUpdateInfo
import com.dramerex.android.feature.main.MainPresenter
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.util.Calendar

/**
 * 服务器更新响应处理器
 *
 * 用于处理服务器更新信息接口的成功和失败响应
 *
 * @param onSuccess 成功后的回调
 * @param onComplete 完成后的回调
 * @param onErrorCode 错误码处理回调
 * @param presenter MainPresenter 引用
 */
class ServerUpdateResponseHandler<T : Any>(
    private val onSuccess: ((T) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onErrorCode: ((String, String) -> Unit)? = null,
    private val presenter: MainPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as Response<*>

        when {
            response.isOk -> {
                // 成功情况
                if (onSuccess == null) {
                    // A null payload becomes a new ServerUpdateInfo created by reflection, so the
                    // stored info and the time checks use whatever its no-argument constructor
                    // sets.
                    val data = response.data ?: ServerUpdateInfo::class.java.newInstance()
                    val serverUpdateInfo = data as ServerUpdateInfo
                    val activity = presenter.view
                    PushFloatManager.serverUpdateInfo = serverUpdateInfo
                    // 服务器更新提醒
                    val currentTimeMillis = Calendar.getInstance().timeInMillis
                    if (currentTimeMillis < serverUpdateInfo.startTime) {
                        // 当前时间在服务器升级时间之前，显示升级倒计时
                        val closeTime = serverUpdateInfo.startTime - currentTimeMillis
                        // A timer is only created and stored while PushFloatManager.lastPushTime
                        // is 0; otherwise the countdown is skipped.
                        if (PushFloatManager.lastPushTime == 0L) {
                            Timber.d("启动服务更新倒计时")
                            PushFloatManager.closeTimer = CloseCountdownTimer(closeTime).apply { start() }
                        }
                    } else if (currentTimeMillis < serverUpdateInfo.endTime) {
                        // 当前时间在服务器升级期间，显示升级提醒
                        PushFloatManager.showServerUpdateNotify()
                    } else {
                        Timber.d("服务更新时间已过")
                    }
                    onComplete?.invoke()
                } else {
                    onSuccess.invoke(response.data as T)
                    onComplete?.invoke()
                }
            }
            else -> {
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
}
