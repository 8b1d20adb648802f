/*
 * Handles a failed promotions list request by logging the Throwable, showing the message built
 * from it on the presenter's view, then running onFinish if given.
 */
package app.promotion.discount.list

import app.util.CommonUtils
import com.dramerex.android.feature.promotion.discount.PromotionsPresenter
import io.reactivex.functions.Consumer

class PromotionsErrorConsumer(
    val onFinish: (() -> Unit)? = null,
    val presenter: PromotionsPresenter
) : Consumer<Any> {
    override fun accept(it: Any) {
        val errorMessage = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> " + (it as Throwable).localizedMessage,
            arrayOf<Any>(), it, "it", it
        )
        presenter.view.showMessage(errorMessage)
        onFinish?.invoke()
    }
}
