/*
 * Error consumer for room requests that logs the Throwable, shows the resulting message on the
 * presenter's view, then calls onComplete if given.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class RoomRequestErrorConsumer<T> constructor(
    private val onComplete: (() -> Unit)?,
    private val presenter: EllaVioDetailPresenter,
) : Consumer<Any?> {

    override fun accept(it: Any?) {
        // Any input that is not a Throwable makes this cast throw ClassCastException.
        val error = it as Throwable
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${error.localizedMessage}", arrayOf<Any>(), error, "it", error)
        presenter.view.showMessage(msg)
        onComplete?.invoke()
    }
}
