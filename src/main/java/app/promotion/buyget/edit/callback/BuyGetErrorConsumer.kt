/*
 * Turns an Rx error into a user-visible message: logs the Throwable, passes the returned text to
 * the view's showMessage, then calls the optional onComplete.
 */
package app.promotion.buyget.edit.callback

import app.util.CommonUtils
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditPresenter
import io.reactivex.functions.Consumer

/**
 *  responseAsync 产生的错误
 *
 */
class BuyGetErrorConsumer<T : Any>(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: PromotionsBuyEditPresenter
) : Consumer<Any> {
    override fun accept(any: Any) {
        // The cast assumes a Throwable; anything else throws ClassCastException.
        val throwable = any as Throwable
        val reason = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", throwable)
        presenter.view.showMessage(reason)
        onComplete?.invoke()
    }
}
