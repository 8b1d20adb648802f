/*
 * Handles a failed request by logging the Throwable, showing the resulting message, making the
 * games fragment's adapter redraw, then running the optional complete callback; the presenter's
 * view must be a GamesFragment.
 */
package app.games.callback

import app.util.logErrorAndGetMessage
import com.dramerex.android.feature.games.GamesFragment
import com.dramerex.android.feature.games.GamesPresenter
import io.reactivex.functions.Consumer

class ErrorRefreshConsumer<T>(
    val completeCallback: (() -> Any)?,
    val presenter: GamesPresenter,
    val index: Int
) : Consumer<Any> {

    override fun accept(it: Any) {
        it as Throwable
        val msg = logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
        presenter.view.showMessage(msg)
        (presenter.view as GamesFragment).adapter.notifyDataSetChanged()
        completeCallback?.invoke()
    }
}
