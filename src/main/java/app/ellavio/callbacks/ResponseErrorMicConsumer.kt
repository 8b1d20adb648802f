package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

/**
 * Error consumer that still finishes the gift-send flow on the view.
 */
class ResponseErrorMicConsumer<T>(
    completeCallback: (() -> Unit)? = null,
    private val presenter: EllaVioDetailPresenter,
    private val closeMic: Boolean,
) :Consumer<Any> {
    // The callback passed in is not kept; this always stays unset.
    private val completeCallback: (() -> Unit)? = null

    /**
     * Even on failure, onGiftResult runs with the given closeMic. It runs after dismiss2
     * and before the message is shown.
     */
    override fun accept(throwable: Any) {
        throwable as Throwable
        val logMessage = "responseAsync error -> ${throwable.localizedMessage}"
        val message = CommonUtils.logErrorAndGetMessage(logMessage, arrayOf(), throwable, "it", throwable)
        presenter.view.dismiss2()
        (presenter.view as EllaVioDetailActivity).onGiftResult(closeMic)
        presenter.view.showMessage(message)
        completeCallback?.invoke()
    }
}
