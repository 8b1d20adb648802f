/*
 * The error consumer for the add-promotion request. It logs the Throwable via
 * CommonUtils.logErrorAndGetMessage, shows the resulting message on the presenter's view, and then
 * runs onComplete so loading is dismissed.
 */
package app.promotion.discount.edit

import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditPresenter
import io.reactivex.functions.Consumer

class SaveErrorHandler<T>(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: PromotionsEditPresenter,) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        val msg = app.util.CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${it.localizedMessage}",
            arrayOf<Any>(),
            it,
            "it",
            it
        )
        presenter.view.showMessage(msg)
        onComplete?.invoke()

    }
}
