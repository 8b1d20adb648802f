/*
 * Handles a failed user-level request by logging the throwable, showing the resulting message
 * through the presenter's view, and then running onComplete.
 */
package app.feature.level.taskcenter.callback

import app.util.CommonUtils
import com.dramerex.android.feature.level.taskcenter.level.UserLevelPresenter
import io.reactivex.functions.Consumer

class UserLevelErrorConsumer<T>(
    private val onComplete: (() -> Unit)? = null,
    val presenter: UserLevelPresenter
) : Consumer<T & Any> {

    override fun accept(t: T & Any) {
        // The value must be a Throwable, or this cast throws.
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(t as Throwable).localizedMessage}", arrayOf<Any>(), t, "it", t)
        presenter.view.showMessage(msg)
        onComplete?.invoke()
    }
}
