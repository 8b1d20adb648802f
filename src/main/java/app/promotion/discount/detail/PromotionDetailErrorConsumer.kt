/*
 * Handles a failed promotion detail request by logging the Throwable, showing the message built
 * from it on the presenter's view, then running onFinish if one was given.
 */
package app.promotion.discount.detail

import app.util.CommonUtils
import com.dramerex.android.feature.promotion.discount.detail.PromotionsDetailPresenter
import io.reactivex.functions.Consumer

class PromotionDetailErrorConsumer(
    val onFinish: (() -> Unit)? = null,
    val presenter: PromotionsDetailPresenter
) :
    Consumer<Any> {
    override fun accept(it: Any) {
        val errorMessage = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> " + (it as Throwable).localizedMessage,
            arrayOf<Any>(), it, "it", it
        )
        presenter.view.showMessage(errorMessage)
        onFinish?.invoke()
    }
}
