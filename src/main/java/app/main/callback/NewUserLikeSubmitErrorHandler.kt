/*
 * Rx error Consumer: it casts the item to Throwable, passes localizedMessage, the throwable and a
 * tag prefix to logErrorAndGetMessage, and shows the result via presenter.view.showMessage. It
 * then calls onComplete when that is non-null.
 */
package app.main.callback

import app.util.logErrorAndGetMessage
import com.dramerex.android.feature.main.NewUserLikePresenter
import io.reactivex.functions.Consumer

class NewUserLikeSubmitErrorHandler<T>(private val onComplete:(() -> Unit)? = null, private val presenter: NewUserLikePresenter) : Consumer<T> {
    override fun accept(t: T) {
        val it = t as Throwable
        presenter.view.showMessage(it.localizedMessage.logErrorAndGetMessage(it, "responseAsync error -> "))
        onComplete?.invoke()
    }
}
