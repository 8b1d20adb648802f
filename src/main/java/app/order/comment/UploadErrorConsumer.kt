/*
 * Error handler for an image upload. It logs the throwable through CommonUtils, shows the returned
 * message on the presenter's view, then runs the optional completion callback.
 */
package app.order.comment

import app.util.CommonUtils
import com.dramerex.android.feature.order.comment.OrderCommentPresenter
import io.reactivex.functions.Consumer

class UploadErrorConsumer<T>(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: OrderCommentPresenter
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        it.also {
            presenter.view.showMessage(
                CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
            )

            onComplete?.invoke()
        }
    }
}
