/*
 * Error consumer for subscription requests: logs the throwable through CommonUtils, shows the
 * returned text on the presenter's view, then runs onDone.
 */
package app.member.plus

import app.util.CommonUtils
import com.dramerex.android.feature.plus.PlusSubscribePresenter
import io.reactivex.functions.Consumer

class SubscribeErrorConsumer<T>(private val onDone: (() -> Unit)?, private val presenter: PlusSubscribePresenter) : Consumer<T> {

    override fun accept(t: T) {
        // Any value that is not a Throwable makes this cast throw ClassCastException.
        val responseThrowable = t as Throwable
        CommonUtils.logErrorAndGetMessage("responseAsync error -> " + responseThrowable.localizedMessage, arrayOf<Any>(), responseThrowable, "it", responseThrowable).let {
            presenter.view.showMessage(it)
        }
        onDone?.invoke()
    }

}
