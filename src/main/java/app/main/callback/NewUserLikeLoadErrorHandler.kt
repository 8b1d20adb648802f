package app.main.callback

import app.util.logErrorAndGetMessage
import com.dramerex.android.feature.main.NewUserLikePresenter
import h.a.c0.d

class NewUserLikeLoadErrorHandler<T>(private val onComplete:(() -> Unit)? = null, private val presenter: NewUserLikePresenter) : d<T> {
    override fun accept(t: T) {
        // The cast requires a Throwable; the message goes to the view, then onComplete runs.
        val it = t as Throwable
        presenter.view.showMessage(it.localizedMessage.logErrorAndGetMessage(it, "responseAsync error -> "))
        onComplete?.invoke()
    }
}
