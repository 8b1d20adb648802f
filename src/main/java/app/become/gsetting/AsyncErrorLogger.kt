package app.become.gsetting

import app.util.CommonUtils
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter
import io.reactivex.functions.Consumer

// Error consumer: logs the failure, shows the message on the view and runs the optional finish callback
internal class AsyncErrorLogger<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: GameSettingPresenter
) : Consumer<T> {
    override fun accept(t: T) {
        // Any value that is not a Throwable makes this cast throw ClassCastException.
        val it = t as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> " + it.localizedMessage, arrayOf<Any>(), it)
        presenter.view.showMessage(message)
        // Runs last, after the message is shown; a null callback is skipped.
        onComplete?.invoke()
    }
}
