/*
 * Handles an error passed to it: the value is cast to Throwable and logged, the returned message
 * is shown by the presenter's view, and then the optional onComplete runs.
 */
package app.merchant.business.callback

import com.dramerex.android.feature.merchant.business.MerchantBusinessPresenter
import app.util.logErrorAndGetMessage
import io.reactivex.functions.Consumer

class BusinessOverviewErrorConsumer<T>(
    val onComplete: (() -> Unit)?,
    val presenter: MerchantBusinessPresenter
) : Consumer<Any> {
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
