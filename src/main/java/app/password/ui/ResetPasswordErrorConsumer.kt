/*
 * Error consumer that logs the Throwable through CommonUtils, shows the resulting message on the
 * activity and then runs onComplete.
 */
package app.password.ui

import app.util.CommonUtils
import com.dramerex.android.feature.password.ResetPasswordActivity
import io.reactivex.functions.Consumer

class ResetPasswordErrorConsumer<T>(
        val onComplete: (() -> Unit)? = null,
        val activity: ResetPasswordActivity
): Consumer<T> {

    override fun accept(it: T) {
        val error = it as Throwable
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${error.localizedMessage}", arrayOf<Any>(), error, "it", error)
        // runOnUiThread posts when called off the UI thread, so onComplete may run before the
        // message appears.
        activity.runOnUiThread { activity.showMessage(msg) }
        onComplete?.invoke()
    }
}
