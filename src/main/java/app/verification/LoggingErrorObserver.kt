/*
 * Error consumer that builds a message from the Throwable with CommonUtils.logErrorAndTransform,
 * writes a Timber debug line and shows the message on the VerificationActivity.
 */
package app.verification

import com.dramerex.android.feature.verification.VerificationActivity
import com.dramerex.android.feature.verification.VerificationPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils
import timber.log.Timber

class LoggingErrorObserver<T>(
    onComplete: (() -> Unit)? = null,
    val presenter: VerificationPresenter
) : Consumer<Any> {
    // The callback passed to the constructor is not kept; this stays unset.
    val onComplete: (() -> Unit)? = null

    override fun accept(value: Any) {
        val throwable = value as Throwable
        val msg = CommonUtils.logErrorAndTransform(
            "responseAsync error -> ${throwable.localizedMessage}",
            arrayOf<Any>(),
            throwable,
            "it",
            throwable
        )
        // The Timber line is fixed text and carries none of the error; the error details go only
        // into logErrorAndTransform.
        Timber.d("comparisonResetPassword onError")
        (presenter.view as VerificationActivity).showError(msg)
        onComplete?.invoke()
    }
}
