/*
 * Same steps as the promotion-link error consumer: log the throwable with CommonUtils.logError,
 * show the returned text on the presenter's view, then call errorCallback if it is set.
 */
package app.promotion.link.edit

import app.util.CommonUtils
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditPresenter
import io.reactivex.functions.Consumer

class PromotionLinkErrorHandler(
    val errorCallback: (() -> Unit)?, val presenter: PromotionsLinkEditPresenter
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val msg = CommonUtils.logError("responseAsync error -> ${it.localizedMessage}", it);
        presenter.view.showMessage(msg);
        errorCallback?.invoke()
    }
}
