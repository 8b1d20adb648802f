/*
 * Failure handler for the energy-feed load request. It logs the throwable with a "responseAsync
 * error" prefix and shows the message returned by the logger on the presenter's view.
 */
package app.feature.energyfeed

import app.util.logErrorAndGetMessage
import com.dramerex.android.feature.level.energy.EnergyFeedPresenter
import io.reactivex.functions.Consumer

class EnergyFeedLoadErrorConsumer<T>(
    onFinally: (() -> Unit)?, val presenter: EnergyFeedPresenter
) : Consumer<Throwable> {

    // The onFinally argument is ignored.
    val onFinally: (() -> Unit)? = null

    override fun accept(it: Throwable) {
        val error = logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", throwable = it)
        presenter.view.showMessage(error)
        onFinally?.invoke()
    }
}
