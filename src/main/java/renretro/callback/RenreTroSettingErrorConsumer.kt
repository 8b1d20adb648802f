/*
 * Shows the text from CommonUtils.logErrorAndGetMessage for a failed settings request through the
 * presenter's view, then runs the optional onComplete callback.
 */
package renretro.callback

import app.util.CommonUtils
import com.dramerex.android.feature.setting.im.RenreTroSettingPresenter
import io.reactivex.functions.Consumer

class RenreTroSettingErrorConsumer<T>(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: RenreTroSettingPresenter
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(msg)
        onComplete?.invoke()
    }
}
