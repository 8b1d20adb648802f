/*
 * Error consumer for an Rx stream: casts the item to Throwable, logs it through CommonUtils, shows
 * the returned message on the presenter's view, then runs the optional completion callback.
 */
package app.feature.me.callback

import app.util.CommonUtils
import com.dramerex.android.feature.me.MePresenter
import io.reactivex.functions.Consumer

class MeFetchErrorHandler<T>(val completeCallback: (() -> Unit)?,
                             val presenter: MePresenter) : Consumer<Any> {
    override fun accept(it: Any) {
        val throwable = it as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", arrayOf<Any>(), throwable, "it", throwable)
        presenter.view.showMessage(message)
        completeCallback?.invoke()
    }
}
