/*
 * Error consumer that builds a message from the Throwable with CommonUtils.logErrorAndTransform
 * and shows it on the VerificationActivity; unlike the other error observers, it takes no type
 * parameter.
 */
package app.verification

import com.dramerex.android.feature.verification.VerificationActivity
import com.dramerex.android.feature.verification.VerificationPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils

class ErrorPopupObserver(
    onComplete: (() -> Unit)? = null,
    val presenter: VerificationPresenter
) : Consumer<Any> {
    // The callback passed to the constructor is not kept; this stays unset.
    val onComplete: (() -> Unit)? = null

    override fun accept(value: Any) {
        // A non-Throwable input, or a view that is not a VerificationActivity, throws
        // ClassCastException.
        val throwable = value as Throwable
        val msg = CommonUtils.logErrorAndTransform(
            "responseAsync error -> ${throwable.localizedMessage}",
            arrayOf<Any>(),
            throwable,
            "it",
            throwable
        )
        (presenter.view as VerificationActivity).showError(msg)
        onComplete?.invoke()
    }
}
