/*
 * Shows a coupon-request error on the confirm-order screen. The emitted item must be a Throwable.
 * It is logged through CommonUtils, and the message that call returns is shown on the presenter's
 * view. The onComplete call at the end acts on this class's own field.
 */
package app.feature.order.confirm.callback

import com.dramerex.android.feature.order.confirm.ConfirmOrderPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils

class CouponErrorConsumer<T> (
    onComplete: (() -> Unit)?,
    val presenter: ConfirmOrderPresenter
) : Consumer<T> {
    // The callback given to the constructor is not kept; it stays null.
    val onComplete: (() -> Unit)? = null

    override fun accept(it: T) {
        val throwable = it as Throwable
        val errorMsg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${throwable.localizedMessage}", arrayOf<Any>(), throwable, "it", throwable
        )
        presenter.view.showMessage(errorMsg)
        onComplete?.invoke()
    }
}
