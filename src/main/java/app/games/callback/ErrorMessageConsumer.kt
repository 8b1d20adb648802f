/*
 * Treats the value it receives as a Throwable, logs it, shows the returned message through the
 * presenter's view, then runs the optional complete callback.
 */
package app.games.callback

import app.util.logErrorAndGetMessage
import com.dramerex.android.feature.games.GamesPresenter
import io.reactivex.functions.Consumer

class ErrorMessageConsumer<T>(
    val completeCallback: (() -> Any)?,
    val presenter: GamesPresenter
) : Consumer<Any> {

    override fun accept(it: Any) {
        it as Throwable
        val msg = logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
        presenter.view.showMessage(msg)
        completeCallback?.invoke()
    }
}
