/*
 * Error handler like the plain one, but after showing the logged message it also calls dismiss2 on
 * the view and then runs onComplete.
 */
package app.subscribe.callback

import app.util.CommonUtils
import com.dramerex.android.feature.subscribe.SubscribePresenter
import io.reactivex.functions.Consumer

class SubscribeErrorConsumer(
    private val onComplete: (() -> Unit)? = null, private val presenter: SubscribePresenter
) : Consumer<Any> {
    override fun accept(it: Any) {
        val throws = it as Throwable
        val msg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${throws.localizedMessage}", arrayOf<Any>(), throws, "it", throws
        )
        presenter.view.showMessage(msg)
        // Called before onComplete, so the view is dismissed before the caller continues.
        presenter.view.dismiss2()
        onComplete?.invoke()
    }
}
