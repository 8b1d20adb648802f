/*
 * Handles a failed confirm-order request. It casts the emitted item to Throwable, logs it with
 * CommonUtils, shows the resulting message on the presenter's view and finally invokes onComplete
 * if one was given.
 */
package app.feature.order.confirm.callback

import com.dramerex.android.feature.order.confirm.ConfirmOrderPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils

class ConfirmOrderFailureConsumer<T> (
    val onComplete: (() -> Unit)?,
    val presenter: ConfirmOrderPresenter
) : Consumer<T> {
    override fun accept(it: T) {
        val throwable = it as Throwable
        val errorMsg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${throwable.localizedMessage}", arrayOf<Any>(), throwable, "it", throwable
        )
        presenter.view.showMessage(errorMsg)
        onComplete?.invoke()
    }
}
