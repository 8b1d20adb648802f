/*
 * Error consumer for the choose-game request: logs the throwable, shows the returned message on
 * the presenter's view, then runs onFinally if one was given.
 */
package app.become.games

import app.util.CommonUtils
import com.dramerex.android.feature.become.games.ChooseGamePresenter
import io.reactivex.functions.Consumer

class ChooseGameErrorHandler(private val onFinally: (() -> Unit)?, private val presenter: ChooseGamePresenter) :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val msg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it
        )
        presenter.view.showMessage(msg)
        onFinally?.invoke()
    }
}
