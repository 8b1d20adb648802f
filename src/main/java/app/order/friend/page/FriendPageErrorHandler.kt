/*
 * Reacts to an error from the friend-list request by handing the throwable, with a text holding
 * its localized message, to CommonUtils.logErrorAndGetMessage.
 */
package app.order.friend.page

import app.util.CommonUtils
import com.dramerex.android.feature.order.friend.ChooseFriendPresenter
import io.reactivex.functions.Consumer

class FriendPageErrorHandler<T>(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: ChooseFriendPresenter
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {

        val message = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${it.localizedMessage}",
            arrayOf<Any>(),
            it,
            "it",
            it
        )

        // The view shows the returned string first, and onComplete runs only after showMessage
        // returns.
        with(presenter.view) {
            showMessage(message)
            onComplete?.invoke()
        }
    }
}
