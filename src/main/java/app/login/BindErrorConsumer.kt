/*
 * Handles a failed bind request on the login screen: it logs the throwable, shows the text
 * errorMessageOf derives from it on the presenter's view, then runs onFinally.
 */
package app.login

import app.ext.errorMessageOf
import com.dramerex.android.feature.login.LoginPresenter
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class BindErrorConsumer<T : Any?>(private val onFinally: (() -> Unit)? = null, private val presenter: LoginPresenter) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        Timber.e("responseAsync error -> ${it.localizedMessage}")
        val msg = it.errorMessageOf()
        presenter.view.showMessage(msg)
        this.onFinally?.invoke()
    }
}
