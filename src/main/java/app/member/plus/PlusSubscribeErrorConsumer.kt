/*
 * Handles a subscription stream error: the Throwable is logged, its message is shown on the
 * presenter's view, and dismiss2 is called on that view.
 */
package app.member.plus

import app.util.CommonUtils
import com.dramerex.android.feature.plus.PlusSubscribePresenter
import io.reactivex.functions.Consumer

class PlusSubscribeErrorConsumer<T> (
    onComplete: (()->Unit)? = null,
    private val presenter: PlusSubscribePresenter
) : Consumer<T> {
    // The passed completion callback is not used
    private val onComplete: (()->Unit)? = null

    override fun accept(it: T) {
        // The element must be a Throwable, or this cast throws ClassCastException.
        val msg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${(it as Throwable).localizedMessage}",
            it
        )
        presenter.view.showMessage(msg)
        presenter.view.dismiss2()
        onComplete?.invoke()
    }

}
