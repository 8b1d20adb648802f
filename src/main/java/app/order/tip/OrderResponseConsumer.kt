package app.order.tip

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnTipsSucceededEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * The tip request's answer: an ok response closes the tip dialog and tells the order's screens
 * that it was tipped; any other failure than a lapsed login throws to the error consumer.
 */
class OrderResponseConsumer<T>(
    private val onSuccess: ((T?) -> Unit)?,
    private val onFinally: (() -> Unit)?,
    private val onFailure: ((code: String, msg: String) -> Unit)?,
    private val owner: PaymentController
) : Consumer<Response<T>> {
    override fun accept(response: Response<T>) {
        if (response.isOk) {
            if (onSuccess == null) {
                owner.tipDialog.dismiss()
                EventBus.getDefault().post(OnTipsSucceededEvent(owner.orderNo))
            } else {
                onSuccess.invoke(response.data)
            }
            onFinally?.invoke()
        } else if ("10050001" == response.errorCode) {
            // login expired: show the message and go to the login page
            onFinally?.invoke()
            EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else if (onFailure == null) {
            throw ApiException(response.errorMsg)
        } else {
            onFailure.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            onFinally?.invoke()
        }
    }
}
