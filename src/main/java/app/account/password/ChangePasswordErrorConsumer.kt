/*
 * Reports a failed password-change stream, including an ApiException thrown by
 * ChangePasswordConsumer. It logs the throwable, shows the returned message on the presenter's
 * view, then runs the completion callback.
 */
package app.account.password

import app.util.CommonUtils
import com.dramerex.android.feature.account.password.PasswordPresenter
import io.reactivex.functions.Consumer

class ChangePasswordErrorConsumer<T>(
    private val completeCallback: (() -> Unit)? = null,
    private val presenter: PasswordPresenter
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
        // With PasswordHideLoadingAction passed in, this hides the loading shown before the
        // request.
        completeCallback?.invoke()
    }

}
