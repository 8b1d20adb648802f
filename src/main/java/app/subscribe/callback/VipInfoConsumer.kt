/*
 * Handles the VIP information response for the subscribe screen. With no onSuccess, it sets two
 * presenter flags from the data and then launches ShowPrivilegesCoroutine.show on the presenter.
 * premiumEnabled is true only when the first entry in userVipSubs has memberType exactly VIP.
 * plusEnabled is true when userSubInfo is present. Failures take the same three paths as the
 * receipt-result consumer: login redirect for one code, onError, or a thrown ApiException.
 */
package app.subscribe.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.vo.SubscribeBean
import com.dramerex.android.feature.subscribe.SubscribePresenter
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

/**
 * See VIP information
 */
class VipInfoConsumer<T>(
    private val onSuccess: ((data: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onError: ((errorCode: String, errorMessage: String) -> Unit)? = null,
    private val presenter: SubscribePresenter
) : Consumer<Any> {
    override fun accept(service: Any) {
        val response = service as Response<T>
        if (response.isOk) {
            if (onSuccess != null) {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            } else {
                // A missing payload is replaced by an instance made through the no-argument
                // constructor, so the checks below read its default fields.
                val data = response.data ?: SubscribeBean::class.java.newInstance()
                val subscribeBean = data as SubscribeBean
                // 根据userVipSubs和第一条订阅的memberType判断是否为VIP
                val userVipSubs = subscribeBean.vipPrivilegeBean.userVipSubs
                if (userVipSubs.isEmpty()) {
                    presenter.premiumEnabled = false
                } else {
                    val memberType = subscribeBean.vipPrivilegeBean.userVipSubs[0].memberType ?: ""
                    // For example, memberType SVIP gives false, and so does null, which becomes an
                    // empty string. Only the first subscription is checked.
                    presenter.premiumEnabled = memberType.isNotBlank() && "VIP" == memberType
                }
                presenter.plusEnabled = subscribeBean.userSubInfo != null
                presenter.launch {
                    ShowPrivilegesCoroutine.show(presenter, subscribeBean)
                }
                // This runs right after the launch, so it does not wait for the privileges to be
                // shown.
                onComplete?.invoke()
            }
        } else {
            // 登录失效，回到登录页
            if (response.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else if (onError != null) {
                onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                onComplete?.invoke()
            } else {
                throw ApiException(response.errorMsg)
            }
        }
    }
}
