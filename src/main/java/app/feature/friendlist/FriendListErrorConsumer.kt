/*
 * RxJava error handler for friend-list requests. It logs the throwable, shows the message returned
 * by the logger on the presenter's view, then runs the optional onFinally callback.
 */
package app.feature.friendlist

import app.util.logErrorAndGetMessage
import com.dramerex.android.feature.level.list.FriendListPresenter
import io.reactivex.functions.Consumer

class FriendListErrorConsumer<T>(
    val onFinally: (() -> Unit)?, val presenter: FriendListPresenter
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val error = logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", throwable = it)
        presenter.view.showMessage(error)
        onFinally?.invoke()
    }
}
