/*
 * Reports a failed background request: it builds a message from the throwable through
 * CommonUtils.logErrorAndGetMessage, shows that message on the presenter's view, then runs the
 * optional completion callback.
 */
package app.dress.background

import app.util.CommonUtils
import com.dramerex.android.feature.level.dress.background.CatBackgroundPresenter
import io.reactivex.functions.Consumer

internal class BackgroundErrorConsumer<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: CatBackgroundPresenter

) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val ret = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", arrayOf(), t, "it", t)
        presenter.view.showMessage(ret)
        onComplete?.invoke()
    }
}
