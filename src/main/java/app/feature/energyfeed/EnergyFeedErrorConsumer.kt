/*
 * RxJava error handler for energy-feed requests. It logs the throwable, shows the message returned
 * by the logger on the presenter's view, then runs the optional onFinally callback.
 */
package app.feature.energyfeed

import app.util.logErrorAndGetMessage
import com.dramerex.android.feature.level.energy.EnergyFeedPresenter
import io.reactivex.functions.Consumer

class EnergyFeedErrorConsumer<T>(
    val onFinally: (() -> Unit)?, val presenter: EnergyFeedPresenter
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val error = logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", throwable = it)
        presenter.view.showMessage(error)
        onFinally?.invoke()
    }
}
