package app.taskcenter.tabs

import app.ext.errorMessageOf
import com.dramerex.android.feature.level.taskcenter.limit.LimitTaskPresenter
import h.a.c0.d
import r.a.a

internal class LevelTaskErrorConsumer<T : Any?>(private val onFinally: (() -> Unit)? = null, private val presenter: LimitTaskPresenter) : d<Throwable> {

    /**
     * Logs the error, shows its derived message on the view, then runs onFinally.
     */
    override fun accept(it: Throwable) {
        a.b("responseAsync error -> ${it.localizedMessage}")
        val msg = it.errorMessageOf()
        presenter.view.showMessage(msg)
        this.onFinally?.invoke()
    }
}
