/*
 * Error consumer for game setting requests: it casts the value to Throwable, logs it and gets a
 * display message from CommonUtils, shows that message on the presenter's view, then runs
 * onComplete.
 */
package app.become.gsetting

import app.util.CommonUtils
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter
import io.reactivex.functions.Consumer

class ResponseErrorConsumer(
    private val onComplete: (() -> Unit)?,
    private val presenter: GameSettingPresenter
) : Consumer<Any> {
    override fun accept(t: Any) {
        // Any value that is not a Throwable fails this cast.
        val e = t as Throwable
        val msg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> " + e.localizedMessage,
            e
        )
        presenter.view.showMessage(msg)
        onComplete?.invoke()
    }

}
