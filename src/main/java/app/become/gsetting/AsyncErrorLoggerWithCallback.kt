/*
 * Logs a failed stream's Throwable, shows the logged message on the presenter's view, then runs
 * the optional finish callback.
 */
package app.become.gsetting

import app.util.CommonUtils
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter
import io.reactivex.functions.Consumer

internal class AsyncErrorLoggerWithCallback<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: GameSettingPresenter
) : Consumer<T> {
    override fun accept(t: T) {
        // The item must be a Throwable, or this cast throws ClassCastException.
        val it = t as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> " + it.localizedMessage, arrayOf<Any>(), it)
        presenter.view.showMessage(message)
        onComplete?.invoke()
    }
}
