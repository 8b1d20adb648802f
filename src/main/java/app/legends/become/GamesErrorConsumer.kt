/*
 * Reports a failed games request. It casts the error to Throwable, logs it, shows the returned
 * message on the presenter's view, and then runs the optional onFinally hook.
 */
package app.legends.become

import app.util.logErrorAndGetMessage
import com.dramerex.android.feature.legends.BecomeLegendsPresenter
import io.reactivex.functions.Consumer

class GamesErrorConsumer<T>(
    private val onFinally: (() -> Unit)?,
    private val presenter: BecomeLegendsPresenter
):Consumer<T>{
    /**
     * A value that is not a Throwable makes the cast throw ClassCastException before anything is
     * shown.
     */
    override fun accept(it: T) {
         (it as Throwable)
             .logErrorAndGetMessage(tag = "responseAsync error -> ${it.localizedMessage}")
             .let { message ->
             presenter.view.showMessage(message)
             onFinally?.let { it() }
        }
    }
}
