/*
 * Error consumer for the info completion request. It logs the throwable, shows the message and
 * calls dismiss2 on the view, then runs onComplete. T must be a Throwable, since accept casts to
 * it.
 */
package app.register.basic

import app.util.CommonUtils
import com.dramerex.android.feature.register.basic.BasicInfoPresenter
import io.reactivex.functions.Consumer

class CompleteInfoErrorHandler<T> @JvmOverloads constructor(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: BasicInfoPresenter,
) : Consumer<T> {
    override fun accept(t: T) {
        CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${(t as Throwable).localizedMessage}", arrayOf<Any>(), t, "it", t
        ).apply {
            presenter.view.showMessage(this)
            presenter.view.dismiss2()
        }
        onComplete?.invoke()
    }
}
