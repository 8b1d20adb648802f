/*
 * Rx error callback for the games screen: casts the value to Throwable, logs it through
 * CommonUtils, shows the returned message on the presenter's view, then runs the optional
 * completion handler.
 */
package app.dramerex.games.ui

import app.util.CommonUtils
import com.dramerex.android.feature.epal.games.EpalGamesPresenter
import io.reactivex.functions.Consumer

class GamesErrorConsumer<T>(val completeHandler: (() -> Unit)?, val presenter: EpalGamesPresenter) : Consumer<Any> {

    override fun accept(it: Any) {
        val throwable = it as Throwable
        // logs the error and returns the text to show
        val message = CommonUtils.logResponseError(
            "responseAsync error -> ${throwable.localizedMessage}", emptyArray<Any>(), throwable, "it", throwable
        )
        presenter.view.showMessage(message)
        completeHandler?.invoke()
    }
}
