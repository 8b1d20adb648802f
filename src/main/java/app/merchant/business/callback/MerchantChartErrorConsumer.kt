/*
 * Handles an error passed to it: the value is cast to Throwable and logged with its localized
 * message, the returned text is shown by the presenter's view, and then onComplete runs.
 */
package app.merchant.business.callback

import com.dramerex.android.feature.merchant.business.MerchantBusinessPresenter
import app.util.logErrorAndGetMessage
import io.reactivex.functions.Consumer

class MerchantChartErrorConsumer<T>(
    onComplete: (() -> Unit)?,
    val presenter: MerchantBusinessPresenter
) : Consumer<Any> {
    // The passed completion callback is kept alongside the presenter.
    val onComplete: (() -> Unit)? = onComplete

    override fun accept(it: Any) {
        val throwable = it as Throwable
        logErrorAndGetMessage(
            "responseAsync error -> ${throwable.localizedMessage}",
            throwable = throwable
        ).let {
            presenter.view.showMessage(it)
        }
        onComplete?.invoke()
    }
}
