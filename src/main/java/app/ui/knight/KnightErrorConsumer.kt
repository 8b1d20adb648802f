/*
 * Error consumer for the knight presenter: it logs the Throwable, shows the message the logger
 * returns on the presenter's view, then runs onFinished.
 */
package app.ui.knight

import app.util.CommonUtils
import com.dramerex.android.feature.explore.knight.EpalKnightPresenter
import io.reactivex.functions.Consumer

class KnightErrorConsumer<T>(
    private val onFinished: (() -> Unit)?,
    private val presenter: EpalKnightPresenter
) : Consumer<T> {

    override fun accept(t: T) {

        t as Throwable

        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", arrayOf<Any>(), t, "it", t).let {
            presenter.view.showMessage(it)
        }

        onFinished?.invoke()
    }
}
