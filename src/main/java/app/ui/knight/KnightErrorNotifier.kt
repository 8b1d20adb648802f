/*
 * Error consumer like KnightErrorConsumer that also dismisses the loading on the presenter's view
 * after showing the logged error message.
 */
package app.ui.knight

import app.util.CommonUtils
import com.dramerex.android.feature.explore.knight.EpalKnightPresenter
import io.reactivex.functions.Consumer

class KnightErrorNotifier<T>(
    onFinished: (() -> Unit)?,
    private val presenter: EpalKnightPresenter
) : Consumer<T> {

    // The callback passed to the constructor is ignored; this always stays null
    private val onFinished: (() -> Unit)? = null

    override fun accept(t: T) {

        // A non-Throwable item throws ClassCastException before anything is shown or dismissed.
        t as Throwable

        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", arrayOf<Any>(), t, "it", t).let {
            presenter.view.showMessage(it)
        }

        presenter.view.dismiss()

        onFinished?.invoke()
    }
}
