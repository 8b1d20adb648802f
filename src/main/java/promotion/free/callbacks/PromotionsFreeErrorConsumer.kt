/*
 * RxJava error handler for the free-promotions screen: it passes the Throwable and a message from
 * its localizedMessage to Outlines.logError, shows that result through the presenter's view, then
 * runs onComplete if given.
 */
package promotion.free.callbacks

import com.dramerex.android.feature.promotion.free.PromotionsFreePresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils as Outlines

class PromotionsFreeErrorConsumer<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: PromotionsFreePresenter
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        presenter.view.showMessage(
            Outlines.logError(
                "responseAsync error -> ${it.localizedMessage}",
                arrayOf<Any>(),
                it,
                "it",
                it
            )
        )
        onComplete?.invoke()
    }
}
