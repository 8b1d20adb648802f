/*
 * Shows the text from CommonUtils.logErrorAndGetMessage as a toast on the content activity, then
 * runs the optional onComplete.
 */
package renretro.callback

import app.util.CommonUtils
import com.dramerex.android.feature.setting.im.RenreTroContentActivity
import io.reactivex.functions.Consumer

class RenreTroErrorConsumer<T>(
    private val onComplete: (() -> Unit)? = null,
    private val activity: RenreTroContentActivity
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        // Off the UI thread the toast is posted for later, so onComplete can run before it shows.
        activity.runOnUiThread {
            activity.showToastOnUi(msg)
        }
        onComplete?.invoke()
    }
}
