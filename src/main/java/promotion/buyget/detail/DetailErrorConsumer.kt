/*
 * Reports a failed detail request. It casts the item to Throwable, shows the message that
 * CommonUtils.logErrorAndGetMessage builds from it on the detail view, and then runs
 * completeCallback if it is set. A non-Throwable item throws ClassCastException.
 */
package promotion.buyget.detail

import app.util.CommonUtils
import com.dramerex.android.feature.promotion.buyget.detail.PromotionsBuyDetailPresenter
import io.reactivex.functions.Consumer

class DetailErrorConsumer<T>(
    private val completeCallback: (() -> Unit)? = null,
    private val presenter: PromotionsBuyDetailPresenter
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
