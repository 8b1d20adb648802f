/*
 * Reports a stream error by passing it to CommonUtils.logErrorAndGetMessage, showing the returned
 * message on the presenter's view, and then running the optional completion callback.
 */
package app.follow.callback

import com.dramerex.android.feature.follow.FollowerPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ErrorLogHandler<P>(
        @JvmField val completeCallback: (() -> Unit)?,
        @JvmField val presenter: FollowerPresenter
) : Consumer<Any> {
    /**
     * The argument is cast to Throwable, so any other value fails with ClassCastException before
     * anything is shown.
     */
    override fun accept(t: Any) {
        val error = t as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${error.localizedMessage}", arrayOf<Any>(), error, "it", error)
        presenter.view.showMessage(message)
        completeCallback?.invoke()
    }
}
