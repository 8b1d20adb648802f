/*
 * Error consumer for the profile load: it logs the throwable, shows the message, calls
 * showPrizeDialog(false) on the profile activity, and then runs the completion callback if one was
 * given.
 */
package app.profile.handlers

import app.util.CommonUtils
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.feature.profile.UserProfilePresenter
import io.reactivex.functions.Consumer

class ProfileLoadErrorConsumer<T>(private val complete: (() -> Unit)?,
                                  private val presenter: UserProfilePresenter
) : Consumer<Any> {
    override fun accept(t: Any) {
        val it = t as Throwable
        // Logs the failure and converts it into a displayable message
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(msg)
        // The cast requires the view to be a UserProfileActivity; any other view throws before
        // completion runs.
        with(presenter.view as UserProfileActivity) {
            showPrizeDialog(false)
        }
        complete?.invoke()
    }
}
