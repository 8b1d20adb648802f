/*
 * Rx error consumer that casts the value to Throwable, logs it via CommonUtils.logError, shows the
 * returned text on the presenter's view, then invokes onComplete.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class TypedResponseErrorLogger<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: EllaVioDetailPresenter,
) : Consumer<T> {
    override fun accept(it: T) {
        // The cast throws if the consumed value is not a Throwable.
        val error = it as Throwable
        val errorMsg = CommonUtils.logError("responseAsync error -> ${error.localizedMessage}", arrayOf<Any>(), error, "it", error)
        presenter.view.showMessage(errorMsg)
        onComplete?.invoke()
    }
}
