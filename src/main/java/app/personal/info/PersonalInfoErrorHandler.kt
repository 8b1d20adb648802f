/*
 * Logs an error emitted on the personal info stream, shows the resulting message on the
 * presenter's view and calls dismiss2 on it.
 */
package app.personal.info

import app.util.CommonUtils
import com.dramerex.android.feature.personal.PersonalInfoPresenter
import io.reactivex.functions.Consumer

class PersonalInfoErrorHandler<T>(
    finallyCallback: (() -> Unit)?,
    private val presenter: PersonalInfoPresenter
) : Consumer<T> {

    // The passed callback is not kept; this handler always runs without it.
    private val finallyCallback: (() -> Unit)? = null

    override fun accept(it: T) {
        // An item that is not a Throwable fails this cast with ClassCastException.
        val throwable = it as Throwable
        val errorMessage = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${throwable.localizedMessage}",
            emptyArray<Any>(),
            throwable
        )
        presenter.view.showMessage(errorMessage)
        presenter.view.dismiss2()
        finallyCallback?.invoke()
    }
}
