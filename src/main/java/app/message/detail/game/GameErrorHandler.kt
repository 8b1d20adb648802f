/*
 * Handles an RxJava error for the IM game presenter: the value is cast to Throwable, logged and
 * turned into a message shown on the view, then the optional onFinished callback runs.
 */
package app.message.detail.game

import com.dramerex.android.feature.message.detail.game.IMGamePresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

internal class GameErrorHandler<T>(
    private val onFinished: (() -> Unit)?,
    private val presenter: IMGamePresenter
) : Consumer<Any?> {
    override fun accept(it: Any?) {
        (it as Throwable).let {
            val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
            presenter.view.showMessage(msg)
        }
        onFinished?.invoke()
    }
}
