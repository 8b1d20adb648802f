/*
 * Reports a failed skin request: it shows, on the presenter's view, the message that
 * CommonUtils.logErrorAndGetMessage returns for the throwable, then runs the optional completion
 * callback.
 */
package app.dress.skin

import app.util.CommonUtils
import com.dramerex.android.feature.level.dress.skin.CatSkinPresenter
import io.reactivex.functions.Consumer

internal class SkinErrorConsumer<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: CatSkinPresenter

) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val ret = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", arrayOf(), t, "it", t)
        presenter.view.showMessage(ret)

        onComplete?.invoke()
    }
}
