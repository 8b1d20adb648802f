/*
 * Reports a failed promotions request. It casts the item to Throwable and shows the message that
 * CommonUtils.logErrorAndGetMessage builds from it. It then runs completeCallback when one was
 * given; a non-Throwable input throws ClassCastException.
 */
package promotion.buyget

import app.util.CommonUtils
import com.dramerex.android.feature.promotion.buyget.PromotionsBuyPresenter
import io.reactivex.functions.Consumer

class PromotionsErrorConsumer<T>(
    private val completeCallback: (() -> Unit)? = null,
    private val presenter: PromotionsBuyPresenter
) :
    Consumer<Any?> {
    override fun accept(it: Any?) {
        val throwable = it as Throwable
        presenter.view.showMessage(
            CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${throwable.localizedMessage}",
                arrayOf<Any>(),
                throwable,
                "it",
                throwable
            )
        )
        completeCallback?.invoke()
    }

}
