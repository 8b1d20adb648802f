/*
 * Handles a failed request for the promotions link list: it turns the Throwable into a message,
 * shows it on the presenter's view, then runs onComplete if one was given.
 */
package app.promotion.link

import app.util.CommonUtils
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkPresenter
import io.reactivex.functions.Consumer

class PromotionsLinkErrorConsumer constructor(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: PromotionsLinkPresenter
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", t)
        presenter.view.showMessage(errorMessage)
        onComplete?.invoke()
    }

}
