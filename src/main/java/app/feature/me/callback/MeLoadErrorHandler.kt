/*
 * Rx error consumer that logs the Throwable through CommonUtils, shows the resulting message on
 * the presenter's view, then runs the stored completion callback if one was given.
 */
package app.feature.me.callback

import app.util.CommonUtils
import com.dramerex.android.feature.me.MePresenter
import io.reactivex.functions.Consumer

class MeLoadErrorHandler<T>(completeCallback: (() -> Unit)?,
                            val presenter: MePresenter) : Consumer<Any> {

    // Holds the callback passed to the constructor.
    val completeCallback: (() -> Unit)? = completeCallback

    override fun accept(it: Any) {
        // Any item that is not a Throwable makes this cast throw.
        val throwable = it as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", arrayOf<Any>(), throwable, "it", throwable)
        presenter.view.showMessage(message)
        completeCallback?.invoke()
    }
}
