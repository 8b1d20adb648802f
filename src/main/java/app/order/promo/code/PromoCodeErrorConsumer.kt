/*
 * Handles a failed promo-code request by passing the throwable and a text with its localized
 * message to CommonUtils.logErrorAndGetMessage.
 */
package app.order.promo.code

import app.util.CommonUtils
import com.dramerex.android.feature.order.promo.PromoCodePresenter
import io.reactivex.functions.Consumer

class PromoCodeErrorConsumer<T>(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: PromoCodePresenter
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {

        val message = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${it.localizedMessage}",
            arrayOf<Any>(),
            it,
            "it",
            it
        )

        // The returned string goes to showMessage on the presenter's view, and onComplete runs
        // after it.
        with(presenter.view) {
            showMessage(message)
            onComplete?.invoke()
        }
    }
}
