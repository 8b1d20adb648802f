/*
 * Error consumer for the match-setting save: casts its input to Throwable, logs it via
 * logErrorAndGetMessage, shows the message on the presenter's view, then runs onFinally.
 */
package app.setting.match

import app.util.CommonUtils.logErrorAndGetMessage
import com.dramerex.android.feature.setting.match.MatchSettingPresenter
import io.reactivex.functions.Consumer

class MatchSaveErrorConsumer<T>(val onFinally: (() -> kotlin.Unit)? = null,
                                val presenter: MatchSettingPresenter) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Throwable
        presenter.view.showMessage(logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it))
        onFinally?.invoke()
    }
}
