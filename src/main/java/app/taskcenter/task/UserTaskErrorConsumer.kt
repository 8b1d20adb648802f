/*
 * Error handler for the user task page: it logs the throwable's localized message, shows the text
 * errorMessageOf derives from it on the UserTaskPresenter's view, then runs onFinally if given.
 */
package app.taskcenter.task

import app.ext.errorMessageOf
import com.dramerex.android.feature.level.taskcenter.task.UserTaskPresenter
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class UserTaskErrorConsumer<T : Any?>(onFinallyArg: (() -> Unit)? = null, private val presenter: UserTaskPresenter) : Consumer<Throwable> {
    private val onFinally: (() -> Unit)? = onFinallyArg

    override fun accept(it: Throwable) {
        Timber.e("responseAsync error -> ${it.localizedMessage}")
        val msg = it.errorMessageOf()
        presenter.view.showMessage(msg)
        this.onFinally?.invoke()
    }
}
