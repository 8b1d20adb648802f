package app.taskcenter.task

import app.ext.errorMessageOf
import com.dramerex.android.feature.level.taskcenter.task.UserTaskPresenter
import h.a.c0.d
import r.a.a

internal class UserTaskErrorConsumer<T : Any?>(onFinallyArg: (() -> Unit)? = null, private val presenter: UserTaskPresenter) : d<Throwable> {
    private val onFinally: (() -> Unit)? = null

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
