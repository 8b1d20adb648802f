/*
 * Handles a failed send-code stream for the account screen: it logs the throwable, shows the
 * resulting message on the presenter's view, then runs the completion callback.
 */
package app.account.flow

import app.util.CommonUtils
import com.dramerex.android.feature.account.AccountPresenter
import io.reactivex.functions.Consumer

class SendCodeErrorConsumer(
    private val completeCallback: (() -> Unit)? = null,
    private val presenter: AccountPresenter,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        presenter.view.showMessage(
            CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}",
                emptyArray<Any>(),
                it,
                "it",
                it
            )
        )
        // Defaults to null, in which case nothing follows the message.
        completeCallback?.invoke()
    }

}
