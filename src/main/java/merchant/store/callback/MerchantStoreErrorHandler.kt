/*
 * Reports a failed merchant store request. The localized message and the throwable go to
 * CommonUtils.logErrorAndGetMessage, the presenter's view shows the result, and onFinally runs
 * last if it was given.
 */
package merchant.store.callback

import app.util.CommonUtils
import com.dramerex.android.feature.merchant.store.MerchantStorePresenter
import io.reactivex.functions.Consumer

class MerchantStoreErrorHandler<T : Throwable>(
    private val onFinally: (() -> Unit)?,
    private val presenter: MerchantStorePresenter
) : Consumer<T> {
    override fun accept(it: T) {
        presenter.view.showMessage(
            CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}",
                it
            )
        )
        onFinally?.invoke()
    }
}
