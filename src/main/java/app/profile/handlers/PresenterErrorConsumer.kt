/*
 * Handles a failed profile request by logging it, showing its transformed text through the
 * presenter's view, then running the optional complete callback.
 */
package app.profile.handlers

import app.ext.transform
import com.dramerex.android.feature.profile.UserProfilePresenter
import io.reactivex.functions.Consumer
import timber.log.Timber

class PresenterErrorConsumer<T>(
    private val completeCallback: (() -> Unit)? = null,
    private val presenter: UserProfilePresenter
) : Consumer<T> {
    override fun accept(t: T) {
        val error = t as Throwable
        Timber.e("responseAsync error -> ${error.localizedMessage}")
        val message = error.transform()
        presenter.view.showMessage(message)
        completeCallback?.invoke()
    }
}
