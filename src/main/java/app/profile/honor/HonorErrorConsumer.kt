package app.profile.honor

import app.util.logErrorAndGetMessage
import com.dramerex.android.feature.profile.honor.HonorPresenter
import io.reactivex.functions.Consumer

/**
 * Logs the error, shows the message on the view, then runs onFinally.
 */
class HonorErrorConsumer(
    private val onFinally: (() -> Unit)?,
    private val presenter: HonorPresenter
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val message = it.logErrorAndGetMessage(tag = "responseAsync error -> ${it.localizedMessage}")
        presenter.view.showMessage(message)
        onFinally?.invoke()
    }
}
