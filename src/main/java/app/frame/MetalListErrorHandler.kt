/*
 * RxJava error consumer for the other-user frame list request: it logs the throwable through
 * CommonUtils, shows the resulting message on the frame view, then runs onComplete.
 */
package app.frame

import app.util.CommonUtils
import com.dramerex.android.feature.frame.FramePresenter
import io.reactivex.functions.Consumer

class MetalListErrorHandler<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: FramePresenter,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(message)
        onComplete?.invoke()
    }
}
