/*
 * Reports a failed background request by showing, on the presenter's view, the message that
 * CommonUtils.logErrorAndGetMessage returns for the throwable.
 */
package app.dress.background

import app.util.CommonUtils
import com.dramerex.android.feature.level.dress.background.CatBackgroundPresenter
import io.reactivex.functions.Consumer

internal class BackgroundErrorHandler<T>(
    onComplete: (() -> Unit)?,
    private val presenter: CatBackgroundPresenter
) : Consumer<Throwable> {

    // The completion callback passed in is not kept.
    private val onComplete: (() -> Unit)? = null

    override fun accept(t: Throwable) {
        // The throwable's localized message is embedded in the text, and the throwable itself is
        // passed twice next to the tag "it".
        val ret = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", arrayOf(), t, "it", t)
        presenter.view.showMessage(ret)
        onComplete?.invoke()
    }
}
