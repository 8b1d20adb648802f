/*
 * Handles a failed detail-screen request: the Throwable goes to CommonUtils.logErrorAndGetMessage,
 * the returned message is shown on the presenter's view, and onComplete runs last when given.
 */
package app.promotion.link.detail

import app.util.CommonUtils
import com.dramerex.android.feature.promotion.recommended.detail.PromotionsLinkDetailPresenter
import io.reactivex.functions.Consumer

class PromotionsLinkDetailErrorConsumer constructor(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: PromotionsLinkDetailPresenter
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", t)
        presenter.view.showMessage(errorMessage)
        onComplete?.invoke()
    }

}
