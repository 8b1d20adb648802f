/*
 * Error handler for the subscribe flow: it takes the emitted value as a Throwable, shows the
 * logged message on the presenter's view, then runs onComplete.
 */
package app.subscribe.callback

import app.util.CommonUtils
import com.dramerex.android.feature.subscribe.SubscribePresenter
import io.reactivex.functions.Consumer

class PlainErrorConsumer(
    private val onComplete: (() -> Unit)? = null, private val presenter: SubscribePresenter
) : Consumer<Any> {
    override fun accept(it: Any) {
        // The cast throws ClassCastException if a non-Throwable arrives.
        val throws = it as Throwable
        val msg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${throws.localizedMessage}", arrayOf<Any>(), throws, "it", throws
        )
        presenter.view.showMessage(msg)
        onComplete?.invoke()
    }
}
