/*
 * Handles the server's answer to a receipt upload. A good response goes to onSuccess if one is
 * given. Otherwise a coroutine on the presenter waits, then records the membership named by
 * subType on the current user, saves it, shows a message, notifies the activity and calls
 * dismiss2. A failed response takes one of three paths: it sends the user to the login route for
 * one error code, passes the code and message to onError, or throws ApiException. The receipt
 * callback passes no callbacks, so that call takes the default paths.
 */
package app.subscribe.callback

import app.model.user.AppUtils
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.subscribe.SubscribeActivity
import com.dramerex.android.feature.subscribe.SubscribePresenter
import io.reactivex.functions.Consumer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.showToastIfNotEmpty

// 处理google收据校验结果
class SubscribeSuccessConsumer<T>(
    private val onSuccess: ((data: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onError: ((errorCode: String, errorMessage: String) -> Unit)? = null,
    private val presenter: SubscribePresenter,
    private val subType: String
) : Consumer<Any> {
    override fun accept(service: Any) {
        // This is an unchecked cast, so the emitted value must be a Response.
        val response = service as Response<T>
        if (response.isOk) {
            if (onSuccess != null) {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            } else {
                val data = response.data ?: String::class.java.newInstance()
                // 订阅成功
                presenter.launch {
                    repeat(3) {
                        // 共等待3000ms后再处理
                        delay(1000)
                    }
                    // 根据订阅类型更新本地会员类型并提示
                    when (subType) {
                        "SUBSCRIBE_UPGRADE" -> {
                            // SUBSCRIBE_UPGRADE and SUBSCRIBE_SVIP both store SVIP and differ only
                            // in the message shown. Any other subType skips straight to dismiss2
                            // without changing the user.
                            AppUtils.getCurrentUser().memberType = "SVIP"
                            AppUtils.saveUser(EpalApplication.instance, AppUtils.getCurrentUser())
                            presenter.view.showMessage(EpalApplication.instance.getString(R.string.vip_upgrade_success))
                            (presenter.view as SubscribeActivity).notifyVipStatusChanged()
                        }
                        "SUBSCRIBE_VIP" -> {
                            AppUtils.getCurrentUser().memberType = "VIP"
                            AppUtils.saveUser(EpalApplication.instance, AppUtils.getCurrentUser())
                            presenter.view.showMessage(EpalApplication.instance.getString(R.string.vip_subscribe_success))
                            (presenter.view as SubscribeActivity).notifyVipStatusChanged()
                        }
                        "SUBSCRIBE_SVIP" -> {
                            AppUtils.getCurrentUser().memberType = "SVIP"
                            AppUtils.saveUser(EpalApplication.instance, AppUtils.getCurrentUser())
                            presenter.view.showMessage(EpalApplication.instance.getString(R.string.svip_subscribe_success))
                            (presenter.view as SubscribeActivity).notifyVipStatusChanged()
                        }
                    }
                    // This is reached for every subType, including unmatched ones.
                    presenter.view.dismiss2()
                }
                // This runs at once, before the delayed coroutine has updated the membership.
                onComplete?.invoke()
            }
        } else {
            // 登录失效，回到登录页
            if (response.errorCode == "10050001") {
                // Here onComplete runs before the toast and navigation, while in the onError
                // branch it runs after the handler.
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (onError != null) {
                // A null code or message is passed as an empty string.
                onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                onComplete?.invoke()
            } else {
                // When accept throws inside an RxJava subscribe, the error goes to that
                // subscription's error consumer.
                throw ApiException(response.errorMsg)
            }
        }
    }
}
