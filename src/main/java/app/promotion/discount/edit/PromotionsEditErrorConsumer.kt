/*
 * RxJava error handler for the promotion edit screen: it passes the Throwable and a message built
 * from its localizedMessage to Outlines.logError, shows that call's result through the presenter's
 * view, then runs onComplete if one was given.
 */
package app.promotion.discount.edit

import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils as Outlines

class PromotionsEditErrorConsumer<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: PromotionsEditPresenter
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
