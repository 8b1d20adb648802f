/*
 * Rx error consumer that logs the Throwable through CommonUtils and shows the returned message on
 * the presenter's view.
 */
package app.feature.me.callback

import app.util.CommonUtils
import com.dramerex.android.feature.me.MePresenter
import io.reactivex.functions.Consumer

class MeRefreshErrorHandler<T>(completeCallback: (() -> Unit)?,
                               val presenter: MePresenter) : Consumer<Any> {

    // The callback passed to the constructor is not stored; it stays null.
    val completeCallback: (() -> Unit)? = null

    override fun accept(it: Any) {
        val throwable = it as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", arrayOf<Any>(), throwable, "it", throwable)
        presenter.view.showMessage(message)
        // Because completeCallback is fixed at null, this call runs nothing, whatever the
        // constructor received.
        completeCallback?.invoke()
    }
}
