/*
 * Handles a failed order-confirmation request: it logs the throwable, shows the returned message
 * as a toast, closes the confirm screen and then runs the optional completion callback.
 */
package app.feature.order.confirm.callback

import app.util.CommonUtils
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.feature.order.confirm.ConfirmOrderActivity
import com.dramerex.android.feature.order.confirm.ConfirmOrderPresenter
import io.reactivex.functions.Consumer

class ConfirmErrorConsumer(
        private val onComplete: (() -> Unit)?,
        private val presenter: ConfirmOrderPresenter
) : Consumer<Any> {

    override fun accept(it: Any) {
        // The cast throws ClassCastException for any value that is not a Throwable.
        it as Throwable
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        val activity: AbsDaggerCompatActivity = presenter.view as ConfirmOrderActivity

        // runOnUiThread runs the toast at once when already on the main thread and posts it
        // otherwise, and finish() follows without waiting for it.
        activity.runOnUiThread {
            AbsDaggerCompatActivity.showToastOnUi(activity, msg)
        }

        activity.finish()
        onComplete?.invoke();
    }
}
