package app.feature.me.callback

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.OrderLatestStatus
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnOrderStatusEvent
import com.dramerex.android.feature.me.MePresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class OrderStatusCallback<T>(
    successCallback: ((T?) -> Unit)?,
    completeCallback: (() -> Unit)?,
    errorCallback: ((String, String) -> Unit)?,
    val presenter: MePresenter
) : Consumer<Any> {

        // The callbacks passed to the constructor are not stored; these stay null.
        val successCallback: ((T?) -> Unit)? = null
        val completeCallback: (() -> Unit)? = null
        val errorCallback: ((String, String) -> Unit)? = null

        override fun accept(result: Any) {
            val response = result as Response<T>
            if (response.isOk) {
                if (successCallback == null) {
                    // A null data is replaced by a new OrderLatestStatus, so the event then
                    // reflects that instance's default counts.
                    val data = (response.data ?: OrderLatestStatus::class.java.newInstance()) as OrderLatestStatus
                    presenter.view
                    // Posts true when the buyer and seller unread counts sum above zero, e.g. 0 +
                    // 2 gives true and 0 + 0 gives false.
                    EventBus.getDefault().post(
                            OnOrderStatusEvent(data.buyerMessageUnReadCount + data.sellerMessageUnReadCount > 0)
                    )
                    completeCallback?.invoke()
                } else {
                    successCallback.invoke(response.data)
                    completeCallback?.invoke()
                }
            } else {
                // Session error "10050001" completes first, then shows a toast and routes to
                // "/router/login" without calling errorCallback.
                if (response.errorCode == "10050001") {
                    completeCallback?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                } else if (errorCallback == null) {
                    // With no errorCallback, the failure is rethrown as ApiException.
                    throw ApiException(response.errorMsg)
                } else {
                    errorCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
}
